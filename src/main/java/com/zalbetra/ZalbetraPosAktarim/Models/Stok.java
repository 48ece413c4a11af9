/*
 * Holds the full definition of a stock item as public, mutable fields filled by one all-arguments
 * constructor. There are no setters, so later changes are made by assigning fields directly.
 * AnaGrup, AltGrup and the two Departman references are held as objects. toString lists most
 * fields one per line for debugging output.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class Stok {
    public String kod;
    public String isim;
    public String kisa_isim;
    public String yabanci_isim;
    public AnaGrup anaGrup;
    public AltGrup altGrup;
    public Departman parekende_vergi;
    public Departman toptan_vergi;
    public String birim;
    public double etiket_carpani;
    public boolean alisa_kapat;
    public boolean satisa_kapat;
    public boolean siparise_kapat;
    public boolean transfere_kapat;
    public boolean departman_satis;
    public boolean tartili_urun;
    public boolean miktar_kontrol;
    public double satis_fiyat;
    public double satis_fiyat2;
    public double alis_fiyat;
    public int puan;
    public boolean skt_aktif;
    public int skt_gun;
    public String uretim_yeri;
    public double iskonto;
    public double max_iskonto;
    /**
     * satis_tipi is not a constructor parameter, so every new Stok holds 1 until the field is
     * assigned.
     */
    public int satis_tipi = 1;
    /**
     * stok_miktar and stok_pasif are filled from the constructor parameters named miktar and
     * pasif; because the names differ, search for both when tracing these values.
     */
    public double stok_miktar;

    public boolean stok_pasif;
    public Stok(String kod,
                String isim,
                String kisa_isim,
                String yabanci_isim,
                AnaGrup anaGrup,
                AltGrup altGrup,
                Departman parekende_vergi,
                Departman toptan_vergi,
                String birim,
                double etiket_carpani,
                boolean alisa_kapat,
                boolean satisa_kapat,
                boolean siparise_kapat,
                boolean transfere_kapat,
                boolean departman_satis,
                boolean tartili_urun,
                boolean miktar_kontrol,
                double satis_fiyat,
                double satis_fiyat2,
                double alis_fiyat,
                int puan,
                boolean skt_aktif,
                int skt_gun,
                String uretim_yeri,
                double iskonto,
                double max_iskonto,
                double miktar,
                boolean pasif) {
        // Every assignment stores its argument unchanged, and no flag, price or discount is
        // checked against another; for example, an iskonto above max_iskonto is accepted as given.
        this.kod = kod;
        this.isim = isim;
        this.kisa_isim = kisa_isim;
        this.yabanci_isim = yabanci_isim;
        // The group and Departman objects are stored by reference, so changes made to them
        // elsewhere show through this Stok.
        this.anaGrup = anaGrup;
        this.altGrup = altGrup;
        this.parekende_vergi = parekende_vergi;
        this.toptan_vergi = toptan_vergi;
        this.birim = birim;
        this.etiket_carpani = etiket_carpani;
        this.alisa_kapat = alisa_kapat;
        this.satisa_kapat = satisa_kapat;
        this.siparise_kapat = siparise_kapat;
        this.transfere_kapat = transfere_kapat;
        this.departman_satis = departman_satis;
        this.tartili_urun = tartili_urun;
        this.miktar_kontrol = miktar_kontrol;
        this.satis_fiyat = satis_fiyat;
        this.satis_fiyat2 = satis_fiyat2;
        this.alis_fiyat = alis_fiyat;
        this.puan = puan;
        this.skt_aktif = skt_aktif;
        this.skt_gun = skt_gun;
        this.uretim_yeri = uretim_yeri;
        this.iskonto = iskonto;
        this.max_iskonto = max_iskonto;
        this.stok_miktar = miktar;
        this.stok_pasif=pasif;
    }

    /**
     * Puts each field on its own line, and yabanci_isim is printed under the label etiket_isim.
     * Object fields print through their own toString, or as null when unset. miktar_kontrol,
     * satis_tipi, stok_miktar and stok_pasif are left out.
     */
    @Override
    public String toString() {
        return "Stok{" +
                "\nkod='" + kod + '\'' +
                "\n, isim='" + isim + '\'' +
                "\n, kisa_isim='" + kisa_isim + '\'' +
                "\n, etiket_isim='" + yabanci_isim + '\'' +
                "\n, anaGrup=" + anaGrup +
                "\n, altGrup=" + altGrup +
                "\n, parekende_vergi=" + parekende_vergi +
                "\n, toptan_vergi=" + toptan_vergi +
                "\n, birim='" + birim + '\'' +
                "\n, etiket_carpani=" + etiket_carpani +
                "\n, alisa_kapat=" + alisa_kapat +
                "\n, satisa_kapat=" + satisa_kapat +
                "\n, siparise_kapat=" + siparise_kapat +
                "\n, transfere_kapat=" + transfere_kapat +
                "\n, departman_satis=" + departman_satis +
                "\n, tartili_urun=" + tartili_urun +
                "\n, satis_fiyat=" + satis_fiyat +
                "\n, satis_fiyat2=" + satis_fiyat2 +
                "\n, alis_fiyat=" + alis_fiyat +
                "\n, puan=" + puan +
                "\n, skt_aktif=" + skt_aktif +
                "\n, skt_gun=" + skt_gun +
                "\n, uretim_yeri='" + uretim_yeri + '\'' +
                "\n, iskonto=" + iskonto +
                "\n, max_iskonto=" + max_iskonto +
                "\n}";
    }
}
