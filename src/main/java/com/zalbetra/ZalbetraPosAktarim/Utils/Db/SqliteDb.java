/*
 * Reads and writes a point-of-sale SQLite database: stock cards, prices and barcodes, stock
 * groups, departments with their VAT rates, customer (cari) cards and addresses, tax offices and
 * stock or document movement rows. Most row reads go through sql_kayitoku, single values come from
 * getValue, and every insert or update goes through sql_sorgu_calistir; both entry points
 * reconnect on demand. Each SQL string is built by concatenation, with text values escaped by
 * metin. Connecting also registers Java-implemented SQL functions on the connection, such as
 * depo_miktar_irsaliye_detayli and cari_bakiye, which the SELECTs here call. The hazirla_* methods
 * map the current row to model objects, and the stock mapper runs further lookups while the
 * caller's result set is still open.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.Db;

import com.zalbetra.ZalbetraPosAktarim.Models.AltGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
import com.zalbetra.ZalbetraPosAktarim.Models.CariAdres;
import com.zalbetra.ZalbetraPosAktarim.Models.Departman;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.EvrakTip;
import com.zalbetra.ZalbetraPosAktarim.Models.Hareket;
import com.zalbetra.ZalbetraPosAktarim.Models.KDV;
import com.zalbetra.ZalbetraPosAktarim.Models.SayimGiris;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Models.VergiDairesi;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.sqlite.Function;

/**
 * Declares no fields of its own and works on the connection, read statement and parameters held by
 * DB. Stock quantities in every stock read are computed for param_cikis_depo, and stock count
 * entries are booked against that same depot.
 */
public class SqliteDb extends DB {

    /**
     * Only passes the settings to DB. No connection is opened here; the first sql_kayitoku or
     * sql_sorgu_calistir call opens one through baglan.
     */
    public SqliteDb(String sunucu, String sifre, String kullaniciAdi, String veriTabaniAdi, int param_etiket_birim_carpan, int param_cikis_depo, int param_fiyat_kodu, int param_fiyat_kodu2) {
        super(sunucu, sifre, kullaniciAdi, veriTabaniAdi, param_etiket_birim_carpan, param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
    }

    /**
     * Turns any value into SQL literal text by doubling single quotes, so O'Neil becomes O''Neil
     * inside '...'. String.valueOf turns null into the four-character text "null", so a null code
     * is searched or stored as that word, not as SQL NULL.
     */
    private static String metin(Object deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    /**
     * Opens the SQLite connection on the file path held in VeriTabaniAdi, creates the shared read
     * statement and registers the custom SQL functions. The read and write helpers call it again
     * whenever the connection or statement is null or closed.
     */
    @Override
    public void baglan() throws SQLException {
        String baglanti_sorgu = String.format("jdbc:sqlite:%s", VeriTabaniAdi);
        try {
            // Loads the SQLite JDBC driver. A missing driver is rethrown as an unchecked
            // RuntimeException and does not reach callers as a SQLException.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        veritabaniBaglanti = DriverManager.getConnection(baglanti_sorgu);
        // This single statement is shared by reads and writes. The helpers below switch to a fresh
        // statement whenever it still holds an open result set.
        veritabaniOkumaBaglanti = veritabaniBaglanti.createStatement();
        // Must run after getConnection, because the functions are bound to this connection object.
        // Each reconnect therefore registers them again, and any query using
        // depo_miktar_irsaliye_detayli, cari_bakiye and the others fails on a connection that did
        // not pass through here.
        CreateFunction();
    }

    /**
     * Logs the SQL and runs it as a query. It reconnects first if anything is closed and returns
     * the ResultSet built by SqlKayitOku, which callers hand back to BaglantiKapat when done.
     */
    @Override
    public ResultSet sql_kayitoku(String sql) throws SQLException {
        log.info(sql);
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed()) {
            baglan();
        }
        ResultSet son_rs = null;
        try {
            // Under JDBC, executing again on a Statement closes the ResultSet it currently holds.
            // While a caller is still iterating an earlier result, for example
            // stokkarti_oku_all_kod while hazirla_stokkarti runs its lookups, a new statement is
            // created so that the outer rows stay readable.
            son_rs = veritabaniOkumaBaglanti.getResultSet();
            if (son_rs == null || son_rs.isClosed()) {
                return SqlKayitOku(veritabaniOkumaBaglanti, sql);
            } else {
                return SqlKayitOku(veritabaniBaglanti.createStatement(), sql);
            }
        } catch (Exception ex) {
            // If checking the shared statement's state throws, the query still runs on a new
            // statement rather than failing.
            return SqlKayitOku(veritabaniBaglanti.createStatement(), sql);
        }
    }

    /**
     * Logs and executes a non-query statement, with the same reconnect step and statement choice
     * as sql_kayitoku. This keeps a write from closing a result set that a caller is still
     * reading.
     */
    @Override
    public void sql_sorgu_calistir(String sql) throws SQLException {
        log.info(sql);
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed()) {
            baglan();
        }
        ResultSet son_rs = null;

        try {
            son_rs = veritabaniOkumaBaglanti.getResultSet();
            // The condition is the inverse of the one in sql_kayitoku but picks the same way: a
            // fresh statement when a result set is open, the shared one otherwise.
            if (son_rs != null && !son_rs.isClosed()) {
                SqlSorguCalistir(veritabaniBaglanti.createStatement(), sql);
            } else {
                SqlSorguCalistir(veritabaniOkumaBaglanti, sql);
            }
        } catch (Exception ex) {
            SqlSorguCalistir(veritabaniBaglanti.createStatement(), sql);
        }
    }

    /**
     * Registers eight scalar functions that SQL on this connection can call. Each one reads its
     * arguments positionally with value_text, value_int or value_double and answers through
     * result(...). Several run their own nested lookups through getValue while the outer statement
     * is still executing.
     */
    private void CreateFunction() throws SQLException {
        // fonk_cari_adi(cari_kod) returns the customer's cari_adi. When no row is found,
        // getValue's default "" is passed through Kontroller._isnull before being returned.
        Function.create(veritabaniBaglanti, "fonk_cari_adi", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                String cari_kod = metin(value_text(0));
                result(Kontroller._isnull(getValue("select cari_adi from CARI where cari_kod = '" + cari_kod + "'", "cari_adi", "", String.class)));
            }
        });
        // cari_bakiye(cari_kod) computes a customer balance from HAREKET and IHAREKET totals. Each
        // total is passed through fonk_evrak_deger_hesapla_cari_hareket, so every row contributes
        // a signed amount. carikarti_oku_kod and carikarti_oku_vergino select it as cari_bakiye.
        Function.create(veritabaniBaglanti, "cari_bakiye", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                String cari_kod = metin(value_text(0));
                // Selects HAREKET rows where the customer is the payment code (hareket_tip 0,
                // odeme_tip 3) or is the row's customer with evrak tip 6 or 7. The signed sum of
                // their hareket_genel_toplam becomes toplam, with ifnull giving 0 when no row
                // matches.
                String fatura = " SELECT ifnull(sum(fonk_evrak_deger_hesapla_cari_hareket(hareket_evrak_tip, hareket_genel_toplam,hareket_tip)), 0) as toplam\n" +
                        "                FROM HAREKET\n" +
                        " where (hareket_tip = 0 and hareket_odeme_kod = '" + cari_kod + "' and hareket_odeme_tip = 3)\n" +
                        "       or (hareket_cari_kod = '" + cari_kod + "' and (hareket_evrak_tip = 7 or hareket_evrak_tip = 6 )) and hareket_kapali = 'true';";
                // Runs the same selection on IHAREKET, limited to rows whose ihareket_fatura_id is
                // 0.
                String irsaliye = "  SELECT ifnull(sum(fonk_evrak_deger_hesapla_cari_hareket(ihareket_evrak_tip, ihareket_genel_toplam,ihareket_tip)), 0) as toplam\n" +
                        "                FROM IHAREKET  where (ihareket_tip = 0 and ihareket_odeme_kod = '" + cari_kod + "' and ihareket_odeme_tip = 3)\n" +
                        "       or (ihareket_cari_kod = '" + cari_kod + "' and (ihareket_evrak_tip = 7 or ihareket_evrak_tip = 6 )) and ihareket_kapali = 'true'" +
                        "                and ihareket_fatura_id = 0;";
                // Adds the two sums. getValue supplies 0.0 for either one if it yields nothing.
                result(getValue(fatura, "toplam", 0.0, Double.class) + getValue(irsaliye, "toplam", 0.0, Double.class));
            }
        });
        // depo_miktar(depo, stok_kod) returns a stock's net quantity in one depot from HAREKET
        // only. The argument order is depot first, then stock code.
        Function.create(veritabaniBaglanti, "depo_miktar", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                String sto_kod = metin(value_text(1));
                String depo = value_text(0);
                // Entries are signed by evrak tip: 1, 3 and 9 add hareket_miktar; 2 and 4 subtract
                // it; 5 adds when this depot is the entry depot and subtracts when it is the exit
                // depot; 8 contributes hareket_miktar2; any other tip contributes 0. For example,
                // rows of tip 1 (10), tip 2 (3) and tip 5 into this depot (4) give 10 - 3 + 4 =
                // 11.
                String sql = "SELECT ifnull(sum(\n" +
                        "                        case\n" +
                        "                            when (hareket_evrak_tip = 1) or (hareket_evrak_tip = 3) or (hareket_evrak_tip=9) or\n" +
                        "                                 (hareket_evrak_tip = 5 and hareket_giris_depo_kod = " + depo + ") then hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 2) or (hareket_evrak_tip = 4) or\n" +
                        "                                 (hareket_evrak_tip = 5 and hareket_cikis_depo_kod = " + depo + ")\n" +
                        "                                then (-1) * hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 8) then hareket_miktar2\n" +
                        "                            else 0 end), 0) as toplam\n" +
                        "FROM HAREKET\n" +
                        "WHERE hareket_stok_kod = '" + sto_kod + "'\n" +
                        "  and (hareket_giris_depo_kod = " + depo + " or hareket_cikis_depo_kod = " + depo + ");";

                result(getValue(sql, "toplam", 0.0, Double.class));
            }
        });
        // depo_miktar_irsaliye_detayli(depo, stok_kod, tarih) applies the depo_miktar sign rules
        // to both HAREKET and IHAREKET and counts only rows dated up to tarih. The stock reads
        // call it with date(), so each card's miktar is the quantity in param_cikis_depo as of the
        // current date.
        Function.create(veritabaniBaglanti, "depo_miktar_irsaliye_detayli", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                String sto_kod = metin(value_text(1));
                String depo = value_text(0);
                String tarih = metin(value_text(2));

                // The cutoff compares hareket_tarih_belge with datetime(tarih). A bare date such
                // as the result of date() becomes that day at 00:00:00.
                String hareket_sql = "SELECT ifnull(sum(\n" +
                        "                        case\n" +
                        "                            when (hareket_evrak_tip = 1) or (hareket_evrak_tip = 3) or (hareket_evrak_tip = 9) or\n" +
                        "                                 (hareket_evrak_tip = 5 and hareket_giris_depo_kod = " + depo + ") then hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 2) or (hareket_evrak_tip = 4) or\n" +
                        "                                 (hareket_evrak_tip = 5 and hareket_cikis_depo_kod = " + depo + ")\n" +
                        "                                then (-1) * hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 8) then hareket_miktar2\n" +
                        "                            else 0 end), 0) as toplam\n" +
                        "FROM HAREKET\n" +
                        "WHERE hareket_stok_kod = '" + sto_kod + "'\n" +
                        "  and (hareket_giris_depo_kod = " + depo + " or hareket_cikis_depo_kod = " + depo + ") and hareket_tarih_belge<=datetime('" + tarih + "');";

                // Uses the same CASE as the HAREKET query, on the ihareket_ columns. SQLite table
                // names are case-insensitive, so ihareket refers to IHAREKET.
                String irsaliye = "SELECT ifnull(sum(\n" +
                        "                        case\n" +
                        "                            when (ihareket_evrak_tip = 1) or (ihareket_evrak_tip = 3) or (ihareket_evrak_tip = 9)  or\n" +
                        "                                 (ihareket_evrak_tip = 5 and ihareket_giris_depo_kod = " + depo + ") then ihareket_miktar\n" +
                        "                            when (ihareket_evrak_tip = 2) or (ihareket_evrak_tip = 4) or\n" +
                        "                                 (ihareket_evrak_tip = 5 and ihareket_cikis_depo_kod = " + depo + ")\n" +
                        "                                then (-1) * ihareket_miktar\n" +
                        "                            when (ihareket_evrak_tip = 8) then ihareket_miktar2\n" +
                        "                            else 0 end), 0) as toplam\n" +
                        "FROM ihareket\n" +
                        "WHERE ihareket_stok_kod = '" + sto_kod + "'\n" +
                        "  and (ihareket_giris_depo_kod = " + depo + " or ihareket_cikis_depo_kod = " + depo + ") and ihareket_tarih_belge<=datetime('" + tarih + "');";

                // Returns the sum of both tables. Either half defaults to 0.0.
                result(getValue(hareket_sql, "toplam", 0.0, Double.class) + getValue(irsaliye, "toplam", 0.0, Double.class));
            }
        });
        // fonk_evrak_deger_hesapla_cari_hareket(evrak_tip, toplam, hareket_tip) returns toplam
        // with the sign its evrak tip carries on a customer balance. The cari_bakiye queries sum
        // its results.
        Function.create(veritabaniBaglanti, "fonk_evrak_deger_hesapla_cari_hareket", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                int id = value_int(0);
                double toplam = value_double(1);
                int hareket_tip = value_int(2);
                // A zero amount returns 0 before the type is checked, so zero rows never depend on
                // the mapping below.
                if (toplam == 0) {
                    result(0);
                } else {
                    // Types 1, 3 and 6 negate the amount; 2, 4, 5, 7 and 8 keep it; type 9 keeps
                    // it for hareket_tip 0 and negates it for 1. For example, (1, 150.0, 0) gives
                    // -150.0 and (9, 150.0, 1) gives -150.0. A type outside 1–9, or type 9 with
                    // any other hareket_tip, reaches no branch and sets no result.
                    if (id == 1) {
                        result(toplam * -1);
                    } else if (id == 2) {
                        result(toplam * 1);
                    } else if (id == 3) {
                        result(toplam * -1);
                    } else if (id == 4) {
                        result(toplam * 1);
                    } else if (id == 5) {
                        result(toplam * 1);
                    } else if (id == 6) {
                        result(toplam * -1);
                    } else if (id == 7) {
                        result(toplam * 1);
                    } else if (id == 8) {
                        result(toplam * 1);
                    } else if (id == 9 && hareket_tip == 0) {
                        result(toplam * 1);
                    } else if (id == 9 && hareket_tip == 1) {
                        result(toplam * -1);
                    }
                }
            }
        });
        // fonk_kdv_oran(departman_kod) looks up the department's VAT code and returns that code's
        // kdv_oran. It returns 0 when the department or its VAT row is missing.
        Function.create(veritabaniBaglanti, "fonk_kdv_oran", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                result(getValue("select kdv_oran from KDV WHERE kdv_kod = (select departman_kdv_kod from DEPARTMAN WHERE departman_kod = '" + metin(value_text(0)) + "')", "kdv_oran", 0, Integer.class));
            }
        });
        // fonk_stok_satis_fiyati(stok_kod, fiyat_kodu) returns the STOK_FIYAT price for that stock
        // and price code, or 0.0 when none exists.
        Function.create(veritabaniBaglanti, "fonk_stok_satis_fiyati", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                result(getValue("select fiyat_fiyat\n" +
                        "            from STOK_FIYAT\n" +
                        "            WHERE fiyat_stok_kod = '" + metin(value_text(0)) + "'\n" +
                        "              and fiyat_fiyat_kodu =" + value_int(1), "fiyat_fiyat", 0.0, Double.class));
            }
        });
        // stok_miktar(stok_kod) sums across all depots. Unlike depo_miktar, only types 1–4 and 8
        // count; tips 5 and 9 add nothing here.
        Function.create(veritabaniBaglanti, "stok_miktar", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                result(getValue("SELECT ifnull(sum(\n" +
                        "                        case\n" +
                        "                            when (hareket_evrak_tip = 1) or (hareket_evrak_tip = 3) then hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 2) or (hareket_evrak_tip = 4) then (-1) * hareket_miktar\n" +
                        "                            when (hareket_evrak_tip = 8) then hareket_miktar2\n" +
                        "                            else 0 end), 0) as toplam\n" +
                        "FROM HAREKET\n" +
                        "WHERE hareket_stok_kod = '" + metin(value_text(0)) + "'", "toplam", 0.0, Double.class));
            }
        });
        // evrak_iskonto(tutar, oran) returns the discount amount, which works out to tutar * oran
        // / 100. For example, tutar 200 with oran 10 gives 200 - 200 * 90 / 100 = 200 - 180 = 20.
        Function.create(veritabaniBaglanti, "evrak_iskonto", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                double tutar = value_double(0);
                double indirim_oran = value_double(1);
                result(tutar - (tutar * (100 - indirim_oran) / 100));
            }
        });
    }

    /**
     * Reads every stock card with its quantity in param_cikis_depo as of today. The BARKOD join
     * adds no selected columns, so DISTINCT merges the rows that would otherwise repeat once per
     * barcode of the same stock.
     */
    @Override
    public List<Stok> stokkarti_oku_all_kod() throws SQLException {
        ResultSet rs = sql_kayitoku("select distinct stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_bedenkod,stok_renkkod,stok_altgrupkod,stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun,stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif,stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis,stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,depo_miktar_irsaliye_detayli(" + param_cikis_depo + ", stok_kod,date()) as miktar from STOK left join BARKOD on stok_kod = barkod_stok_kod ");
        List<Stok> items = new ArrayList<>();
        // hazirla_stokkarti runs its own queries for each row while rs is still open. This is the
        // case that sql_kayitoku handles by using a fresh statement.
        while (rs.next()) {
            items.add(hazirla_stokkarti(rs));
        }
        BaglantiKapat(rs);
        return items;
    }

    /**
     * Returns the customer with exactly this code, or null when none exists. The balance comes
     * from the cari_bakiye SQL function, so it reflects the movement rows at the time of the read.
     */
    @Override
    public Cari carikarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("Select cari_kod ,cari_adi ,cari_soyadi,cari_vkn_tc ,cari_temsilci_kod,cari_sevk_adres_kod,cari_bolge_kod,cari_fatura_adres_kod,cari_vergi_dairesi_kod,cari_tip,cari_efatura,cari_efatura_tip,cari_eirsaliye,cari_limit,cari_cepno,cari_mail_adresi,cari_kilitli,cari_iskonto,cari_bakiye(cari_kod) as cari_bakiye,cari_efatura_baslangic_tarihi,cari_eirsaliye_baslangic_tarihi,cari_fiyat_kodu from CARI where cari_kod ='" + metin(kod) + "'");
        Cari cari = null;
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    /**
     * Same as carikarti_oku_kod but matches the tax or identity number (cari_vkn_tc). When several
     * customers share the number, only the first row returned is mapped.
     */
    @Override
    public Cari carikarti_oku_vergino(String vergi_no) throws SQLException {
        ResultSet rs = sql_kayitoku("Select cari_kod ,cari_adi ,cari_soyadi,cari_vkn_tc ,cari_temsilci_kod,cari_sevk_adres_kod,cari_bolge_kod,cari_fatura_adres_kod,cari_vergi_dairesi_kod,cari_tip,cari_efatura,cari_efatura_tip,cari_eirsaliye,cari_limit,cari_cepno,cari_mail_adresi,cari_kilitli,cari_iskonto,cari_bakiye(cari_kod) as cari_bakiye,cari_efatura_baslangic_tarihi,cari_eirsaliye_baslangic_tarihi,cari_fiyat_kodu from CARI where cari_vkn_tc ='" + metin(vergi_no) + "'");
        Cari cari = null;
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    /**
     * Inserts a customer. The registration and change user are both 'master' and both times are
     * local now; region and representative codes are stored empty. vergiDairesi must be non-null
     * because its kod is read. Flags are written as their string form in quotes and are read back
     * through Kontroller._ObjectToBoolean, while dates go through _tarihFormatSqllite into
     * datetime().
     */
    @Override
    public void carikarti_ekle(Cari cari) throws SQLException {
        String sql = "INSERT INTO CARI\n" +
                "(cari_kod          ,cari_kullanici_kayit,cari_tarih_kayit     ,cari_kullanici_degisim,cari_tarih_degisim,cari_adi          ,cari_soyadi          ,cari_bolge_kod,cari_temsilci_kod ,cari_sevk_adres_kod         ,cari_fatura_adres_kod         ,cari_vkn_tc            ,cari_vergi_dairesi_kod         ,cari_tip                         ,cari_efatura                ,cari_efatura_tip                  ,cari_eirsaliye                ,cari_limit         ,cari_cepno             ,cari_mail_adresi    ,cari_kilitli           ,cari_iskonto        ,cari_efatura_baslangic_tarihi                                    ,cari_eirsaliye_baslangic_tarihi                                      ,cari_fiyat_kodu     ) VALUES\n" +
                "('" + metin(cari.kod) + "','master'             ,datetime('now','localtime')  ,'master'               ,datetime('now','localtime') ,'" + metin(cari.adi) + "','" + metin(cari.soyadi) + "',''            ,''                ," + cari.sevk_adres_kod + " ," + cari.fatura_adres_kod + " ,'" + metin(cari.vergi_no) + "','" + metin(cari.vergiDairesi.kod) + "'," + cari.cariTipi.getValue() + " ,'" + cari.efatura_aktif + "'," + cari.faturaTipi.getValue() + ",'" + cari.eirsaliye_aktif + "'," + cari.limit + " ,'" + metin(cari.telefon) + "' ,'" + metin(cari.mail) + "' ,'" + cari.kilitli + "' ," + cari.iskonto + ",datetime('" + Kontroller._tarihFormatSqllite(cari.efatura_tarih) + "'),datetime('" + Kontroller._tarihFormatSqllite(cari.eirsaliye_tarih) + "'),'" + metin(cari.fiyat_kodu) + "')";
        sql_sorgu_calistir(sql);
    }

    /**
     * Overwrites every editable column of the customer identified by cari.kod and stamps the
     * change user and time. The registration columns are left untouched, and region and
     * representative codes are reset to empty.
     */
    @Override
    public void carikarti_guncelle(Cari cari) throws SQLException {
        sql_sorgu_calistir("UPDATE CARI set " +
                " cari_kullanici_degisim='master',cari_tarih_degisim=datetime('now','localtime') ," +
                "cari_adi='" + metin(cari.adi) + "'" +
                ",cari_soyadi='" + metin(cari.soyadi) + "'" +
                ",cari_bolge_kod='',cari_temsilci_kod=''" +
                ",cari_fatura_adres_kod=" + cari.fatura_adres_kod +
                ",cari_sevk_adres_kod=" + cari.sevk_adres_kod +
                ",cari_vkn_tc='" + metin(cari.vergi_no) + "'" +
                ",cari_vergi_dairesi_kod='" + metin(cari.vergiDairesi.kod) + "'" +
                ",cari_tip=" + cari.cariTipi.getValue() +
                ",cari_efatura='" + cari.efatura_aktif + "'" +
                ",cari_efatura_tip='" + cari.faturaTipi.getValue() + "'" +
                ",cari_eirsaliye='" + cari.eirsaliye_aktif + "'" +
                ",cari_limit='" + cari.limit + "'" +
                ",cari_cepno='" + metin(cari.telefon) + "'" +
                ",cari_mail_adresi='" + metin(cari.mail) + "'" +
                ",cari_kilitli='" + cari.kilitli + "'" +
                ",cari_iskonto=" + cari.iskonto +
                ",cari_efatura_baslangic_tarihi=datetime('" + Kontroller._tarihFormatSqllite(cari.efatura_tarih) + "')" +
                ",cari_eirsaliye_baslangic_tarihi=datetime('" + Kontroller._tarihFormatSqllite(cari.eirsaliye_tarih) + "')" +
                ",cari_fiyat_kodu='" + metin(cari.fiyat_kodu) + "'" +
                " where cari_kod='" + metin(cari.kod) + "'");
    }

    /**
     * Reports whether the customer already has an address with this numeric address code.
     * cari_adres_ekle uses it to choose between an update and an insert.
     */
    @Override
    protected boolean cari_adres_varmi(String cari_kod, int adres_kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select count(adres_kod) from CARI_ADRES where adres_cari_kod='" + metin(cari_kod) + "' and adres_kod='" + adres_kod + "'");
        // count() always yields one row, so the count itself decides
        boolean has_exist = rs.next() && rs.getInt(1) > 0;
        BaglantiKapat(rs);
        return has_exist;
    }

    /**
     * Upserts the customer's single address from getCariAdres(). The existence check uses cari.kod
     * and the address code parsed to an int, while the UPDATE's WHERE uses the address's own
     * adres_kod and cari_kod fields. A new row gets 'master' and local-now audit values.
     */
    @Override
    public void cari_adres_ekle(Cari cari) throws SQLException {
        CariAdres adres = cari.getCariAdres();
        if (cari_adres_varmi(cari.kod, Kontroller._IntegerParse(adres.adres_kod))) {
            sql_sorgu_calistir("UPDATE CARI_ADRES set " +
                    "adres_adres1='" + metin(adres.adres1) + "'" +
                    ",adres_adres2='" + metin(adres.adres2) + "'" +
                    ",adres_ulke='" + metin(adres.ulke) + "'" +
                    ",adres_sehir='" + metin(adres.sehir) + "'" +
                    ",adres_telefon1='" + metin(adres.telefon) + "'" +
                    ",adres_telefon2='" + metin(adres.mail) + "'" +
                    ",adres_efatura_alias='" + metin(adres.efatura_alias) + "'" +
                    ",adres_eirsaliye_alias='" + metin(adres.eirsaliye_alias) + "' where adres_kod='" + metin(adres.adres_kod) + "' and adres_cari_kod='" + metin(adres.cari_kod) + "'");
        } else {
            sql_sorgu_calistir("INSERT INTO CARI_ADRES(adres_kod              ,adres_cari_kod          ,adres_kullanici_kayit,adres_tarih_kayit,adres_kullanici_degisim,adres_tarih_degisim,adres_adres1          ,adres_adres2          ,adres_ulke          ,adres_sehir          ,adres_telefon1     ,adres_telefon2      ,adres_efatura_alias      ,adres_eirsaliye_alias) values    (" + adres.adres_kod + ",'" + metin(adres.cari_kod) + "','master'             ,datetime('now','localtime'),'master'               ,datetime('now','localtime')  ,'" + metin(adres.adres1) + "','" + metin(adres.adres2) + "','" + metin(adres.ulke) + "','" + metin(adres.sehir) + "','" + metin(adres.telefon) + "','" + metin(adres.mail) + "','" + metin(adres.efatura_alias) + "','" + metin(adres.eirsaliye_alias) + "')");
        }
    }

    /**
     * Maps a row from the carikarti_oku_* queries, which must include the cari_bakiye alias. Enum
     * columns are converted through getInstance, text flags through _ObjectToBoolean, and the
     * arguments not loaded from this row are passed as null or empty strings.
     */
    @Override
    protected Cari hazirla_carikarti(ResultSet rs) throws SQLException {
        return new Cari(
                rs.getString("cari_kod"),
                rs.getString("cari_adi"),
                rs.getString("cari_soyadi"),
                Enumlar.CariTipi.getInstance(rs.getInt("cari_tip")),
                rs.getString("cari_mail_adresi"),
                rs.getString("cari_vkn_tc"),
                null,
                rs.getInt("cari_sevk_adres_kod"),
                rs.getInt("cari_fatura_adres_kod"),
                Kontroller._ObjectToBoolean(rs.getString("cari_kilitli")),
                rs.getString("cari_cepno"),
                rs.getDouble("cari_iskonto"),
                rs.getDouble("cari_limit"),
                Kontroller._ObjectToBoolean(rs.getString("cari_eirsaliye")),
                rs.getTimestamp("cari_eirsaliye_baslangic_tarihi"),
                Kontroller._ObjectToBoolean(rs.getString("cari_efatura")),
                rs.getTimestamp("cari_efatura_baslangic_tarihi"),
                Enumlar.FaturaTipi.getInstance(rs.getInt("cari_efatura_tip")),
                rs.getInt("cari_fiyat_kodu"),
                rs.getDouble("cari_bakiye"),
                "",
                "",
                "",
                ""
        );
    }

    /**
     * Looks a stock up by its code or by any of its barcodes, through the BARKOD left join. Only
     * the first matching row is mapped, and null is returned when nothing matches. For example,
     * passing a barcode value finds the stock that owns it.
     */
    @Override
    public Stok stokkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_bedenkod,stok_renkkod,stok_altgrupkod,stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun,stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif,stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis,stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,depo_miktar_irsaliye_detayli(" + param_cikis_depo + ", stok_kod,date()) as miktar from STOK left join BARKOD on stok_kod = barkod_stok_kod  where stok_kod='" + metin(kod) + "' or barkod_barkod = '" + metin(kod) + "'");
        Stok stok = null;
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    /**
     * Exact-name lookup without the barcode join. The quantity is computed the same way as in the
     * code lookup, and null is returned when no stock has this name.
     */
    @Override
    public Stok stokkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_altgrupkod,stok_bedenkod,stok_renkkod,stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun,stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif,stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis,stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,depo_miktar_irsaliye_detayli(" + param_cikis_depo + ", stok_kod,date()) as miktar from STOK where stok_isim='" + isim.replace("'", "''") + "'");
        Stok stok = null;
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    /**
     * Shortcut for price code 1.
     */
    public double stokkarti_oku_satisfiyati(String kod) throws SQLException {
        return stokkarti_oku_satisfiyati(kod, 1);
    }

    /**
     * Returns fiyat_fiyat for the stock and price code, or 0 when there is no price row.
     * hazirla_stokkarti calls it for codes 1 and 2.
     */
    public double stokkarti_oku_satisfiyati(String kod, int fiyat_kod) throws SQLException {
        ResultSet resultSet = sql_kayitoku("select * from STOK_FIYAT where fiyat_stok_kod='" + metin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
        double fiyat = 0;
        if (resultSet.next()) {
            fiyat = resultSet.getDouble("fiyat_fiyat");
        }
        BaglantiKapat(resultSet);
        return fiyat;
    }

    /**
     * Inserts a stock card. Only unit slot 1 is filled, with stok.birim and a multiplier of
     * etiket_carpani; slots 2–5 get empty names and multiplier 1. Web sale and opening quantity
     * are set to 0 and both audit users to 'master'. Flags are written as their quoted string
     * form. The group and department objects must be non-null because their kod fields are read.
     */
    @Override
    public void stokkarti_ekle(Stok stok) throws SQLException {
        sql_sorgu_calistir("INSERT INTO STOK (" +
                "stok_tip               ," +
                "stok_kod         ," +
                "stok_isim           ," +
                "stok_tarih_kayit  ," +
                "stok_tarih_degisim ," +
                "stok_isim_kisa                                              ," +
                "stok_isim_yabanci          ," +
                "stok_birimadi1      ," +
                "stok_birimadi2," +
                "stok_birimadi3," +
                "stok_birimadi4," +
                "stok_birimadi5," +
                "stok_birim_katsayi1        ," +
                "stok_birim_katsayi2," +
                "stok_birim_katsayi3," +
                "stok_birim_katsayi4," +
                "stok_birim_katsayi5," +
                "stok_anagrupkod          ," +
                "stok_altgrupkod             ," +
                "stok_departman_toptan          ," +
                "stok_departman_perakende          ," +
                "stok_satisdursun           ," +
                "stok_alisdursun           ," +
                "stok_sevkdursun                ," +
                "stok_siparisdursun          ," +
                "stok_webde_satis," +
                "stok_alis_fiyati         ," +
                "stok_departman_satis         ," +
                "stok_puan           ," +
                "stok_sabitiskonto   ," +
                "stok_maxiskonto         ," +
                "stok_tartiliurun           ," +
                "stok_miktarkontrolu          ," +
                "stok_sonkullanimtarihiaktif," +
                "stok_sonkullanimgun ," +
                "stok_uretimyeri            ," +
                "stok_devirgirismiktari," +
                "stok_kullanici_kayit," +
                "stok_kullanici_degisim," +
                "stok_pasif) values(" +
                stok.satis_tipi + "," +
                "'" + metin(stok.kod) + "'," +
                "'" + stok.isim.replace("'", "''") + "'," +
                "current_timestamp ," +
                "current_timestamp  ," +
                "'" + stok.kisa_isim.replace("'", "''") + "'," +
                "'" + stok.yabanci_isim.replace("'", "''") + "'," +
                "'" + metin(stok.birim) + "'," +
                "''            ," +
                "''            ," +
                "''            ," +
                "''            ," +
                stok.etiket_carpani + "," +
                "1                  ," +
                "1                  ," +
                "1                  ," +
                "1                  ," +
                "'" + metin(stok.anaGrup.kod) + "'," +
                "'" + metin(stok.altGrup.kod) + "' ," +
                "'" + metin(stok.toptan_vergi.kod) + "'," +
                "'" + metin(stok.parekende_vergi.kod) + "'," +
                "'" + stok.satisa_kapat + "'," +
                "'" + stok.alisa_kapat + "'," +
                "'" + stok.transfere_kapat + "'," +
                "'" + stok.siparise_kapat + "'," +
                "0               ," +
                "'" + stok.alis_fiyat + "'," +
                "'" + stok.departman_satis + "'," +
                "'" + stok.puan + "'," +
                stok.iskonto + "," +
                stok.max_iskonto + "," +
                "'" + stok.tartili_urun + "'," +
                "'" + stok.miktar_kontrol + "'," +
                "'" + stok.skt_aktif + "'   ," +
                stok.skt_gun + "," +
                "'" + metin(stok.uretim_yeri) + "' ," +
                "0                    ," +
                "'master'            ," +
                "'master'              ," +
                "'" + stok.stok_pasif + "')");
    }

    /**
     * Stores one price per stock and price code. An existing row has only its price updated, and
     * its fiyat_birim is kept. A missing row is inserted with the given unit.
     */
    @Override
    public void stokkarti_fiyat_ekle(String kod, int fiyat_kod, double fiyat, int birim, int depo) throws SQLException {
        ResultSet resultSet = sql_kayitoku("select fiyat_fiyat from STOK_FIYAT where fiyat_stok_kod='" + metin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
        if (resultSet.next()) {
            double rs_fiyat = resultSet.getDouble("fiyat_fiyat");
            // The read's result set is closed before any write, so it is not left open while the
            // UPDATE runs.
            BaglantiKapat(resultSet);
            // An exact double comparison: an identical price skips the UPDATE and leaves the
            // change time unchanged.
            if (rs_fiyat != fiyat) {
                sql_sorgu_calistir("UPDATE STOK_FIYAT set fiyat_fiyat=" + fiyat + ", fiyat_kullanici_degisim='master',fiyat_tarih_degisim=current_timestamp where fiyat_stok_kod='" + metin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
            }
            return;
        }
        BaglantiKapat(resultSet);
        sql_sorgu_calistir("INSERT INTO STOK_FIYAT(fiyat_stok_kod,fiyat_kullanici_kayit,fiyat_tarih_kayit,fiyat_kullanici_degisim,fiyat_tarih_degisim,fiyat_fiyat_kodu,fiyat_birim,fiyat_fiyat) values('" + metin(kod) + "','master',current_timestamp,'master',current_timestamp," + fiyat_kod + "," + birim + "," + fiyat + ")");
    }

    /**
     * Inserts one barcode row for the stock, with enum values stored through getValue() and
     * 'master' audit fields.
     */
    @Override
    public void barkodkarti_ekle(Barkod barkod) throws SQLException {
        sql_sorgu_calistir("INSERT into BARKOD       (barkod_stok_kod          ,barkod_kullanici_kayit,barkod_tarih_kayit,barkod_kullanici_degisim,barkod_tarih_degisim,barkod_barkod          ,barkod_birim        ,barkod_tip                          ,barkod_icerik                     ) values('" + metin(barkod.stok_kod) + "','master'              ,current_timestamp ,'master'                ,current_timestamp   ,'" + metin(barkod.barkod) + "'," + barkod.birim + "," + barkod.barkodTipi.getValue() + ",'" + barkod.icerik.getValue() + "')");
    }

    /**
     * Inserts a main stock group under its given code.
     */
    @Override
    public void anagrupkarti_ekle(AnaGrup ana_grup) throws SQLException {
        sql_sorgu_calistir("Insert into STOK_ANAGRUP(ana_kod,ana_isim,ana_kullanici_kayit,ana_tarih_kayit,ana_kullanici_degisim,ana_tarih_degisim) values('" + metin(ana_grup.kod) + "','" + metin(ana_grup.isim) + "','master',current_timestamp,'master',current_timestamp)");
    }

    /**
     * Inserts a sub-group linked to its main group through alt_anakod, which is why
     * alt_grup.anaGrup must be non-null.
     */
    @Override
    public void altgrupkarti_ekle(AltGrup alt_grup) throws SQLException {
        sql_sorgu_calistir("insert into STOK_ALTGRUP(alt_kod,alt_kullanici_kayit,alt_tarih_kayit,alt_kullanici_degisim,alt_tarih_degisim,alt_anakod,alt_isim) values('" + metin(alt_grup.kod) + "','master',current_timestamp,'master',current_timestamp,'" + metin(alt_grup.anaGrup.kod) + "','" + metin(alt_grup.isim) + "')");
    }

    /**
     * Books a stock count as a movement row of EvrakTip.SayimGiris in series "SYM". Its order
     * number comes from hareket_uret_sirano, its time is now, and param_cikis_depo is used as both
     * depot codes. Because the type is not SatisIrsaliyesi, hareket_ekle writes it to HAREKET.
     */
    @Override
    public void stok_sayim_giris(SayimGiris sayimGiris) throws SQLException {
        hareket_ekle(new Hareket("", "SYM", hareket_uret_sirano("SYM", EvrakTip.SayimGiris), "", Calendar.getInstance().getTime(),
                0, 0, 1, "", "", param_cikis_depo, param_cikis_depo, sayimGiris.getSto_kod(), sayimGiris.getStok_olmasi_gereken_miktar(),
                1, 0.0, 0.0, 0.0, "", 0, 0.0, 0.0, EvrakTip.SayimGiris, 0.0, 0.0, 0.0,
                0.0, 0.0, "", 0, 0, "", 1, 0,
                sayimGiris.getStokSonMiktar(), "", "", true));
    }

    /**
     * Writes one movement row, with text fields escaped, the document date converted through
     * _tarihFormatSqllite into datetime(), the representative left empty, askida set to 'false'
     * and both audit users set to 'master'.
     */
    @Override
    public void hareket_ekle(Hareket hareket) throws SQLException {
        String sql = "";
        // Sales waybill lines go to IHAREKET with ihareket_ columns; every other document type
        // goes to HAREKET. The cari_bakiye and depo_miktar_irsaliye_detayli functions read both
        // tables.
        if (hareket.hareket_evrak_tip == EvrakTip.SatisIrsaliyesi) {
            sql = "INSERT INTO  IHAREKET       (" +
                    "ihareket_seri                 ," +
                    "ihareket_sira               ," +
                    "ihareket_belge_no                 ," +
                    "ihareket_kullanici_kayit," +
                    "ihareket_tarih_kayit," +
                    "ihareket_kullanici_degisim," +
                    "ihareket_tarih_degisim," +
                    "ihareket_tarih_belge                                                            ," +
                    "ihareket_evrak_tip                         ," +
                    "ihareket_tip                ," +
                    "ihareket_normal_iade              ," +
                    "ihareket_odeme_tip                ," +
                    "ihareket_odeme_kod                 ," +
                    "ihareket_cari_kod                 ," +
                    "ihareket_cikis_depo_kod                 ," +
                    "ihareket_giris_depo_kod                 ," +
                    "ihareket_stok_kod                 ," +
                    "ihareket_miktar               ," +
                    "ihareket_birim               ," +
                    "ihareket_birim_fiyat               ," +
                    "ihareket_kdv               ," +
                    "ihareket_tutar               ," +
                    "ihareket_departman_kod                 ," +
                    "ihareket_kdv_oran               ," +
                    "ihareket_aratoplam               ," +
                    "ihareket_genel_toplam               ," +
                    "ihareket_iskonto1               ," +
                    "ihareket_iskonto2               ," +
                    "ihareket_iskonto3               ," +
                    "ihareket_iskonto4               ," +
                    "ihareket_iskonto_aratoplam              ," +
                    "ihareket_aciklama                 ," +
                    "ihareket_aratoplam_isk_turu   ," +
                    "ihareket_temsilci_kod," +
                    "ihareket_fisno        ," +
                    "ihareket_satirno        ," +
                    "ihareket_miktar2              ," +
                    "ihareket_barkod     ," +
                    "ihareket_kasiyer                  ," +
                    "ihareket_askida," +
                    "ihareket_kapali         ," +
                    "ihareket_yazarkasa_fis            ," +
                    "ihareket_yazarkasa_z            ," +
                    "ihareket_cikti) values(" +
                    "'" + metin(hareket.hareket_seri) + "'," +
                    "" + hareket.hareket_sira + "," +
                    "'" + metin(hareket.hareket_belge_no) + "'," +
                    "'master'                ," +
                    "current_timestamp   ," +
                    "'master'                  ," +
                    "current_timestamp     ," +
                    "datetime('" + Kontroller._tarihFormatSqllite(hareket.hareket_tarih_belge) + "')," +
                    hareket.hareket_evrak_tip.getValue() + "," +
                    hareket.hareket_tip + "," +
                    hareket.hareket_normal_iade + "," +
                    hareket.hareket_odeme_tip + "," +
                    "'" + metin(hareket.hareket_odeme_kod) + "'," +
                    "'" + metin(hareket.hareket_cari_kod) + "'," +
                    "'" + metin(hareket.hareket_cikis_depo_kod) + "'," +
                    "'" + metin(hareket.hareket_giris_depo_kod) + "'," +
                    "'" + metin(hareket.hareket_stok_kod) + "'," +
                    "" + hareket.hareket_miktar + "," +
                    "" + hareket.hareket_birim + "," +
                    "" + hareket.hareket_birim_fiyat + "," +
                    "" + hareket.hareket_kdv + "," +
                    "" + hareket.hareket_tutar + "," +
                    "'" + metin(hareket.hareket_departman_kod) + "'," +
                    "" + hareket.hareket_kdv_oran + "," +
                    "" + hareket.hareket_aratoplam + "," +
                    "" + hareket.hareket_genel_toplam + "," +
                    "" + hareket.hareket_iskonto1 + "," +
                    "" + hareket.hareket_iskonto2 + "," +
                    "" + hareket.hareket_iskonto3 + "," +
                    "" + hareket.hareket_iskonto4 + "," +
                    "" + hareket.harket_iskonto_aratoplam + "," +
                    "'" + metin(hareket.hareket_aciklama) + "'," +
                    hareket.ara_toplam_tip + "," +
                    "''                   ," +
                    hareket.fis_no + "," +
                    hareket.satir_no + "," +
                    hareket.hareket_miktar2 + "," +
                    "'" + metin(hareket.barkod) + "'," +
                    "'" + metin(hareket.kasiyer_kod) + "'," +
                    "'false'        ," +
                    "'" + hareket.kapali + "'," +
                    "'" + metin(hareket.yazarkasa_fis_no) + "'," +
                    "'" + metin(hareket.yazarkasa_z_no) + "'," +
                    "'" + hareket.ciktiTipi.getValue() + "')";
        } else {
            // Same column order as the IHAREKET branch plus hareket_htip, which is filled with the
            // same hareket_tip value.
            sql = "INSERT INTO HAREKET        (" +
                    "hareket_seri                 ," +
                    "hareket_sira                ," +
                    "hareket_belge_no                  ," +
                    "hareket_kullanici_kayit," +
                    "hareket_tarih_kayit," +
                    "hareket_kullanici_degisim," +
                    "hareket_tarih_degisim," +
                    "hareket_tarih_belge                                                             ," +
                    "hareket_evrak_tip                          ," +
                    "hareket_tip                 ," +
                    "hareket_normal_iade               ," +
                    "hareket_odeme_tip                 ," +
                    "hareket_odeme_kod                  ," +
                    "hareket_cari_kod                  ," +
                    "hareket_cikis_depo_kod                  ," +
                    "hareket_giris_depo_kod                  ," +
                    "hareket_stok_kod                  ," +
                    "hareket_miktar                ," +
                    "hareket_birim                ," +
                    "hareket_birim_fiyat                ," +
                    "hareket_kdv                ," +
                    "hareket_tutar                ," +
                    "hareket_departman_kod                  ," +
                    "hareket_kdv_oran                ," +
                    "hareket_aratoplam                ," +
                    "hareket_genel_toplam                ," +
                    "hareket_iskonto1                ," +
                    "hareket_iskonto2                ," +
                    "hareket_iskonto3                ," +
                    "hareket_iskonto4                ," +
                    "hareket_iskonto_aratoplam               ," +
                    "hareket_aciklama                  ," +
                    "hareket_aratoplam_isk_turu    ," +
                    "hareket_htip               ," +
                    "hareket_temsilci_kod," +
                    "hareket_fisno         ," +
                    "hareket_satirno         ," +
                    "hareket_miktar2                ," +
                    "hareket_barkod          ," +
                    "hareket_kasiyer              ," +
                    "hareket_askida," +
                    "hareket_kapali           ," +
                    "hareket_yazarkasa_fis             ," +
                    "hareket_yazarkasa_z            ," +
                    "hareket_cikti) values(" +
                    "'" + metin(hareket.hareket_seri) + "'," +
                    "" + hareket.hareket_sira + "," +
                    "'" + metin(hareket.hareket_belge_no) + "'," +
                    "'master'               ," +
                    "current_timestamp  ," +
                    "'master'                 ," +
                    "current_timestamp    ," +
                    "datetime('" + Kontroller._tarihFormatSqllite(hareket.hareket_tarih_belge) + "')," +
                    hareket.hareket_evrak_tip.getValue() + "," +
                    hareket.hareket_tip + "," +
                    hareket.hareket_normal_iade + "," +
                    hareket.hareket_odeme_tip + "," +
                    "'" + metin(hareket.hareket_odeme_kod) + "'," +
                    "'" + metin(hareket.hareket_cari_kod) + "'," +
                    "'" + metin(hareket.hareket_cikis_depo_kod) + "'," +
                    "'" + metin(hareket.hareket_giris_depo_kod) + "'," +
                    "'" + metin(hareket.hareket_stok_kod) + "'," +
                    "" + hareket.hareket_miktar + "," +
                    "" + hareket.hareket_birim + "," +
                    "" + hareket.hareket_birim_fiyat + "," +
                    "" + hareket.hareket_kdv + "," +
                    "" + hareket.hareket_tutar + "," +
                    "'" + metin(hareket.hareket_departman_kod) + "'," +
                    "" + hareket.hareket_kdv_oran + "," +
                    "" + hareket.hareket_aratoplam + "," +
                    "" + hareket.hareket_genel_toplam + "," +
                    "" + hareket.hareket_iskonto1 + "," +
                    "" + hareket.hareket_iskonto2 + "," +
                    "" + hareket.hareket_iskonto3 + "," +
                    "" + hareket.hareket_iskonto4 + "," +
                    "" + hareket.harket_iskonto_aratoplam + "," +
                    "'" + metin(hareket.hareket_aciklama) + "'," +
                    hareket.ara_toplam_tip + "," +
                    hareket.hareket_tip + "," +
                    "''                  ," +
                    hareket.fis_no + "," +
                    hareket.satir_no + "," +
                    hareket.hareket_miktar2 + "," +
                    "'" + metin(hareket.barkod) + "'," +
                    "'" + metin(hareket.kasiyer_kod) + "'," +
                    "'false'        ," +
                    "'" + hareket.kapali + "'," +
                    "'" + metin(hareket.yazarkasa_fis_no) + "'," +
                    "'" + metin(hareket.yazarkasa_z_no) + "'," +
                    "'" + hareket.ciktiTipi.getValue() + "')";
        }
        sql_sorgu_calistir(sql);
    }

    /**
     * Returns every barcode of the stock, or an empty list when it has none.
     */
    @Override
    public List<Barkod> barkodkarti_okustokkod(String sto_kod) throws SQLException {
        List<Barkod> barkods = new ArrayList<>();
        ResultSet rs = sql_kayitoku("select * from BARKOD where barkod_stok_kod='" + metin(sto_kod) + "'");
        while (rs.next()) {
            barkods.add(hazirla_barkodkarti(rs));
        }
        BaglantiKapat(rs);
        return barkods;
    }

    /**
     * Builds a Stok from a row that has the stock column list and the miktar alias. It queries the
     * main group, sub-group, both departments and the prices for codes 1 and 2, so each mapped row
     * costs six extra queries. Missing groups come back as empty placeholders from the *_oku_kod
     * methods.
     */
    @Override
    protected Stok hazirla_stokkarti(ResultSet rs) throws SQLException {
        return new Stok(
                rs.getString("stok_kod"),
                rs.getString("stok_isim"),
                rs.getString("stok_isim_kisa"),
                rs.getString("stok_isim_yabanci"),
                anagrupkarti_oku_kod(rs.getString("stok_anagrupkod")),
                altgrupkarti_oku_kod(rs.getString("stok_altgrupkod")),
                departman_oku(rs.getString("stok_departman_perakende")),
                departman_oku(rs.getString("stok_departman_toptan")),
                rs.getString("stok_birimadi1"),
                rs.getDouble("stok_birim_katsayi1"),
                Kontroller._ObjectToBoolean(rs.getString("stok_alisdursun")),
                Kontroller._ObjectToBoolean(rs.getString("stok_satisdursun")),
                Kontroller._ObjectToBoolean(rs.getString("stok_siparisdursun")),
                Kontroller._ObjectToBoolean(rs.getString("stok_sevkdursun")),
                Kontroller._ObjectToBoolean(rs.getString("stok_departman_satis")),
                Kontroller._ObjectToBoolean(rs.getString("stok_tartiliurun")),
                true,
                stokkarti_oku_satisfiyati(rs.getString("stok_kod")),
                stokkarti_oku_satisfiyati(rs.getString("stok_kod"), 2),
                rs.getDouble("stok_alis_fiyati"),
                rs.getInt("stok_puan"),
                Kontroller._ObjectToBoolean(rs.getString("stok_sonkullanimtarihiaktif")),
                rs.getInt("stok_sonkullanimgun"),
                rs.getString("stok_uretimyeri"),
                rs.getDouble("stok_sabitiskonto"),
                rs.getDouble("stok_maxiskonto"),
                rs.getDouble("miktar"),
                Kontroller._ObjectToBoolean(rs.getString("stok_pasif"))
        );
    }

    /**
     * Returns the department with its VAT code and rate through a LEFT JOIN, or null when the code
     * is unknown.
     */
    @Override
    public Departman departman_oku(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("SELECT DEPARTMAN.departman_kod,DEPARTMAN.departman_tip,DEPARTMAN.departman_isim,KDV.kdv_oran,KDV.kdv_kod,departman_yemek_ceki FROM DEPARTMAN LEFT OUTER JOIN KDV ON DEPARTMAN.departman_kdv_kod = KDV.kdv_kod where departman_kod='" + metin(kod) + "'");
        Departman departman = null;
        if (rs.next()) {
            departman = hazirla_departman(rs);
        }
        BaglantiKapat(rs);
        return departman;
    }

    /**
     * Returns every department with its VAT row joined in, with no filter and no ORDER BY.
     */
    @Override
    public List<Departman> departman_oku_perakende() throws SQLException {
        ResultSet rs = sql_kayitoku("select * FROM DEPARTMAN LEFT OUTER JOIN KDV ON DEPARTMAN.departman_kdv_kod = KDV.kdv_kod");
        List<Departman> departman_list = new ArrayList<>();
        while (rs.next()) {
            departman_list.add(hazirla_departman(rs));
        }
        BaglantiKapat(rs);
        return departman_list;
    }

    /**
     * Builds the department and its KDV from the same row. The meal-voucher flag is true only when
     * departman_yemek_ceki is exactly 1.
     */
    @Override
    protected Departman hazirla_departman(ResultSet rs) throws SQLException {
        return new Departman(rs.getString("departman_kod"),
                rs.getString("departman_isim"),
                hazirla_kdvkarti(rs),
                Departman.Departman_Tip.getInstance(rs.getInt("departman_tip")),
                rs.getInt("departman_yemek_ceki") == 1
        );
    }

    /**
     * With the LEFT JOIN, a department without a VAT row yields a null kdv_kod and a rate of 0,
     * since getInt returns 0 for SQL NULL.
     */
    protected KDV hazirla_kdvkarti(ResultSet rs) throws SQLException {
        return new KDV(rs.getString("kdv_kod"), rs.getInt("kdv_oran"));
    }

    /**
     * Needs ana_kod and ana_isim in the row.
     */
    @Override
    protected AnaGrup hazirla_anagrupkarti(ResultSet rs) throws SQLException {
        return new AnaGrup(rs.getString("ana_kod"), rs.getString("ana_isim"));
    }

    /**
     * Builds the main group and the sub-group from the same joined row, so the query must select
     * ana_kod, ana_isim, alt_kod and alt_isim.
     */
    @Override
    protected AltGrup hazirla_altgrupkarti(ResultSet rs) throws SQLException {
        return new AltGrup(hazirla_anagrupkarti(rs), rs.getString("alt_kod"), rs.getString("alt_isim"));
    }

    /**
     * Converts the numeric barcode type and content columns to their enums through getInstance.
     */
    @Override
    protected Barkod hazirla_barkodkarti(ResultSet rs) throws SQLException {
        return new Barkod(rs.getString("barkod_stok_kod"), rs.getString("barkod_barkod"), Enumlar.BarkodTipi.getInstance(rs.getInt("barkod_tip")), Enumlar.BarkodIcerik.getInstance(rs.getInt("barkod_icerik")), rs.getInt("barkod_birim"));
    }

    /**
     * Stok kartı güncelleme
     */
    @Override
    public void stokkarti_guncelle(Stok stok) throws SQLException {
        // Overwrites the editable stock columns by stok_kod and stamps the change time and user.
        // Only unit slot 1 is updated, and barcodes and prices are left as they are.
        sql_sorgu_calistir("Update STOK set " +
                "stok_isim='" + stok.isim.replace("'", "''") + "'," +
                "stok_isim_kisa='" + stok.kisa_isim.replace("'", "''") + "'," +
                "stok_isim_yabanci='" + stok.yabanci_isim.replace("'", "''") + "'," +
                "stok_anagrupkod='" + metin(stok.anaGrup.kod) + "'," +
                "stok_altgrupkod='" + metin(stok.altGrup.kod) + "'," +
                "stok_departman_toptan='" + metin(stok.toptan_vergi.kod) + "'," +
                "stok_departman_perakende='" + metin(stok.parekende_vergi.kod) + "'," +
                "stok_satisdursun='" + stok.satisa_kapat + "'," +
                "stok_alisdursun= '" + stok.alisa_kapat + "'," +
                "stok_sevkdursun='" + stok.transfere_kapat + "'," +
                "stok_siparisdursun='" + stok.siparise_kapat + "'," +
                "stok_alis_fiyati=" + stok.alis_fiyat + "," +
                "stok_departman_satis='" + stok.departman_satis + "'," +
                "stok_puan='" + stok.puan + "'," +
                "stok_tartiliurun='" + stok.tartili_urun + "'," +
                "stok_miktarkontrolu='" + stok.miktar_kontrol + "'," +
                "stok_sonkullanimtarihiaktif='" + stok.skt_aktif + "'," +
                "stok_sonkullanimgun='" + stok.skt_gun + "'," +
                "stok_uretimyeri='" + metin(stok.uretim_yeri) + "'," +
                "stok_birimadi1='" + metin(stok.birim) + "'," +
                "stok_maxiskonto=" + stok.max_iskonto + "," +
                "stok_sabitiskonto=" + stok.iskonto + "," +
                "stok_birim_katsayi1=" + stok.etiket_carpani + "," +
                "stok_tip=" + stok.satis_tipi + "," +
                "stok_pasif='" + stok.stok_pasif + "' , stok_tarih_degisim=current_timestamp,stok_kullanici_degisim='master'" +
                "" +
                " where stok_kod='" + metin(stok.kod) + "'");
    }

    /**
     * Matches with LIKE, so % and _ in kod act as wildcards, and SQLite's LIKE ignores case for
     * ASCII letters by default. Only the first match is returned, or null when there is none.
     */
    @Override
    public Barkod barkodkarti_oku_barkod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select * from BARKOD where barkod_barkod like '" + metin(kod) + "'");
        Barkod barkod = null;
        if (rs.next()) {
            barkod = hazirla_barkodkarti(rs);
        }
        BaglantiKapat(rs);
        return barkod;
    }

    /**
     * Updates type, content and unit of the row keyed by the barcode text. The owning stock code
     * is not changed.
     */
    @Override
    public void barkodkarti_guncelle(Barkod barkod) throws SQLException {
        sql_sorgu_calistir("UPDATE BARKOD set barkod_tip=" + barkod.barkodTipi.getValue() + ",barkod_icerik='" + barkod.icerik.getValue() + "', barkod_birim=" + barkod.birim + " ,barkod_kullanici_degisim='master',barkod_tarih_degisim=current_timestamp where barkod_barkod='" + metin(barkod.barkod) + "'");
    }

    /**
     * Returns the sub-group joined with its main group. When none is found it returns a
     * placeholder with a null main group and empty code and name, so callers never receive null. A
     * sub-group whose main group row is missing also gets the placeholder, because this is an
     * inner join.
     */
    @Override
    public AltGrup altgrupkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim ,alt_kod,alt_isim from STOK_ALTGRUP  join STOK_ANAGRUP on alt_anakod = ana_kod where alt_kod='" + metin(kod) + "'");
        AltGrup altGrup = new AltGrup(null, "", "");
        if (rs.next()) {
            altGrup = hazirla_altgrupkarti(rs);
        }
        BaglantiKapat(rs);
        return altGrup;
    }

    /**
     * Name lookup for a sub-group with its main group. Unlike the code lookup, it returns null
     * when nothing matches.
     */
    @Override
    public AltGrup altgrupkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select alt_kod,alt_isim,ana_kod,ana_isim  from STOK_ALTGRUP join STOK_ANAGRUP on alt_anakod = ana_kod where alt_isim='" + metin(isim) + "'");
        AltGrup altGrup = null;
        if (rs.next()) {
            altGrup = hazirla_altgrupkarti(rs);
        }
        BaglantiKapat(rs);
        return altGrup;
    }

    /**
     * Exact-name lookup for a main group, or null when nothing matches.
     */
    @Override
    public AnaGrup anagrupkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim from STOK_ANAGRUP where ana_isim='" + metin(isim) + "'");
        AnaGrup anaGrup = null;
        if (rs.next()) {
            anaGrup = hazirla_anagrupkarti(rs);
        }
        BaglantiKapat(rs);
        return anaGrup;
    }

    /**
     * The next main group code is max(ana_id) + 1, or 1 for an empty table, formatted with
     * Ayarlar.kod_uret_format. For example, a highest id of 41 gives 42 before formatting. The
     * aggregate always returns one row, so the if normally runs.
     */
    @Override
    public String anagrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select  ifnull(max(ana_id),0)+1 as ana_kod from STOK_ANAGRUP limit 1");
        String s = "";
        if (resultSet.next()) {
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("ana_kod"));
        }
        BaglantiKapat(resultSet);
        return s;
    }

    /**
     * Same max + 1 scheme over alt_id for sub-groups.
     */
    @Override
    public String altgrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select  ifnull(max(alt_id),0)+1 as alt_kod from STOK_ALTGRUP limit 1");
        String s = "";
        if (resultSet.next()) {
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("alt_kod"));
        }
        BaglantiKapat(resultSet);
        return s;
    }

    /**
     * Same max + 1 scheme over stok_id for stock codes.
     */
    @Override
    public String stokkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select ifnull(max(stok_id),0)+1 as stok_kod from STOK limit 1");
        String kod = "";
        if (resultSet.next()) {
            kod = String.format(Ayarlar.kod_uret_format, resultSet.getInt("stok_kod"));
        }
        BaglantiKapat(resultSet);
        return kod;
    }

    /**
     * Returns the main group or a placeholder with empty code and name, never null.
     * hazirla_stokkarti relies on this for stocks without a group.
     */
    @Override
    public AnaGrup anagrupkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim from STOK_ANAGRUP where ana_kod='" + metin(kod) + "'");
        AnaGrup anaGrup = new AnaGrup("", "");
        if (rs.next()) {
            anaGrup = hazirla_anagrupkarti(rs);
        }
        BaglantiKapat(rs);
        return anaGrup;
    }

    /**
     * Renames a main group in place; its code is the key and stays unchanged.
     */
    @Override
    public void anagrupkarti_guncelle(AnaGrup ana_grup) throws SQLException {
        sql_sorgu_calistir("Update STOK_ANAGRUP set ana_isim='" + metin(ana_grup.isim) + "',ana_kullanici_degisim='master',ana_tarih_degisim=current_timestamp where ana_kod='" + metin(ana_grup.kod) + "'");
    }

    /**
     * Same mapping as departman_oku_perakende, but ordered by department code.
     */
    @Override
    public List<Departman> departmankarti_oku() throws SQLException {
        ResultSet rs = sql_kayitoku("SELECT DEPARTMAN.departman_kod,DEPARTMAN.departman_tip,DEPARTMAN.departman_isim,KDV.kdv_oran,KDV.kdv_kod,departman_yemek_ceki FROM DEPARTMAN LEFT OUTER JOIN KDV ON DEPARTMAN.departman_kdv_kod = KDV.kdv_kod order by departman_kod ");
        List<Departman> departman_list = new ArrayList<>();
        while (rs.next()) {
            departman_list.add(hazirla_departman(rs));
        }
        BaglantiKapat(rs);
        return departman_list;
    }

    /**
     * Updates a sub-group's name and its main group link, keyed by alt_kod.
     */
    @Override
    public void altgrupkarti_guncelle(AltGrup alt_grup) throws SQLException {
        sql_sorgu_calistir("update STOK_ALTGRUP set alt_kullanici_degisim='master',alt_tarih_degisim=current_timestamp,alt_anakod='" + metin(alt_grup.anaGrup.kod) + "',alt_isim='" + metin(alt_grup.isim) + "' where alt_kod='" + metin(alt_grup.kod) + "'");
    }

    /**
     * The next order number within a series and document type is max + 1 in IHAREKET for sales
     * waybills and in HAREKET otherwise. The first row in a series gets 1, and getValue also falls
     * back to 1. For example, existing SYM count rows numbered up to 7 give 8.
     */
    @Override
    public int hareket_uret_sirano(String seri_kod, EvrakTip hareket_tip) throws SQLException {
        String sql = "";
        if (hareket_tip == EvrakTip.SatisIrsaliyesi) {
            sql = "select ifnull(max(ihareket_sira),0)+1 as sira from IHAREKET where ihareket_seri='" + metin(seri_kod) + "' and ihareket_evrak_tip=" + hareket_tip.getValue();
        } else {
            sql = "select ifnull(max(hareket_sira),0)+1 as sira from HAREKET where hareket_seri='" + metin(seri_kod) + "' and hareket_evrak_tip=" + hareket_tip.getValue();
        }

        return getValue(sql, "sira", 1, Integer.class);
    }

    /**
     * Returns every tax office as code and name pairs; SQLite resolves the lowercase table name
     * regardless of case.
     */
    @Override
    public List<VergiDairesi> getVergiDairesi() throws SQLException {
        ResultSet rs = sql_kayitoku("select vergidairesi_kod ,vergidairesi_isim  from vergidairesi");
        List<VergiDairesi> items = new ArrayList<>();
        while (rs.next()) {
            items.add(new VergiDairesi(rs.getString("vergidairesi_kod"), rs.getString("vergidairesi_isim")));
        }
        BaglantiKapat(rs);
        return items;
    }

}
