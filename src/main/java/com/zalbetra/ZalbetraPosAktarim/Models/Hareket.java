/*
 * Holds one record as a flat set of public, mutable fields that other code reads directly. The
 * all-arguments constructor fills every field except yazarkasa_fis_no, yazarkasa_z_no and
 * ciktiTipi. Those three are changed afterwards through setters that return this, so a caller can
 * write new Hareket(...).setYazarkasa_fis_no(n).setYazarkasa_z_no(z). No value is validated or
 * derived from another; each is kept exactly as passed.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import java.util.Date;

public class Hareket {
    public String hareket_id;
    public String hareket_seri;
    public int hareket_sira;
    public String hareket_belge_no;
    /**
     * Holds the caller's Date object itself, not a copy, so changing that Date afterwards changes
     * this record as well.
     */
    public Date hareket_tarih_belge;
    public int hareket_normal_iade;
    public int hareket_tip;
    public int hareket_odeme_tip;
    public String hareket_odeme_kod;
    public String hareket_cari_kod;
    public int hareket_cikis_depo_kod;
    public int hareket_giris_depo_kod;
    public String hareket_stok_kod;
    public double hareket_miktar;
    public int hareket_birim;
    public double hareket_birim_fiyat;
    public double hareket_kdv;
    public double hareket_tutar;
    public String hareket_departman_kod;
    public int hareket_kdv_oran;
    public double hareket_aratoplam;
    public double hareket_genel_toplam;
    public EvrakTip hareket_evrak_tip;
    public double hareket_iskonto1;
    public double hareket_iskonto2;
    public double hareket_iskonto3;
    public double hareket_iskonto4;
    public double harket_iskonto_aratoplam;
    public String hareket_aciklama;
    public int ara_toplam_tip;
    public int hareket_htip;
    public String temsilci_kodu;
    public int satir_no;
    public int fis_no;
    public double hareket_miktar2;
    public String kasiyer_kod;
    public String barkod;
    /**
     * The constructor always assigns kapali from its last argument, so a constructed object never
     * keeps this false initializer.
     */
    public boolean kapali = false;
    /**
     * Both counters stay 0 unless their setters are called, because the constructor has no
     * parameters for them.
     */
    public int yazarkasa_fis_no = 0;
    public int yazarkasa_z_no = 0;
    /**
     * Starts as Kaydet and changes only through setCiktiTipi.
     */
    public Enumlar.CiktiTipi ciktiTipi = Enumlar.CiktiTipi.Kaydet;

    /**
     * Stores the value without a range check, so a 0 set here cannot be told apart from the
     * default of a record whose setter was never called.
     */
    public Hareket setYazarkasa_z_no(int yazarkasa_z_no) {
        this.yazarkasa_z_no = yazarkasa_z_no;
        return this;
    }

    public Hareket setYazarkasa_fis_no(int yazarkasa_fis_no) {
        this.yazarkasa_fis_no = yazarkasa_fis_no;
        return this;
    }

    /**
     * Replaces the Kaydet default; a null argument is stored as it is.
     */
    public Hareket setCiktiTipi(Enumlar.CiktiTipi ciktiTipi) {
        this.ciktiTipi = ciktiTipi;
        return this;
    }

    /**
     * Parameters follow the field declaration order except near the end, where barkod comes before
     * kasiyer_kod while the fields declare kasiyer_kod first. Both are String, so swapping those
     * two arguments compiles and silently mixes the values up.
     */
    public Hareket(String hareket_id,
                   String hareket_seri,
                   int hareket_sira,
                   String hareket_belge_no,
                   Date hareket_tarih_belge,
                   int hareket_normal_iade,
                   int hareket_tip,
                   int hareket_odeme_tip,
                   String hareket_odeme_kod,
                   String hareket_cari_kod,
                   int hareket_cikis_depo_kod,
                   int hareket_giris_depo_kod,
                   String hareket_stok_kod,
                   double hareket_miktar,
                   int hareket_birim,
                   double hareket_birim_fiyat,
                   double hareket_kdv,
                   double hareket_tutar,
                   String hareket_departman_kod,
                   int hareket_kdv_oran,
                   double hareket_aratoplam,
                   double hareket_genel_toplam,
                   EvrakTip hareket_evrak_tip,
                   double hareket_iskonto1,
                   double hareket_iskonto2,
                   double hareket_iskonto3,
                   double hareket_iskonto4,
                   double harket_iskonto_aratoplam,
                   String hareket_aciklama,
                   int ara_toplam_tip,
                   int hareket_htip,
                   String temsilci_kodu,
                   int satir_no,
                   int fis_no,
                   double hareket_miktar2,
                   String barkod,
                   String kasiyer_kod,
                   boolean kapali) {
        // Each assignment copies its parameter unchanged. Amounts such as hareket_tutar,
        // hareket_kdv, hareket_aratoplam and hareket_genel_toplam are not recomputed from
        // hareket_miktar, hareket_birim_fiyat or the iskonto fields, so callers must pass totals
        // that already agree with each other.
        this.hareket_id = hareket_id;
        this.hareket_seri = hareket_seri;
        this.hareket_sira = hareket_sira;
        this.hareket_belge_no = hareket_belge_no;
        this.hareket_tarih_belge = hareket_tarih_belge;
        this.hareket_normal_iade = hareket_normal_iade;
        this.hareket_tip = hareket_tip;
        this.hareket_odeme_tip = hareket_odeme_tip;
        this.hareket_odeme_kod = hareket_odeme_kod;
        this.hareket_cari_kod = hareket_cari_kod;
        this.hareket_cikis_depo_kod = hareket_cikis_depo_kod;
        this.hareket_giris_depo_kod = hareket_giris_depo_kod;
        this.hareket_stok_kod = hareket_stok_kod;
        this.hareket_miktar = hareket_miktar;
        this.hareket_birim = hareket_birim;
        this.hareket_birim_fiyat = hareket_birim_fiyat;
        this.hareket_kdv = hareket_kdv;
        this.hareket_tutar = hareket_tutar;
        this.hareket_departman_kod = hareket_departman_kod;
        this.hareket_kdv_oran = hareket_kdv_oran;
        this.hareket_aratoplam = hareket_aratoplam;
        this.hareket_genel_toplam = hareket_genel_toplam;
        this.hareket_evrak_tip = hareket_evrak_tip;
        this.hareket_iskonto1 = hareket_iskonto1;
        this.hareket_iskonto2 = hareket_iskonto2;
        this.hareket_iskonto3 = hareket_iskonto3;
        this.hareket_iskonto4 = hareket_iskonto4;
        this.harket_iskonto_aratoplam = harket_iskonto_aratoplam;
        this.hareket_aciklama = hareket_aciklama;
        this.ara_toplam_tip = ara_toplam_tip;
        this.hareket_htip = hareket_htip;
        this.temsilci_kodu = temsilci_kodu;
        this.satir_no = satir_no;
        this.fis_no = fis_no;
        this.hareket_miktar2 = hareket_miktar2;
        this.barkod = barkod;
        this.kasiyer_kod = kasiyer_kod;
        this.kapali = kapali;
    }
}
