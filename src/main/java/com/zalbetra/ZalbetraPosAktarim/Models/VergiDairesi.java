package com.zalbetra.ZalbetraPosAktarim.Models;

/**
 * A tax office: its code and name.
 */
public class VergiDairesi {
    public String kod;
    public String adi;

    public VergiDairesi(String kod, String adi) {
        this.kod = kod;
        this.adi = adi;
    }
}
