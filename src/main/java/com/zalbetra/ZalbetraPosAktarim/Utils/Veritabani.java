/*
 * Wraps one SQL Server JDBC connection: it opens the connection lazily from Ayarlar, runs queries
 * and updates, and builds domain objects from the rows. Reads and updates normally share one
 * Statement. When that Statement still holds an open result set, a separate Statement is used
 * instead, so a caller can run further queries while iterating, as ZRaporu does through
 * OdemeTipiGetir. Text values are spliced into SQL after tirnakKacis, and result sets are released
 * through BaglantiKapat. Payment rows written by ZalbetraOdemeEkle are the first source
 * OdemeTipiGetir consults.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.EvrakTip;
import com.zalbetra.ZalbetraPosAktarim.Models.KasiyerSatis;
import com.zalbetra.ZalbetraPosAktarim.Models.Odeme;
import com.zalbetra.ZalbetraPosAktarim.Models.SatisStok;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses can change how reads execute and how stock rows are mapped through the protected
 * hooks. Update execution is final.
 */
public class Veritabani {
    private final Log log = LogFactory.getLog(Veritabani.class);
    /**
     * One connection is used by every call. It is replaced through baglan when it is null or
     * closed.
     */
    protected Connection veritabaniBaglanti;
    /**
     * JDBC closes a Statement's previous result set when that Statement executes again. For that
     * reason this shared Statement is only reused while its last result set is closed.
     */
    protected Statement veritabaniOkumaBaglanti;

    /**
     * All four values must be non-empty once null is treated as empty text. Otherwise SQLException
     * is thrown and both fields keep their old values; on success both are replaced.
     */
    public void baglan(String sunucu, String sifre, String kullaniciAdi, String veritabani) throws SQLException {
        if (!Kontroller._isnull(sunucu, "").isEmpty() && !Kontroller._isnull(sifre, "").isEmpty() &&
                !Kontroller._isnull(kullaniciAdi, "").isEmpty() && !Kontroller._isnull(veritabani, "").isEmpty()) {
            String baglanti_sorgu = String.format("jdbc:sqlserver://%s;"
                            + "databaseName=%s;"
                            + "user=%s;"
                            + "password=%s;"
                            + "encrypt=true;"
                            + "trustServerCertificate=true;"
                    , sunucu, veritabani, kullaniciAdi, sifre);
            veritabaniBaglanti = DriverManager.getConnection(baglanti_sorgu);
            veritabaniOkumaBaglanti = veritabaniBaglanti.createStatement();
            return;
        }
        throw new SQLException("Veriler Boş");
    }

    public ResultSet sql_kayitoku(String sql) throws SQLException {
        log.info(sql);
        // Reconnects from the Ayarlar values whenever the connection or the shared Statement is
        // missing or closed, so no explicit baglan call is needed first.
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed()) {
            baglan(Ayarlar.veritabani_sunucu, Ayarlar.veritabani_sifre, Ayarlar.veritabani_kullaniciadi, Ayarlar.veritabani_adi);
        }
        // This is the shared Statement's current result. It stays open until its caller closes it,
        // for example while ZRaporu is still looping over it.
        ResultSet son_rs = veritabaniOkumaBaglanti.getResultSet();
        if (son_rs != null && !son_rs.isClosed()) {
            // that Statement closes itself with its result set
            Statement statement = veritabaniBaglanti.createStatement();
            statement.closeOnCompletion();
            return SqlKayitOku(statement, sql);
        }
        // With no open result, the shared Statement runs the query. The caller then owns the
        // returned result set and should release it through BaglantiKapat.
        return SqlKayitOku(veritabaniOkumaBaglanti, sql);
    }

    /**
     * Every read passes through this overridable hook.
     */
    protected ResultSet SqlKayitOku(Statement statement, String sql) throws SQLException {
        return statement.executeQuery(sql);
    }


    /**
     * Uses the same reconnect and busy-Statement checks as sql_kayitoku and returns the update
     * count from executeUpdate.
     */
    public int sql_sorgu_calistir(String sql) throws SQLException {
        log.info(sql);
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed()) {
            baglan(Ayarlar.veritabani_sunucu, Ayarlar.veritabani_sifre, Ayarlar.veritabani_kullaniciadi, Ayarlar.veritabani_adi);
        }
        ResultSet son_rs = veritabaniOkumaBaglanti.getResultSet();
        if (son_rs != null && !son_rs.isClosed()) {
            // The temporary Statement can be closed at once, because executeUpdate leaves no
            // result set for the caller to hold.
            try (Statement statement = veritabaniBaglanti.createStatement()) {
                return SqlSorguCalistir(statement, sql);
            }
        }
        return SqlSorguCalistir(veritabaniOkumaBaglanti, sql);
    }

    /**
     * Final, so subclasses cannot change how updates run, unlike SqlKayitOku.
     */
    protected final int SqlSorguCalistir(Statement statement, String sql) throws SQLException {
        return statement.executeUpdate(sql);
    }

    /**
     * Lists one day's transactions for the series in Parametreler.param_evrak_serisi. Account
     * movements and stock movements are combined with a union, each grouped per document and
     * ordered by Fiş No. The date text is followed by 00:00:00 and converted with style 102, so
     * only rows dated exactly at that midnight match. Locked rows are excluded.
     */
    public List<KasiyerSatis> ZRaporu(String baslangic_tarih) throws SQLException {
        // In Tutar, Al.fat. and Ted.mak rows are negated, and so are Gn.Vir.Dek. rows with cha_tip
        // = 1; a stock row of type Çıkış faturası counts as 0. In the stock part, AND binds
        // tighter than OR, so the date, lock and series filters are repeated on both sides to
        // leave out only evraktip 3 and 4.
        String sql = "SELECT cha_fis_sirano                                                 AS [Fiş No],\n" +
                "       cha_tarihi                                                     AS Tarih,\n" +
                "       CASE\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Gn.Vir.Dek.' AND cha_tip = 0\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(cha_meblag))\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Gn.Vir.Dek.' AND cha_tip = 1\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(cha_meblag) * -1)\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Tah.mak.' then CONVERT(DECIMAL(10, 2), SUM(cha_meblag))\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Sat.fat' then CONVERT(DECIMAL(10, 2), SUM(cha_meblag))\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Al.fat.' then CONVERT(DECIMAL(10, 2), SUM(cha_meblag) * -1)\n" +
                "           WHEN dbo.fn_CariHarEvrTipKisa(cha_evrak_tip) = 'Ted.mak'\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(cha_meblag) * -1) end AS [Tutar],\n" +
                "       dbo.fn_CariHarEvrTipUzun(cha_evrak_tip)                        AS [Evrak],\n" +
                "       dbo.fn_CariHarPoz(cha_tpoz)                                    AS [Açık/Kapalı],\n" +
                "       dbo.fn_NormalIade(cha_normal_Iade)                             AS [Tip],\n" +
                "       case\n" +
                "           when cha_ciro_cari_kodu = 'MT00001' then dbo.fn_CarininIsminiBul(cha_cari_cins, cha_kod)\n" +
                "           when cha_ciro_cari_kodu = '' then dbo.fn_CarininIsminiBul(cha_cari_cins, cha_kod)\n" +
                "           else dbo.fn_CarininIsminiBul(0, cha_ciro_cari_kodu) end    AS [Cari Isim],\n" +
                "       cha_evrakno_sira                                               AS Sıra,\n" +
                "       case\n" +
                "           when cha_kasa_hizkod = '' then convert(nvarchar, cha_kasa_hizkod) + convert(nvarchar, cha_kod)\n" +
                "           else cha_kasa_hizkod end                                   as Kasa,\n" +
                "       cha_aciklama                                                   as Aciklama\n" +
                "FROM CARI_HESAP_HAREKETLERI\n" +
                "GROUP BY cha_evrak_tip, cha_evrakno_seri, cha_evrakno_sira, cha_kasa_hizkod, cha_tarihi, cha_tip, cha_cinsi,\n" +
                "         cha_cari_cins, cha_kod, cha_tpoz, cha_normal_Iade, cha_ciro_cari_kodu, cha_firmano, cha_subeno, cha_fis_sirano,\n" +
                "         cha_kilitli, cha_aciklama\n" +
                "HAVING (CARI_HESAP_HAREKETLERI.cha_tarihi = CONVERT(DATETIME,\n" +
                "        '" + tirnakKacis(baslangic_tarih) + " 00:00:00',\n" +
                "        102))\n" +
                "   and (cha_kilitli = 0)\n" +
                "   and cha_evrakno_seri = '" + tirnakKacis(Parametreler.param_evrak_serisi) + "'\n" +
                "union all\n" +
                "SELECT sth_fis_sirano                                                                  AS [Fiş No],\n" +
                "       sth_tarih                                                                       AS Tarih,\n" +
                "       CASE\n" +
                "           WHEN dbo.fn_StokHarEvrTip(sth_evraktip) = 'Çıkış faturası' then 0\n" +
                "           WHEN dbo.fn_StokHarEvrTip(sth_evraktip) = 'Sat.fat'\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(sth_tutar - sth_iskonto1 + sth_vergi))\n" +
                "           WHEN dbo.fn_StokHarEvrTip(sth_evraktip) = 'Al.fat.'\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(sth_tutar - sth_iskonto1 + sth_vergi) * -1)\n" +
                "           WHEN dbo.fn_StokHarEvrTip(sth_evraktip) = 'Ted.mak'\n" +
                "               then CONVERT(DECIMAL(10, 2), SUM(sth_tutar - sth_iskonto1 + sth_vergi) * -1)\n" +
                "           else CONVERT(DECIMAL(10, 2), SUM(sth_tutar - sth_iskonto1 + sth_vergi)) end AS [Tutar],\n" +
                "       dbo.fn_StokHarEvrTip(sth_evraktip)                                              AS [Evrak],\n" +
                "       'Açık'                                                                          AS [Açık/Kapalı],\n" +
                "       dbo.fn_NormalIade(sth_normal_iade)                                              AS [Tip],\n" +
                "       dbo.fn_CarininIsminiBul(0, sth_cari_kodu)                                       AS [Cari Isim],\n" +
                "       sth_evrakno_sira                                                                AS Sıra,\n" +
                "       ''                                                                              as Kasa,\n" +
                "'' as aciklama\n" +
                "FROM STOK_HAREKETLERI\n" +
                "GROUP BY sth_evraktip, sth_evrakno_seri, sth_evrakno_sira, sth_tarih, sth_tip, sth_cins, sth_cari_cinsi, sth_cari_kodu,\n" +
                "         sth_normal_iade, sth_firmano, sth_subeno, sth_fis_sirano, sth_kilitli\n" +
                "HAVING (STOK_HAREKETLERI.sth_tarih = CONVERT(DATETIME,\n" +
                "        '" + tirnakKacis(baslangic_tarih) + " 00:00:00',\n" +
                "        102)) and (sth_kilitli = 0) and (sth_evraktip < 3) and sth_evrakno_seri = '" + tirnakKacis(Parametreler.param_evrak_serisi) + "'\n" +
                "    or (STOK_HAREKETLERI.sth_tarih = CONVERT(DATETIME,\n" +
                "        '" + tirnakKacis(baslangic_tarih) + " 00:00:00',\n" +
                "        102)) and (sth_kilitli = 0) and (sth_evraktip > 4) and sth_evrakno_seri = '" + tirnakKacis(Parametreler.param_evrak_serisi) + "'" +
                "order by [Fiş No]";
        // This result set stays open for the whole loop while OdemeTipiGetir queries once per row,
        // which pushes those queries onto fresh Statements.
        ResultSet rs = sql_kayitoku(sql);
        List<KasiyerSatis> items = new ArrayList<>();
        while (rs.next()) {
            KasiyerSatis satis = new KasiyerSatis(
                    rs.getInt("Fiş No"),
                    rs.getTimestamp("Tarih"),
                    rs.getDouble("Tutar"),
                    rs.getString("Evrak"),
                    rs.getString("Açık/Kapalı"),
                    rs.getString("Tip"),
                    rs.getString("Cari Isim"),
                    rs.getInt("Sıra"),
                    rs.getString("Kasa"),
                    rs.getString("Aciklama")
            );
            // The payment type is looked up from the series, the row's Sıra, a document type built
            // from Evrak and Tip, and the Kasa text.
            satis.setOdeme_tip(
                    OdemeTipiGetir(Parametreler.param_evrak_serisi,
                            satis.sira,
                            EvrakTip.getInstance(satis.evrak_tip, satis.tip),
                            satis.kasa
                    )
            );
            items.add(satis);
        }
        // Closing here also frees the shared Statement for the next call.
        BaglantiKapat(rs);
        return items;
    }

    /**
     * A stored ZALBETRA_POS_ODEME row is preferred. getValue yields -1 when no row exists or the
     * query fails, and only then is the first CARI_HESAP_HAREKETLERI row with the same series and
     * number inspected.
     */
    private Enumlar.odeme_tipi OdemeTipiGetir(String evrak_seri, int evrak_sira, EvrakTip evrak_tip, String hesap_kod) {
        Integer odeme_tip = getValue("select top 1 ppo_odeme_tipi from ZALBETRA_POS_ODEME where ppo_evrak_seri='" + tirnakKacis(evrak_seri) + "' and ppo_evrak_sira='" + evrak_sira + "' and ppo_evrak_tip='" + evrak_tip.getValue() + "'", "ppo_odeme_tipi", -1, Integer.class);
        if (odeme_tip == -1) {
            try (ResultSet rs = sql_kayitoku("select top 1 * from CARI_HESAP_HAREKETLERI where cha_evrakno_seri='" + tirnakKacis(evrak_seri) + "' and cha_evrakno_sira='" + evrak_sira + "'")) {
                if (rs.next()) {
                    // For documents other than EvrakTip.Virman, cha_cari_cins decides: 4 gives
                    // nakit_odeme and 0 gives cari_hesap_odeme. For 2, cha_kod is checked against
                    // Parametreler.yemek_ceks and then against Parametreler.bankas. For Virman
                    // documents, the passed hesap_kod is tested against the same two lists.
                    if (evrak_tip != EvrakTip.Virman) {
                        int cha_cari_cins = rs.getInt("cha_cari_cins");
                        final String odeme_kod = rs.getString("cha_kod");
                        if (cha_cari_cins == 4) {
                            return Enumlar.odeme_tipi.nakit_odeme;
                        } else if (cha_cari_cins == 2) {
                            if (Parametreler.yemek_ceks.contains(odeme_kod))
                                return Enumlar.odeme_tipi.yemek_ceki_odeme;
                            else if (Parametreler.bankas.contains(odeme_kod))
                                return Enumlar.odeme_tipi.kredi_karti_odeme;
                        } else if (cha_cari_cins == 0) {
                            return Enumlar.odeme_tipi.cari_hesap_odeme;
                        }
                    } else {
                        if (Parametreler.yemek_ceks.contains(hesap_kod))
                            return Enumlar.odeme_tipi.yemek_ceki_odeme;
                        else if (Parametreler.bankas.contains(hesap_kod))
                            return Enumlar.odeme_tipi.kredi_karti_odeme;
                    }
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Any unmatched case falls through with -1, so the result is whatever getInstance returns
        // for -1. A stored value such as 3 is mapped by the same call.
        return Enumlar.odeme_tipi.getInstance(odeme_tip);
    }

    /**
     * Finds one stock item by barcode or stock code. The output depot and both price codes are
     * read from Parametreler each time the query is built. The LEFT JOIN keeps items without
     * barcodes reachable through sto_kod, and barkod falls back to sto_kod when no barcode row
     * joins.
     */
    public SatisStok satis_stok_oku(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("SELECT sto_yer_kod                                        AS Parali,\n" +
                "       sto_birim1_ad                                                                  as birim,\n" +
                "       sto_kasa_tarti_fl                                                      as tartili,\n" +
                "       sto_standartmaliyet                                                    as maliyet,\n" +
                "       sto_satis_dursun                                                       as satisdursun,\n" +
                "       sto_pasif_fl                                                           ,\n" +
                "       sto_malkabul_dursun                                                    as alisdursun,\n" +
                "       sto_kod                                                                AS kod,\n" +
                "       isnull(bar_kodu,sto_kod)                                               as barkod,\n" +
                "       dbo.fn_DepodakiMiktar(sto_kod, " + Parametreler.param_cikis_depo + ", getdate())        AS depostok,\n" +
                "       STOKLAR.sto_KasaIskontoOrani                                                   AS iskonto,\n" +
                "       dbo.STOKLAR.sto_isim                                                           AS isim,\n" +
                "       dbo.STOKLAR.sto_kisa_ismi                                                      AS kisaisim,\n" +
                "       dbo.STOKLAR.sto_perakende_vergi                                                AS perakende,\n" +
                "       dbo.fn_VergiYuzde(dbo.STOKLAR.sto_perakende_vergi)                             AS kdvorani,\n" +
                "       dbo.fn_StokSatisFiyati(dbo.STOKLAR.sto_kod, " + Parametreler.param_fiyat_kodu + "," + Parametreler.param_cikis_depo + ")" +
                " " +
                "    AS satis,\n" +
                "       dbo.fn_StokSatisFiyati(dbo.STOKLAR.sto_kod," + Parametreler.param_fiyat_kodu2 + "," + Parametreler.param_cikis_depo + ")" +
                " " +
                "   AS satis2\n" +
                "FROM STOKLAR\n" +
                "         LEFT OUTER JOIN BARKOD_TANIMLARI ON sto_kod = bar_stokkodu\n" +
                "where bar_kodu = '" + tirnakKacis(kod) + "'\n" +
                "   or sto_kod = '" + tirnakKacis(kod) + "'");
        // Returns null when nothing matches. An item with several barcodes that is found by
        // sto_kod yields one row per barcode, and only the first row is kept.
        SatisStok satisStok = null;
        if (rs.next()) {
            satisStok = hazirla_satis_stok(rs);
        }
        BaglantiKapat(rs);
        return satisStok;
    }

    /**
     * Reads the column aliases defined in satis_stok_oku, so an override must use the same
     * aliases. The seventeenth argument is always false.
     */
    protected SatisStok hazirla_satis_stok(ResultSet rs) throws SQLException {
        return new SatisStok(
                rs.getString("kod"),
                rs.getString("barkod"),
                rs.getString("isim"),
                rs.getString("kisaisim"),
                rs.getDouble("kdvorani"),
                rs.getInt("perakende"),
                rs.getString("birim"),
                rs.getDouble("satis"),
                rs.getDouble("satis2"),
                rs.getDouble("maliyet"),
                rs.getBoolean("Parali"),
                rs.getDouble("depostok"),
                rs.getDouble("iskonto"),
                rs.getBoolean("satisdursun"),
                rs.getBoolean("alisdursun"),
                rs.getBoolean("tartili"),
                false,
                rs.getBoolean("sto_pasif_fl")
        );
    }

    /**
     * Writes one payment record keyed by a server-side newid(). Every value is sent as a quoted
     * literal, but only the series text passes through tirnakKacis. OdemeTipiGetir later reads
     * these rows back by series, number and document type.
     */
    public void ZalbetraOdemeEkle(Odeme odeme) throws SQLException {
        final String sql = "INSERT INTO ZALBETRA_POS_ODEME (ppo_guid, ppo_evrak_seri       , ppo_evrak_sira        , ppo_evrak_tip                ,ppo_fis_no                    , ppo_z_no                  , ppo_cikti_tipi                  , ppo_odeme_tipi                   ,ppo_tutar) VALUES (newid() , '" +
                tirnakKacis(String.valueOf(odeme.evrak_seri)) + "','" +
                odeme.evrak_sira + "','" +
                odeme.evrakTip.getValue() + "', '" +
                odeme.fis_no + "', '" +
                odeme.yazarkasa_z_no + "', '" +
                odeme.ciktiTipi.getValue() + "', '" +
                odeme.odeme_tipi.getValue() + "','" +
                odeme.tutar + "');\n";
        sql_sorgu_calistir(sql);
    }

    /**
     * Both name lookups return empty text when no row matches or the query fails.
     */
    public String getBankaAdi(String kod) {
        return getValue("select ban_kod,ban_ismi from BANKALAR where ban_kod='" + tirnakKacis(kod) + "'", "ban_ismi", "", String.class);
    }

    public String getCariAdi(String kod) {
        return getValue("select cari_unvan1 from CARI_HESAPLAR where cari_kod='" + tirnakKacis(kod) + "'", "cari_unvan1", "", String.class);
    }

    /**
     * Returns the first row's column converted to type, or def when there is no row or any
     * exception occurs. The value is read before finally closes the result set. An SQL NULL comes
     * back as null, not def.
     */
    protected <T> T getValue(String sql, String column, T def, Class<T> type) {
        ResultSet rs = null;
        try {
            rs = sql_kayitoku(sql);
            if (rs.next()) {
                return rs.getObject(column, type);
            }
        } catch (Exception ex) {
            return def;
        } finally {
            BaglantiKapat(rs);
        }
        return def;
    }


    /**
     * Closes the result set quietly, and any error is ignored. Closing the shared Statement's
     * result set is what lets later calls reuse that Statement.
     */
    protected void BaglantiKapat(ResultSet rs) {
        try {
            if (rs != null && !rs.isClosed())
                rs.close();
        } catch (Exception ignored) {
        }
    }

    // SQL metin sabiti içindeki tek tırnakları çiftler
    private static String tirnakKacis(String deger) {
        // String.valueOf turns null into the text null, so a null value becomes the literal 'null'
        // in SQL.
        return String.valueOf(deger).replace("'", "''");
    }
}
