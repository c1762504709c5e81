/*
 * Holds three strings, markaModelAdi, markaModelAdet and markaModelKodu, with toString returning
 * only markaModelAdi.
 */
package com.evridex.ikincielotomobilim.domain;

public class MarkaModelDomain {
    /**
     * Package-private fields, so classes in this package can read and write them without the
     * accessors.
     */
    String markaModelAdi, markaModelAdet, markaModelKodu;

    public MarkaModelDomain() {

    }

    public MarkaModelDomain(String markaModelAdi, String markaModelAdet, String markaModelKodu) {
        this.markaModelAdi = markaModelAdi;
        this.markaModelAdet = markaModelAdet;
        this.markaModelKodu = markaModelKodu;
    }

    public String getMarkaModelAdi() {
        return markaModelAdi;
    }

    public void setMarkaModelAdi(String markaModelAdi) {
        this.markaModelAdi = markaModelAdi;
    }

    public String getMarkaModelAdet() {
        return markaModelAdet;
    }

    public void setMarkaModelAdet(String markaModelAdet) {
        this.markaModelAdet = markaModelAdet;
    }

    public String getMarkaModelKodu() {
        return markaModelKodu;
    }

    public void setMarkaModelKodu(String markaModelKodu) {
        this.markaModelKodu = markaModelKodu;
    }

    /**
     * ArrayAdapter and similar widgets label items with toString, so such a list shows only
     * markaModelAdi; the result is null while that field is unset.
     */
    @Override
    public String toString() {
        return markaModelAdi;
    }

}
