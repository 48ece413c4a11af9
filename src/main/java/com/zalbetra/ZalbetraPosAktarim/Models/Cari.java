/*
 * Holds one record as public mutable fields filled by either of two constructors, which differ
 * only in whether ilce is passed or left at its empty-string default. equals and hashCode agree on
 * the same nineteen fields, and both leave out bakiye, adres, sehir, ilce and the two alias
 * fields, so records that differ only there compare equal. getCariAdres copies the address-related
 * fields into a fresh CariAdres on each call.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import java.util.Date;
import java.util.Objects;

public class Cari {
    public String kod;
    public String adi;
    public String soyadi;
    public Enumlar.CariTipi cariTipi;
    public String mail;
    public String vergi_no;
    public VergiDairesi vergiDairesi;
    public int sevk_adres_kod;
    public int fatura_adres_kod;
    public boolean kilitli;
    public String telefon;
    public double iskonto;
    public double limit;
    public boolean eirsaliye_aktif;
    public Date eirsaliye_tarih;
    public boolean efatura_aktif;
    public Date efatura_tarih;
    public Enumlar.FaturaTipi faturaTipi;
    public int fiyat_kodu;
    public double bakiye;
    public String adres;
    public String sehir;
    public String efatura_alias;
    public String eirsaliye_alias;
    /**
     * Initialised here so the 24-argument constructor, which never sets it, leaves an empty string
     * rather than null; getCariAdres passes it on as is.
     */
    public String ilce = "";

    /**
     * Stores each argument unchanged with no null or range checks; ilce keeps its empty default.
     */
    public Cari(String kod, String adi, String soyadi, Enumlar.CariTipi cariTipi, String mail, String vergi_no, VergiDairesi vergiDairesi, int sevk_adres_kod, int fatura_adres_kod, boolean kilitli, String telefon, double iskonto, double limit, boolean eirsaliye_aktif, Date eirsaliye_tarih, boolean efatura_aktif, Date efatura_tarih, Enumlar.FaturaTipi faturaTipi, int fiyat_kodu, double bakiye, String adres, String sehir, String efatura_alias, String eirsaliye_alias) {
        this.kod = kod;
        this.adi = adi;
        this.soyadi = soyadi;
        this.cariTipi = cariTipi;
        this.mail = mail;
        this.vergi_no = vergi_no;
        this.vergiDairesi = vergiDairesi;
        this.sevk_adres_kod = sevk_adres_kod;
        this.fatura_adres_kod = fatura_adres_kod;
        this.kilitli = kilitli;
        this.telefon = telefon;
        this.iskonto = iskonto;
        this.limit = limit;
        this.eirsaliye_aktif = eirsaliye_aktif;
        this.eirsaliye_tarih = eirsaliye_tarih;
        this.efatura_aktif = efatura_aktif;
        this.efatura_tarih = efatura_tarih;
        this.faturaTipi = faturaTipi;
        this.fiyat_kodu = fiyat_kodu;
        this.bakiye = bakiye;
        this.adres = adres;
        this.sehir = sehir;
        this.efatura_alias = efatura_alias;
        this.eirsaliye_alias = eirsaliye_alias;
    }
    /**
     * Same as the shorter constructor but also stores ilce, which is then null if the caller
     * passes null.
     */
    public Cari(String kod, String adi, String soyadi, Enumlar.CariTipi cariTipi, String mail, String vergi_no, VergiDairesi vergiDairesi, int sevk_adres_kod, int fatura_adres_kod, boolean kilitli, String telefon, double iskonto, double limit, boolean eirsaliye_aktif, Date eirsaliye_tarih, boolean efatura_aktif, Date efatura_tarih, Enumlar.FaturaTipi faturaTipi, int fiyat_kodu, double bakiye, String adres, String sehir, String efatura_alias, String eirsaliye_alias,String ilce) {
        this.kod = kod;
        this.adi = adi;
        this.soyadi = soyadi;
        this.cariTipi = cariTipi;
        this.mail = mail;
        this.vergi_no = vergi_no;
        this.vergiDairesi = vergiDairesi;
        this.sevk_adres_kod = sevk_adres_kod;
        this.fatura_adres_kod = fatura_adres_kod;
        this.kilitli = kilitli;
        this.telefon = telefon;
        this.iskonto = iskonto;
        this.limit = limit;
        this.eirsaliye_aktif = eirsaliye_aktif;
        this.eirsaliye_tarih = eirsaliye_tarih;
        this.efatura_aktif = efatura_aktif;
        this.efatura_tarih = efatura_tarih;
        this.faturaTipi = faturaTipi;
        this.fiyat_kodu = fiyat_kodu;
        this.bakiye = bakiye;
        this.adres = adres;
        this.sehir = sehir;
        this.efatura_alias = efatura_alias;
        this.eirsaliye_alias = eirsaliye_alias;
        this.ilce = ilce;
    }

    /**
     * Compares field by field and returns at the first mismatch; strings, vergiDairesi and dates
     * go through Objects.equals so two nulls match, while enums are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of any subclass never equals a
        // plain Cari, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Cari cari = (Cari) o;

        if (sevk_adres_kod != cari.sevk_adres_kod) return false;
        if (fatura_adres_kod != cari.fatura_adres_kod) return false;
        if (kilitli != cari.kilitli) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-based hashing of these fields below.
        if (Double.compare(cari.iskonto, iskonto) != 0) return false;
        if (Double.compare(cari.limit, limit) != 0) return false;
        if (eirsaliye_aktif != cari.eirsaliye_aktif) return false;
        if (efatura_aktif != cari.efatura_aktif) return false;
        if (fiyat_kodu != cari.fiyat_kodu) return false;
        if (!Objects.equals(kod, cari.kod)) return false;
        if (!Objects.equals(adi, cari.adi)) return false;
        if (!Objects.equals(soyadi, cari.soyadi)) return false;
        if (cariTipi != cari.cariTipi) return false;
        if (!Objects.equals(mail, cari.mail)) return false;
        if (!Objects.equals(vergi_no, cari.vergi_no)) return false;
        if (!Objects.equals(vergiDairesi, cari.vergiDairesi))
            return false;
        if (!Objects.equals(telefon, cari.telefon)) return false;
        if (!Objects.equals(eirsaliye_tarih, cari.eirsaliye_tarih))
            return false;
        if (!Objects.equals(efatura_tarih, cari.efatura_tarih)) return false;
        return faturaTipi == cari.faturaTipi;
    }

    /**
     * Builds a new CariAdres on each call with adres code "1", an empty adres2 and the fixed
     * country value; editing the result does not change this Cari.
     */
    public CariAdres getCariAdres() {
        return new CariAdres(kod, "1", this.adres, "", "TÜRKİYE", this.sehir, this.telefon, this.mail, this.efatura_alias, this.eirsaliye_alias,ilce);
    }

    /**
     * Uses the same nineteen fields as equals, so equal records hash equally; because those fields
     * are public and mutable, changing one after the object is stored as a hash key changes its
     * hash.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = kod != null ? kod.hashCode() : 0;
        result = 31 * result + (adi != null ? adi.hashCode() : 0);
        result = 31 * result + (soyadi != null ? soyadi.hashCode() : 0);
        result = 31 * result + (cariTipi != null ? cariTipi.hashCode() : 0);
        result = 31 * result + (mail != null ? mail.hashCode() : 0);
        result = 31 * result + (vergi_no != null ? vergi_no.hashCode() : 0);
        result = 31 * result + (vergiDairesi != null ? vergiDairesi.hashCode() : 0);
        result = 31 * result + sevk_adres_kod;
        result = 31 * result + fatura_adres_kod;
        result = 31 * result + (kilitli ? 1 : 0);
        result = 31 * result + (telefon != null ? telefon.hashCode() : 0);
        // Folds the 64-bit pattern into an int by XORing its halves: 0.0 contributes 0, while -0.0
        // has bits 0x8000000000000000 and contributes 0x80000000, so the two zeros hash apart just
        // as Double.compare keeps them unequal.
        temp = Double.doubleToLongBits(iskonto);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(limit);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (eirsaliye_aktif ? 1 : 0);
        result = 31 * result + (eirsaliye_tarih != null ? eirsaliye_tarih.hashCode() : 0);
        result = 31 * result + (efatura_aktif ? 1 : 0);
        result = 31 * result + (efatura_tarih != null ? efatura_tarih.hashCode() : 0);
        result = 31 * result + (faturaTipi != null ? faturaTipi.hashCode() : 0);
        result = 31 * result + fiyat_kodu;
        return result;
    }
}
