/*
 * Carries one sale record and turns it into an Object[] row, formatting the date and amount
 * through Kontroller helpers. The payment type is not a constructor argument and is attached
 * afterwards with the chainable setOdeme_tip.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;

import java.util.Date;

public class KasiyerSatis {
    public int fis_no;
    public Date tarih;
    public double tutar;
    public String evrak_tip;
    public String acik_kapali;
    public String tip;
    public String cari_unvan;
    public int sira;
    public String kasa;
    public String aciklama;
    public Enumlar.odeme_tipi odeme_tip;

    public KasiyerSatis setOdeme_tip(Enumlar.odeme_tipi odeme_tip) {
        this.odeme_tip = odeme_tip;
        return this;
    }

    public KasiyerSatis(int fis_no, Date tarih, double tutar, String evrak_tip, String acik_kapali, String tip, String cari_unvan, int sira, String kasa, String aciklama) {
        this.fis_no = fis_no;
        this.tarih = tarih;
        this.tutar = tutar;
        this.evrak_tip = evrak_tip;
        this.acik_kapali = acik_kapali;
        this.tip = tip;
        this.cari_unvan = cari_unvan;
        this.sira = sira;
        this.kasa = kasa;
        this.aciklama = aciklama;
    }

    /**
     * Returns eleven values in a fixed order, and any table columns fed from this array must
     * follow that order. The payment title sits just before aciklama, even though aciklama is the
     * constructor's last parameter. A null odeme_tip, which is what the constructor leaves,
     * becomes an empty string instead of raising an error.
     */
    public Object[] getData() {
        return new Object[]{
                fis_no,
                Kontroller._tarihFormat(tarih),
                Kontroller._DoubleFormat(tutar),
                evrak_tip,
                acik_kapali,
                tip,
                cari_unvan,
                sira,
                kasa,
                odeme_tip != null ? odeme_tip.getTitle() : "",
                aciklama
        };
    }
}
