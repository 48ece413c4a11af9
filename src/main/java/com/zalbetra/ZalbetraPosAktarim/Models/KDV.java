/*
 * Pairs a String code with an int rate in public fields, so a fractional rate cannot be held here;
 * toString renders both for logs.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class KDV {
    public String kod;
    public int oran;

    public KDV(String kod, int oran) {
        this.kod = kod;
        this.oran = oran;
    }

    @Override
    public String toString() {
        return "KDV{" +
                "kod='" + kod + '\'' +
                ", oran=" + oran +
                '}';
    }
}
