/*
 * Describes one payment. The constructor fixes the payment type, amount, code and output type, and
 * every other field is filled afterwards through setters that return this, as in new
 * Odeme(...).setEvrak_seri(s).setEvrak_sira(n).
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class Odeme {
    public Enumlar.odeme_tipi odeme_tipi;
    public double tutar;
    public String odeme_kod;
    public String evrak_seri;
    public int evrak_sira;
    public String cari_kod;
    /**
     * kalan and toplam_odeme start at 0 and toplam at the Java default 0.0. Nothing here computes
     * them from tutar, so they hold whatever the caller last set.
     */
    public double kalan = 0;
    public double toplam_odeme = 0;
    public EvrakTip evrakTip;
    public double toplam;
    public int odeme_sira;
    public Enumlar.CiktiTipi ciktiTipi;
    /**
     * fis_no starts at 1 while the two yazarkasa counters below start at 0, so an Odeme whose
     * setFis_no was never called reports 1.
     */
    public int fis_no = 1;

    public int yazarkasa_fis_no = 0;
    public int yazarkasa_z_no = 0;

    public Odeme(Enumlar.odeme_tipi odeme_tipi,
                 double tutar,
                 String odeme_kod,
                 Enumlar.CiktiTipi ciktiTipi) {
        this.odeme_tipi = odeme_tipi;
        this.tutar = tutar;
        this.odeme_kod = odeme_kod;
        this.ciktiTipi = ciktiTipi;
    }

    public Odeme setFis_no(int fis_no) {
        this.fis_no = fis_no;
        return this;
    }

    public Odeme setEvrak_seri(String evrak_seri) {
        this.evrak_seri = evrak_seri;
        return this;
    }

    public Odeme setEvrak_sira(int evrak_sira) {
        this.evrak_sira = evrak_sira;
        return this;
    }

    public Odeme setCari_kod(String cari_kod) {
        this.cari_kod = cari_kod;
        return this;
    }

    public Odeme setKalan(double kalan) {
        this.kalan = kalan;
        return this;
    }

    public Odeme setToplam(double toplam) {
        this.toplam = toplam;
        return this;
    }

    public Odeme setToplam_odeme(double toplam_odeme) {
        this.toplam_odeme = toplam_odeme;
        return this;
    }

    public Odeme setOdeme_sira(int odeme_sira) {
        this.odeme_sira = odeme_sira;
        return this;
    }

    public Odeme setEvrakTip(EvrakTip evrakTip) {
        this.evrakTip = evrakTip;
        return this;
    }

    public Odeme setYazarkasa_z_no(int yazarkasa_z_no) {
        this.yazarkasa_z_no = yazarkasa_z_no;
        return this;
    }

    public Odeme setYazarkasa_fis_no(int yazarkasa_fis_no) {
        this.yazarkasa_fis_no = yazarkasa_fis_no;
        return this;
    }

    /**
     * Prints only odeme_tipi, tutar, odeme_kod, evrak_seri, evrak_sira and cari_kod. Totals,
     * odeme_sira, fis_no, the yazarkasa counters, evrakTip and ciktiTipi do not appear in the
     * output.
     */
    @Override
    public String toString() {
        return "Odeme{" +
                "odeme_tipi=" + odeme_tipi +
                ", tutar=" + tutar +
                ", odeme_kod='" + odeme_kod + '\'' +
                ", evrak_seri='" + evrak_seri + '\'' +
                ", evrak_sira=" + evrak_sira +
                ", cari_kod='" + cari_kod + '\'' +
                '}';
    }
}
