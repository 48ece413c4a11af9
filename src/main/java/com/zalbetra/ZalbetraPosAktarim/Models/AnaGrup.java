/*
 * Plain holder of a code and a name, both public and reassignable, with a toString that quotes
 * both values.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class AnaGrup {
    public String kod;
    public String isim;

    public AnaGrup(String kod, String isim) {
        this.kod = kod;
        this.isim = isim;
    }

    @Override
    public String toString() {
        return "AnaGrup{" +
                "kod='" + kod + '\'' +
                ", isim='" + isim + '\'' +
                '}';
    }
}
