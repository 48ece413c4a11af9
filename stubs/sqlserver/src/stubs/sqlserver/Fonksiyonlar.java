/*
 * Stand-in for SQL Server: the scalar functions the ERP and point-of-sale databases provide on a
 * real server, computed from the stand-in's own tables. The schema scripts beside this folder
 * register them with H2's CREATE ALIAS; H2 hands each the caller's connection first.
 */
package stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Fonksiyonlar {

    private static Object deger(Connection c, String sql, Object... parametreler) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametreler.length; i++) ps.setObject(i + 1, parametreler[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    private static double sayi(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    // ERP: tax rates and names by number, from VERGI_ORANLARI
    public static double fn_VergiYuzde(Connection c, Integer no) throws SQLException {
        return sayi(deger(c, "select vergi_yuzde from VERGI_ORANLARI where vergi_no = ?", no));
    }

    public static String fn_VergiIsim(Connection c, Integer no) throws SQLException {
        Object isim = deger(c, "select vergi_isim from VERGI_ORANLARI where vergi_no = ?", no);
        return isim == null ? "" : isim.toString();
    }

    // ERP: sale price of a stock in a price list, a depot's own price before the all-depot (0) one
    public static double fn_StokSatisFiyati(Connection c, String kod, Integer liste, Integer depo) throws SQLException {
        return sayi(deger(c, "select top 1 sfiyat_fiyati from STOK_SATIS_FIYAT_LISTELERI where sfiyat_stokkod = ? and sfiyat_listesirano = ?"
                + " and sfiyat_deposirano in (0, ?) order by sfiyat_deposirano desc", kod, liste, depo));
    }

    public static double fn_StokSatisFiyati(Connection c, String kod, Integer liste, Integer depo, Integer birim) throws SQLException {
        return fn_StokSatisFiyati(c, kod, liste, depo);
    }

    // ERP: quantity in a depot up to a date; sth_tip 0 enters, 1 leaves, 2 moves between depots
    public static double fn_DepodakiMiktar(Connection c, String kod, Integer depo, Timestamp tarih) throws SQLException {
        return sayi(deger(c, "select sum(case when sth_tip in (0, 2) and sth_giris_depo_no = ? then sth_miktar else 0 end"
                + " - case when sth_tip in (1, 2) and sth_cikis_depo_no = ? then sth_miktar else 0 end)"
                + " from STOK_HAREKETLERI where sth_stok_kod = ? and sth_tarih <= ?", depo, depo, kod, tarih));
    }

    // ERP: a customer's balance, debts (cha_tip 0) less credits (cha_tip 1); V15 passes 9 arguments, V16 13
    public static double fn_CariHesapAnaDovizBakiye(Connection c, String firma, Integer cins, String kod, String a, String b,
                                                    Object d1, Object d2, Object d3, Integer e) throws SQLException {
        return sayi(deger(c, "select sum(case when cha_tip = 0 then cha_meblag else -cha_meblag end) from CARI_HESAP_HAREKETLERI"
                + " where cha_kod = ? and cha_cari_cins = ?", kod, cins));
    }

    public static double fn_CariHesapAnaDovizBakiye(Connection c, String firma, Integer cins, String kod, String a, String b,
                                                    Object d1, Object d2, Object d3, Integer e, Integer f, Integer g, Integer h, Integer i) throws SQLException {
        return fn_CariHesapAnaDovizBakiye(c, firma, cins, kod, a, b, d1, d2, d3, e);
    }

    // ERP: document titles. Account documents: 0 purchase invoice, 1 collection, 33 transfer, 63 sale
    // invoice, 64 payment (DB.getWhereCari); stock documents: 1 dispatch, 3 purchase, 4 sale invoice, 12 count
    public static String fn_CariHarEvrTipKisa(Integer tip) {
        switch (tip == null ? -1 : tip) {
            case 0: return "Al.fat.";
            case 1: return "Tah.mak.";
            case 33: return "Gn.Vir.Dek.";
            case 63: return "Sat.fat";
            case 64: return "Ted.mak";
            default: return "";
        }
    }

    public static String fn_CariHarEvrTipUzun(Integer tip) {
        switch (tip == null ? -1 : tip) {
            case 0: return "Alış faturası";
            case 1: return "Tahsilat Makbuzu";
            case 33: return "Genel amaçlı virman dekontu";
            case 63: return "Satış faturası";
            case 64: return "Tediye Makbuzu";
            default: return "";
        }
    }

    public static String fn_StokHarEvrTip(Integer tip) {
        switch (tip == null ? -1 : tip) {
            case 1: return "Çıkış irsaliyesi";
            case 3: return "Alış faturası";
            case 4: return "Satış faturası";
            case 12: return "Sayım giriş fişi";
            default: return "";
        }
    }

    public static String fn_CariHarPoz(Integer poz) {
        return poz != null && poz == 1 ? "Kapalı" : "Açık";
    }

    public static String fn_NormalIade(Integer ni) {
        return ni != null && ni == 1 ? "İade" : "Normal";
    }

    // ERP: the name of an account: a customer (0), a bank (2), otherwise its code
    public static String fn_CarininIsminiBul(Connection c, Integer cins, String kod) throws SQLException {
        Object isim = cins == null ? null : cins == 0 ? deger(c, "select cari_unvan1 from CARI_HESAPLAR where cari_kod = ?", kod)
                : cins == 2 ? deger(c, "select ban_ismi from BANKALAR where ban_kod = ?", kod) : kod;
        return isim == null ? "" : isim.toString();
    }

    // Point of sale: signed amount of a movement for a customer's balance, by document type
    private static final String CARI_DEGER = "case when %1$s_genel_toplam = 0 then 0"
            + " when %1$s_evrak_tip in (1, 3, 6) or (%1$s_evrak_tip = 9 and %1$s_tip = 1) then -%1$s_genel_toplam"
            + " when %1$s_evrak_tip in (2, 4, 5, 7, 8) or (%1$s_evrak_tip = 9 and %1$s_tip = 0) then %1$s_genel_toplam end";

    public static double cari_bakiye(Connection c, String kod) throws SQLException {
        double toplam = 0;
        for (String t : new String[]{"hareket", "ihareket"})
            toplam += sayi(deger(c, String.format("select sum(" + CARI_DEGER + ") from %2$s where (%1$s_tip = 0 and %1$s_odeme_kod = ?"
                    + " and %1$s_odeme_tip = 3) or (%1$s_cari_kod = ? and %1$s_evrak_tip in (6, 7) and %1$s_kapali = true)", t, t.toUpperCase()), kod, kod));
        return toplam;
    }

    // Point of sale: quantity in a depot up to a date, over invoices and dispatch notes
    private static final String MIKTAR = "case when %1$s_evrak_tip in (1, 3, 9) or (%1$s_evrak_tip = 5 and %1$s_giris_depo_kod = ?) then %1$s_miktar"
            + " when %1$s_evrak_tip in (2, 4) or (%1$s_evrak_tip = 5 and %1$s_cikis_depo_kod = ?) then -%1$s_miktar"
            + " when %1$s_evrak_tip = 8 then %1$s_miktar2 else 0 end";

    public static double depo_miktar_irsaliye_detayli(Connection c, Integer depo, String kod, Timestamp tarih) throws SQLException {
        double toplam = 0;
        for (String t : new String[]{"hareket", "ihareket"})
            toplam += sayi(deger(c, String.format("select sum(" + MIKTAR + ") from %2$s where %1$s_stok_kod = ?"
                    + " and (%1$s_giris_depo_kod = ? or %1$s_cikis_depo_kod = ?) and %1$s_tarih_belge <= ?", t, t.toUpperCase()),
                    depo, depo, kod, depo, depo, tarih));
        return toplam;
    }
}
