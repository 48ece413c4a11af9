/*
 * Holds a stock item with public fields and chainable setters that return this; the two name
 * fields are private. isTartili decides weighing from two flags or from
 * Kontroller._terazi_barkod_kontrol on the code or barcode. getTeraziMiktar reads a weight from
 * the last scanned code string, which the constructor does not take and which
 * setOkunan_barkod_miktar must store before that call.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;

public class SatisStok {
    public String stok_kod;
    public String barkod;
    private String isim;
    private String kisa_isim;
    /**
     * kdv_orani is a double, while KDV.oran and Hareket.hareket_kdv_oran are ints, so copying it
     * into either needs an explicit cast that drops any fraction.
     */
    public double kdv_orani;
    public int kdv_departman;
    public String birim_adi;

    public double fiyat;
    public double fiyat2;
    public double maliyet;
    public boolean parali;
    public double miktar;
    public double iskonto;
    /**
     * satisdursun has a chainable setter; alisdursun and pasif do not, and can only be changed by
     * assigning the public fields.
     */
    public boolean satisdursun;
    public boolean alisdursun;
    public boolean tartili;
    public boolean kasada_tartili;
    /**
     * Null after construction; only setOkunan_barkod_miktar or direct assignment fills it.
     */
    public String okunan_barkod_miktar;
    public boolean pasif;

    public SatisStok(String stok_kod,
                     String barkod,
                     String isim,
                     String kisa_isim,
                     double kdv_orani,
                     int kdv_departman,
                     String birim_adi,
                     double fiyat,
                     double fiyat2,
                     double maliyet,
                     boolean parali,
                     double miktar,
                     double iskonto,
                     boolean satisdursun,
                     boolean alisdursun,
                     boolean tartili,
                     boolean kasada_tartili,
                     boolean pasif) {
        this.stok_kod = stok_kod;
        this.barkod = barkod;
        this.isim = isim;
        this.kisa_isim = kisa_isim;
        this.kdv_orani = kdv_orani;
        this.kdv_departman = kdv_departman;
        this.birim_adi = birim_adi;
        this.fiyat = fiyat;
        this.fiyat2 = fiyat2;
        this.maliyet = maliyet;
        this.parali = parali;
        this.miktar = miktar;
        this.iskonto = iskonto;
        this.satisdursun = satisdursun;
        this.alisdursun = alisdursun;
        this.tartili = tartili;
        this.kasada_tartili = kasada_tartili;
        this.pasif = pasif;
    }

    public SatisStok setStok_kod(String stok_kod) {
        this.stok_kod = stok_kod;
        return this;
    }

    public SatisStok setBarkod(String barkod) {
        this.barkod = barkod;
        return this;
    }

    public SatisStok setIsim(String isim) {
        this.isim = isim;
        return this;
    }

    public SatisStok setKisa_isim(String kisa_isim) {
        this.kisa_isim = kisa_isim;
        return this;
    }

    public SatisStok setKdv_orani(double kdv_orani) {
        this.kdv_orani = kdv_orani;
        return this;
    }

    public SatisStok setKdv_departman(int kdv_departman) {
        this.kdv_departman = kdv_departman;
        return this;
    }

    public SatisStok setBirim_adi(String birim_adi) {
        this.birim_adi = birim_adi;
        return this;
    }

    public SatisStok setFiyat(double fiyat) {
        this.fiyat = fiyat;
        return this;
    }

    public SatisStok setFiyat2(double fiyat2) {
        this.fiyat2 = fiyat2;
        return this;
    }

    public SatisStok setMaliyet(double maliyet) {
        this.maliyet = maliyet;
        return this;
    }

    public SatisStok setParali(boolean parali) {
        this.parali = parali;
        return this;
    }

    public SatisStok setMiktar(double miktar) {
        this.miktar = miktar;
        return this;
    }

    public SatisStok setIskonto(double iskonto) {
        this.iskonto = iskonto;
        return this;
    }

    public SatisStok setSatisdursun(boolean satisdursun) {
        this.satisdursun = satisdursun;
        return this;
    }

    public SatisStok setTartili(boolean tartili) {
        this.tartili = tartili;
        return this;
    }

    public SatisStok setKasada_tartili(boolean kasada_tartili) {
        this.kasada_tartili = kasada_tartili;
        return this;
    }

    /**
     * isim and kisa_isim have no getters of their own. This method passes kisa_isim before isim to
     * Kontroller._stok_isim_getir, which decides what to return; the overload below also forwards
     * a trim flag.
     */
    public String getIsim() {
        return Kontroller._stok_isim_getir(kisa_isim, isim);
    }

    public String getIsim(boolean trim) {
        return Kontroller._stok_isim_getir(kisa_isim, isim, trim);
    }

    /**
     * Checks stok_kod and barkod but reads the digits from okunan_barkod_miktar. For example, if
     * those five digits read 01250 and parse to 1250, the method returns 1.25. When neither code
     * passes the check, it returns 0 without touching the scanned string.
     */
    public double getTeraziMiktar() {
        if (Kontroller._terazi_barkod_kontrol(stok_kod) || Kontroller._terazi_barkod_kontrol(barkod)) {
            // scale barcodes carry the weight in grams in 5 digits starting at index 7
            double agirlik = Kontroller._DoubleParse(Kontroller._SubString(okunan_barkod_miktar, 7, 5), 0);
            // Dividing by 1000 turns the gram count into kilograms, so 500 grams becomes 0.5.
            return agirlik / 1000;
        } else
            return 0;
    }

    public void setOkunan_barkod_miktar(String okunan_barkod_miktar) {
        this.okunan_barkod_miktar = okunan_barkod_miktar;
    }

    /**
     * Returns true if any one of four sources says so: kasada_tartili, tartili, or the scale check
     * on stok_kod or on barkod. An item with both flags false still counts as weighed when either
     * code passes the check.
     */
    public boolean isTartili() {
        return kasada_tartili || tartili || Kontroller._terazi_barkod_kontrol(stok_kod) || Kontroller._terazi_barkod_kontrol(barkod);
    }

    /**
     * Includes okunan_barkod_miktar, which the constructor does not take, but leaves out pasif.
     */
    @Override
    public String toString() {
        return "SatisStok{" +
                "stok_kod='" + stok_kod + '\'' +
                ", barkod='" + barkod + '\'' +
                ", isim='" + isim + '\'' +
                ", kisa_isim='" + kisa_isim + '\'' +
                ", kdv_orani=" + kdv_orani +
                ", kdv_departman=" + kdv_departman +
                ", birim_adi='" + birim_adi + '\'' +
                ", fiyat=" + fiyat +
                ", fiyat2=" + fiyat2 +
                ", maliyet=" + maliyet +
                ", parali=" + parali +
                ", miktar=" + miktar +
                ", iskonto=" + iskonto +
                ", satisdursun=" + satisdursun +
                ", alisdursun=" + alisdursun +
                ", tartili=" + tartili +
                ", kasada_tartili=" + kasada_tartili +
                ", okunan_barkod_miktar='" + okunan_barkod_miktar + '\'' +
                '}';
    }
}
