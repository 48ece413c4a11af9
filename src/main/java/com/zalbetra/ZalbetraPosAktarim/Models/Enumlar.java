/*
 * Groups the application's fixed choice lists as nested enums inside one holder class, and most
 * constants carry a display title and an integer code. getValue and getTitle turn a constant into
 * its stored or shown form. The static getInstance overloads scan values() in declaration order to
 * turn a stored int or a title back into a constant. When nothing matches, some lookups return a
 * fixed default constant and most return null, so callers must know which kind they use. Evrakadi
 * takes its codes from EvrakTip, so the two enums stay tied together.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.Gridview.Editable.Ayarlar.MyEnum;

/**
 * Holds only nested enum types and has no fields or methods of its own, so it works purely as a
 * qualifier, as in Enumlar.Evrakadi.
 */
public class Enumlar {
    public enum IsletimSistemi {
        Windows,
        MacOS,
        Linux,
        Other
    }


    public enum SifreTipi {
        Sifre_Indirim,
        Sifre_Ayar,
        Sifre_Iptal,
        Sifre_Rapor,
        Sifra_RaporZ
    }

    /**
     * Unlike most enums here it carries only a title, with no integer code and no getInstance
     * lookup.
     */
    public enum Rapor {
        STOKHAREKET("STOK HAREKET RAPORU"),
        CARIHAREKET("CARİ HAREKET RAPORU"),
        SATISKARLILIK("SATIŞ KARLILIK RAPORU"),
        ENVARTERMALIYET("ENVARTER MAALİYET RAPORU"),
        KASIYERSATIS("KASİYER SATIŞ RAPORU"),
        FORMBA("FORM BA"),
        STOKBAKIYE("STOK BAKİYE RAPORU"),
        CARIBAKIYE("CARİ BAKİYE RAPORU"),
        IPTALSATIS("İPTAL SATIŞLAR RAPORU"),
        ENVARTERSATISFIYAT("ENVARTER SATIŞ FİYATI RAPORU"),
        ENCOKSATAN("EN ÇOK SATAN 100 ÜRÜN"),
        FORMBS("FORM BS"),
        ZRAPORU("Z RAPORU"),
        FisAra("Fiş Ara");

        private final String title;

        public String getTitle() {
            return title;
        }

        Rapor(String title) {

            this.title = title;
        }
    }

    /**
     * Plain constants without titles or codes; its Rapor and FisAra constants share names with the
     * Rapor enum and with Rapor.FisAra but belong to a separate type, so they never compare equal
     * to them.
     */
    public enum MenuClick {
        EvrakDegisti,
        Rapor, GeriAl, FisAra
    }

    /**
     * Output kinds coded 1 to 4; toString returns the title, so a constant shown in a list or
     * concatenated into text appears as its title, e.g. PaketServis prints as "Paket Servis".
     */
    public enum CiktiTipi implements MyEnum {
        Fatura(1, "Fatura"),
        PaketServis(2, "Paket Servis"),
        YazarKasa(3, "Yazar Kasa"),
        Kaydet(4, "Kaydet");
        private final String title;
        private final int value;

        CiktiTipi(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }


        /**
         * Any code without a match, such as 0 or 5, falls back to Kaydet rather than null, so
         * callers never get null here but cannot tell an unknown code from a real 4.
         */
        public static CiktiTipi getInstance(int value) {
            for (CiktiTipi item : CiktiTipi.values()) {
                if (item.getValue() == value) return item;
            }
            return Kaydet;
        }

        @Override
        public String toString() {
            return getTitle();
        }
    }

    /**
     * Payment kinds coded 1 to 7, with toString returning the title as in CiktiTipi.
     */
    public enum odeme_tipi {
        nakit_odeme(1, "NAKİT"),
        kredi_karti_odeme(2, "K. KARTI"),
        cari_hesap_odeme(3, "C. HESAP"),
        yemek_ceki_odeme(4, "Y. ÇEKİ"),
        doviz_odeme(5, "DOVİZ"),
        paket_servis(6, "PAKET SERVİS"),
        OdemeTamamlandi(7, "");


        private final String title;
        private final int value;

        odeme_tipi(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }


        /**
         * Falls back to OdemeTamamlandi (code 7) for any unmatched code, e.g. getInstance(0) or
         * getInstance(8), so an unknown code reads the same as a real 7.
         */
        public static odeme_tipi getInstance(int value) {
            for (odeme_tipi item : odeme_tipi.values()) {
                if (item.getValue() == value) return item;
            }
            return OdemeTamamlandi;
        }

        @Override
        public String toString() {
            return getTitle();
        }

    }

    /**
     * Maps yes to 1 and no to 0, so a yes/no choice can be stored as an integer.
     */
    public enum EvetHayir implements MyEnum {
        Evet(1, "Evet"),
        Hayir(0, "Hayır");


        private final String title;
        private final int value;

        EvetHayir(int value, String title) {
            this.title = title;
            this.value = value;
        }

        /**
         * Only 1 and 0 match; any other int, such as 2 or -1, gives null, so callers reading
         * unchecked integers must handle null.
         */
        public static EvetHayir getInstance(int value) {
            for (EvetHayir item : EvetHayir.values()) {
                if (item.getValue() == value) return item;
            }
            return null;
        }


        public int getValue() {
            return value;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * String lookups match the title, not the constant name: getInstance("hugin dpt") returns
     * HUGINDPT, while getInstance("HUGINDPT") returns null because the title contains a space.
     */
    public enum Yazarkasa_marka implements MyEnum {
        HUGIN(1, "HUGIN"),
        HUGINFT202(2, "HUGINFT202"),
        HUGINDPT(3, "HUGIN DPT"),
        BEKO(4, "Beko"),
        INGENICO(5, "INGENICO"),
        INPOS(6, "Inpos"),
        ENPOS(7, "Enpos");

        private final String title;
        private final int value;

        Yazarkasa_marka(int value, String title) {
            this.title = title;
            this.value = value;
        }

        /**
         * Returns null for codes outside 1 to 7.
         */
        public static Yazarkasa_marka getInstance(int find_value) {
            for (Yazarkasa_marka item : values()) {
                if (find_value == item.value) {
                    return item;
                }
            }
            return null;

        }

        /**
         * Compares case-insensitively against each title; tip must not be null, because
         * equalsIgnoreCase is called on it and a null tip throws NullPointerException.
         */
        public static Yazarkasa_marka getInstance(String tip) {
            for (Yazarkasa_marka item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }

    }

    /**
     * Same pattern as Yazarkasa_marka: codes 1 to 6, lookups by code or by title, null when
     * nothing matches.
     */
    public enum Terazi_marka implements MyEnum {
        CASERJR2(1, "CAS ER JR2"),
        CASSWII(2, "CAS SW-II"),
        INTER101(3, "INTER 101"),
        INTER301(4, "INTER 301"),
        WINTEC(5, "WINTEC"),
        SELES(6, "SELES");

        private final String title;
        private final int value;

        Terazi_marka(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Terazi_marka getInstance(int find_value) {
            for (Terazi_marka item : values()) {
                if (find_value == item.value) {
                    return item;
                }
            }
            return null;

        }

        /**
         * Title matching ignores only case, so "cas sw-ii" matches CASSWII, but "CASSWII" or "CAS
         * SW II" gives null.
         */
        public static Terazi_marka getInstance(String tip) {
            for (Terazi_marka item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Offers only the int lookup, so a stored title cannot be turned back into a constant with
     * this enum's methods.
     */
    public enum Fatura_form implements MyEnum {
        ZALBETRA(1, "Firma A"),
        SARIBAS(2, "Firma B"),
        EPA(3, "Firma C"),
        HSEN(4, "Firma D"),
        HIZIRELI(5, "Firma E"),
        SEDREMIT(6, "Firma F"),
        ALPDIZAYN(7, "Firma G");

        private final String title;
        private final int value;

        Fatura_form(int value, String title) {
            this.title = title;
            this.value = value;
        }

        /**
         * Codes 1 to 7; anything else gives null.
         */
        public static Fatura_form getInstance(int find_value) {
            for (Fatura_form item : values()) {
                if (find_value == item.value) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Two-way mapping between codes 1 and 2 and the titles FATURA and SLIP; both lookups return
     * null on no match, and the string lookup needs a non-null argument.
     */
    public enum Rapor_yazici_sec implements MyEnum {
        Fatura(1, "FATURA"),
        Slip(2, "SLIP");

        private final String title;
        private final int value;

        Rapor_yazici_sec(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Rapor_yazici_sec getInstance(int find_value) {
            for (Rapor_yazici_sec item : values()) {
                if (find_value == item.value) {
                    return item;
                }
            }
            return null;

        }

        public static Rapor_yazici_sec getInstance(String tip) {
            for (Rapor_yazici_sec item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 1 to 3; getInstance("video") returns Video, since the title comparison ignores case.
     */
    public enum Ciftekran_gorsel implements MyEnum {
        Grid(1, "GRID"),
        Resim(2, "RESIM"),
        Video(3, "VIDEO");

        private final String title;
        private final int value;

        Ciftekran_gorsel(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Ciftekran_gorsel getInstance(int tip) {
            for (Ciftekran_gorsel item : values()) {
                if (tip == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static Ciftekran_gorsel getInstance(String tip) {
            for (Ciftekran_gorsel item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Its codes start at 0: SatisDursun is 0 and MesajVerSatisaDevamet is 1, so a stored zero maps
     * to a real constant rather than to null.
     */
    public enum Cari_limitinde_yapilacak_islem implements MyEnum {
        SatisDursun(0, "SATIS DURDUR"),
        MesajVerSatisaDevamet(1, "MESAJ VER VE SATISA DEVAM ET");

        private final String title;
        private final int value;

        Cari_limitinde_yapilacak_islem(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Cari_limitinde_yapilacak_islem getInstance(int tip) {
            for (Cari_limitinde_yapilacak_islem item : values()) {
                if (tip == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static Cari_limitinde_yapilacak_islem getInstance(String tip) {
            for (Cari_limitinde_yapilacak_islem item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are read from EvrakTip when this enum initializes, giving Fatura 2, Irsaliye 4 and Fis
     * 10, so an Evrakadi code can be passed straight to EvrakTip.getInstance(int), and changing an
     * EvrakTip code changes these codes too.
     */
    public enum Evrakadi implements MyEnum {
        Fatura(EvrakTip.SatisFaturasi.getValue(), "FATURA"),
        Irsaliye(EvrakTip.SatisIrsaliyesi.getValue(), "IRSALIYE"),
        Fis(EvrakTip.Fis.getValue(), "Fiş");

        private final String title;
        private final int value;

        Evrakadi(int value, String title) {
            this.title = title;
            this.value = value;
        }

        /**
         * Matches only the borrowed codes 2, 4 and 10; getInstance(1), the AlisFaturasi code,
         * gives null.
         */
        public static Evrakadi getInstance(int tip) {
            for (Evrakadi item : values()) {
                if (tip == item.value) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Fis is matched by its title "Fiş", so a plain "Fis" without the Turkish letter gives
         * null.
         */
        public static Evrakadi getInstance(String tip) {
            for (Evrakadi item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Two choices coded 1 and 2, looked up by code or by title, each lookup returning null when
     * nothing matches.
     */
    public enum Yazarkasa_carikapat implements MyEnum {
        Nakit(1, "NAKIT"),
        Iptal(2, "IPTAL");

        private final String title;
        private final int value;

        Yazarkasa_carikapat(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Yazarkasa_carikapat getInstance(int tip) {
            for (Yazarkasa_carikapat item : values()) {
                if (tip == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static Yazarkasa_carikapat getInstance(String tip) {
            for (Yazarkasa_carikapat item : values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * BasitVeResmi (3) is a constant of its own, not a sum of flags; getInstance finds it only by
     * equality with 3.
     */
    public enum Yazarkasa_mod implements MyEnum {
        Resmi(1, "RESMI"),
        BasitUsul(2, "BASIT USUL"),
        BasitVeResmi(3, "RESMI VE BASIT USUL");

        private final String title;
        private final int value;

        Yazarkasa_mod(int value, String title) {
            this.title = title;
            this.value = value;
        }

        public static Yazarkasa_mod getInstance(int tip) {
            for (Yazarkasa_mod item : Yazarkasa_mod.values()) {
                if (tip == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static Yazarkasa_mod getInstance(String tip) {
            for (Yazarkasa_mod item : Yazarkasa_mod.values()) {
                if (tip.equalsIgnoreCase(item.title)) {
                    return item;
                }
            }
            return null;

        }


        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum FaturaTipi implements MyEnum {
        Temel(1, "TEMEL"),
        Ticari(2, "TİCARİ"),
        Kamu(3, "KAMU"),
        İhracat(4, "İHRACAT");

        private final int value;
        private final String title;

        FaturaTipi(int value, String title) {
            this.value = value;
            this.title = title;
        }


        /**
         * Returns null for codes outside 1 to 4.
         */
        public static FaturaTipi getInstance(int value) {
            for (FaturaTipi item : FaturaTipi.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static FaturaTipi getInstanceMikro(int value) {
            return Temel;
        }


        @Override
        public int getValue() {
            return value;
        }

        public int getMikroValue() {
            return 0;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * Account kinds coded 1 to 5; toString returns the title, so AliciSatici is shown as
     * "Alıcı+Satıcı".
     */
    public enum CariTipi implements MyEnum {
        Satici(1, "Satıcı"),
        Alici(2, "Alıcı"),
        AliciSatici(3, "Alıcı+Satıcı"),
        Hizmet(4, "Hizmet"),
        YemekCeki(5, "Yemek Çeki");

        private final String title;
        private final int value;

        CariTipi(int value, String title) {
            this.value = value;
            this.title = title;
        }


        /**
         * Returns null for codes outside 1 to 5.
         */
        public static CariTipi getInstance(int value) {
            for (CariTipi item : CariTipi.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return null;
        }

        public static CariTipi getInstanceMikro(int value) {
            return AliciSatici;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getTitle();
        }

        /**
         * Returns the same code as getValue.
         */
        public int getValueMikro() {
            return value;
        }
    }

    /**
     * The constructor takes the title first and the code second, the reverse of the other enums
     * here, so a new constant is written as (title, code); codes run from 0 for MikroDb to 4 for
     * MikroV15.
     */
    public enum VeriTabani implements MyEnum {
        MikroDb("MikroV16", 0),
        ZalbetraMssql("MsSQL", 1),
        ZalbetraPostre("PostgreSQL", 2),
        Sqlite("SQLite", 3),
        MikroV15("MikroV15", 4);

        private final String title;
        private final int value;

        VeriTabani(String title, int value) {
            this.title = title;
            this.value = value;
        }

        /**
         * Calls equalsIgnoreCase on each constant's title, so a null argument matches nothing and,
         * like any unknown title, falls back to Sqlite; getInstance("postgresql") gives
         * ZalbetraPostre.
         */
        public static VeriTabani getInstance(String title) {
            for (VeriTabani item : values()) {
                if (item.getTitle().equalsIgnoreCase(title)) return item;
            }
            return Sqlite;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Only code lookups exist: getInstance returns null for an unmatched code, while
     * getInstanceMikro returns EAN_13 for it.
     */
    public enum BarkodTipi implements MyEnum {
        EAN_13(1, "EAN 13"),
        EAN_8(2, "EAN 8"),
        ACII(3, "ASCII");
        private final int value;
        private final String title;

        public static BarkodTipi getInstance(int value) {
            for (BarkodTipi item : BarkodTipi.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return null;
        }
        /**
         * Same scan as getInstance but with a default, so getInstanceMikro(9) gives EAN_13 where
         * getInstance(9) gives null.
         */
        public static BarkodTipi getInstanceMikro(int value) {
            for (BarkodTipi item : BarkodTipi.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return EAN_13;
        }

        BarkodTipi(int value, String title) {
            this.value = value;
            this.title = title;
        }


        @Override
        public int getValue() {
            return value;
        }

        public int getValueMikro() {
            return value;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * Codes 1 to 3, with the same pair of lookups as BarkodTipi.
     */
    public enum BarkodIcerik implements MyEnum {
        KOD(1, "KOD"),
        KOD_MIKTAR(2, "KOD+MİKTAR"),
        KOD_FIYAT(3, "KOD+FİYAT");
        private final int value;
        private final String title;

        public static BarkodIcerik getInstance(int value) {
            for (BarkodIcerik item : BarkodIcerik.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Defaults to KOD, so getInstanceMikro(0) returns KOD while getInstance(0) returns null.
         */
        public static BarkodIcerik getInstanceMikro(int value) {
            for (BarkodIcerik item : BarkodIcerik.values()) {
                if (value == item.value) {
                    return item;
                }
            }
            return KOD;
        }

        BarkodIcerik(int value, String title) {
            this.value = value;
            this.title = title;
        }


        @Override
        public int getValue() {
            return value;
        }

        public int getValueMikro() {
            return value;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

}
