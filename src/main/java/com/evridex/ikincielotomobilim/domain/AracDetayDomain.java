/*
 * Holds one feature name and its value as a pair of strings, stored as given with no checks, so
 * null or empty values pass through unchanged.
 */
package com.evridex.ikincielotomobilim.domain;

public class AracDetayDomain {

    private String ozellik;
    private String deger;

    public AracDetayDomain(){

    }

    public AracDetayDomain(String ozellik, String deger) {
        this.ozellik = ozellik;
        this.deger = deger;
    }

    public String getOzellik() {
        return ozellik;
    }

    public void setOzellik(String ozellik) {
        this.ozellik = ozellik;
    }

    public String getDeger() {
        return deger;
    }

    public void setDeger(String deger) {
        this.deger = deger;
    }
}
