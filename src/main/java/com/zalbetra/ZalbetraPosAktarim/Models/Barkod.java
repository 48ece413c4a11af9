/*
 * Plain record of five public fields set once by the constructor: two strings, two Enumlar values
 * and an int birim, with no validation or equality override.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class Barkod {
    public String stok_kod;
    public String barkod;
    public Enumlar.BarkodTipi barkodTipi;
    public Enumlar.BarkodIcerik icerik;
    public int birim;

    public Barkod(String stok_kod, String barkod, Enumlar.BarkodTipi barkodTipi, Enumlar.BarkodIcerik icerik, int birim) {
        this.stok_kod = stok_kod;
        this.barkod = barkod;
        this.barkodTipi = barkodTipi;
        this.icerik = icerik;
        this.birim = birim;
    }
}
