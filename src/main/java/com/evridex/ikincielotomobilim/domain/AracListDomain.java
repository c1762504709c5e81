/*
 * Holds one vehicle row as plain strings, including mileage, year and both price fields, so
 * nothing here parses, validates or formats numbers. ActivityListeners.aracListClickListener reads
 * urunKod from each row, in list order, to pick the vehicle whose detail screen opens.
 */
package com.evridex.ikincielotomobilim.domain;

public class AracListDomain {

    private String marka;
    private String model;
    private String versiyon;
    private String modelYili;
    private String km;
    private String yakit;
    private String vites;
    private String renk;
    private String fiyat;
    private String fiyat2;
    private String resimLink;
    private String urunKod;
    private String garanti;
    private String siraNo;

    /**
     * All fields start null here and get values only through the setters.
     */
    public AracListDomain() {

    }

    /**
     * Thirteen positional String arguments, so a swapped pair still compiles; vites is not among
     * them and stays null until setVites is called.
     */
    public AracListDomain(String marka, String model, String versiyon, String modelYili, String km, String yakit, String renk, String fiyat, String fiyat2, String resimLink, String urunKod, String garanti, String siraNo) {
        this.marka = marka;
        this.model = model;
        this.versiyon = versiyon;
        this.modelYili = modelYili;
        this.km = km;
        this.yakit = yakit;
        this.renk = renk;
        this.fiyat = fiyat;
        this.fiyat2 = fiyat2;
        this.resimLink = resimLink;
        this.urunKod = urunKod;
        this.garanti = garanti;
        this.siraNo = siraNo;
    }

    public String getMarka() {
        return marka;
    }

    public void setMarka(String marka) {
        this.marka = marka;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersiyon() {
        return versiyon;
    }

    public void setVersiyon(String versiyon) {
        this.versiyon = versiyon;
    }

    public String getModelYili() {
        return modelYili;
    }

    public void setModelYili(String modelYili) {
        this.modelYili = modelYili;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getYakit() {
        return yakit;
    }

    public void setYakit(String yakit) {
        this.yakit = yakit;
    }

    public String getVites() {
        return vites;
    }

    public void setVites(String vites) {
        this.vites = vites;
    }

    public String getRenk() {
        return renk;
    }

    public void setRenk(String renk) {
        this.renk = renk;
    }

    public String getFiyat() {
        return fiyat;
    }

    public void setFiyat(String fiyat) {
        this.fiyat = fiyat;
    }

    public String getFiyat2() {
        return fiyat2;
    }

    public void setFiyat2(String fiyat2) {
        this.fiyat2 = fiyat2;
    }

    public String getResimLink() {
        return resimLink;
    }

    public void setResimLink(String resimLink) {
        this.resimLink = resimLink;
    }

    /**
     * ActivityListeners gathers this value from every row and passes the clicked row's value to
     * AracDetayActivity as the active vehicle code; a null here is passed on as is.
     */
    public String getUrunKod() {
        return urunKod;
    }

    public void setUrunKod(String urunKod) {
        this.urunKod = urunKod;
    }

    public String getGaranti() {
        return garanti;
    }

    public void setGaranti(String garanti) {
        this.garanti = garanti;
    }

    public String getSiraNo() {
        return siraNo;
    }

    public void setSiraNo(String siraNo) {
        this.siraNo = siraNo;
    }
}
