/*
 * Holds eleven public string fields, each set once from the constructor argument in the same
 * position with no defaults or checks; Cari.getCariAdres fills it from a Cari's fields and passes
 * its own fixed values for adres_kod, adres2 and ulke.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class CariAdres {
    public String cari_kod;
    public String adres_kod;
    public String adres1;
    public String adres2;
    public String ulke;
    public String sehir;
    public String telefon;
    public String mail;
    public String efatura_alias;
    public String eirsaliye_alias;
    public String ilce;

    public CariAdres(String cari_kod, String adres_kod, String adres1, String adres2, String ulke, String sehir, String telefon, String mail, String efatura_alias, String eirsaliye_alias,String ilce) {
        this.cari_kod = cari_kod;
        this.adres_kod = adres_kod;
        this.adres1 = adres1;
        this.adres2 = adres2;
        this.ulke = ulke;
        this.sehir = sehir;
        this.telefon = telefon;
        this.mail = mail;
        this.efatura_alias = efatura_alias;
        this.eirsaliye_alias = eirsaliye_alias;
        this.ilce = ilce;
    }
}
