/*
 * Holds a code and name tied to a parent AnaGrup; the parent and name are fixed at construction,
 * while kod stays reassignable.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class AltGrup {
    public final AnaGrup anaGrup;
    public String kod;
    public final String isim;

    public AltGrup(AnaGrup anaGrup, String kod, String isim) {
        this.anaGrup = anaGrup;
        this.kod = kod;
        this.isim = isim;
    }

    @Override
    public String toString() {
        // Embeds the parent's own toString output, so the AnaGrup text appears nested inside.
        return "AltGrup{" +
                "anaGrup=" + anaGrup +
                ", kod='" + kod + '\'' +
                ", isim='" + isim + '\'' +
                '}';
    }
}
