package com.evridex.ikincielotomobilim.domain;

/**
 * One branch of the dealer. Coordinates are kept as the strings the service gives, null when it
 * gives none.
 */
public class SubeDomain {

    private String subeAdi;
    private String adres;
    private String telefon;
    private String koordinatX;
    private String koordinatY;

    public SubeDomain() {

    }

    public SubeDomain(String subeAdi, String adres, String telefon, String koordinatX, String koordinatY) {
        this.subeAdi = subeAdi;
        this.adres = adres;
        this.telefon = telefon;
        this.koordinatX = koordinatX;
        this.koordinatY = koordinatY;
    }

    public String getSubeAdi() {
        return subeAdi;
    }

    public String getAdres() {
        return adres;
    }

    public String getTelefon() {
        return telefon;
    }

    public String getKoordinatX() {
        return koordinatX;
    }

    public String getKoordinatY() {
        return koordinatY;
    }

    /**
     * Only the name, so the choosers built from the list show the branch names.
     */
    @Override
    public String toString() {
        return subeAdi;
    }
}
