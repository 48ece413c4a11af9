/*
 * Abstract base for reading and writing stock, group, barcode and tax data in a SQL Server
 * database over JDBC, with subclasses supplying the customer, stock-lookup and insert operations.
 * Every query method first reconnects through baglan when the connection or the shared Statement
 * is null or closed, so callers never have to connect first. Reads go either through the shared
 * Statement, with values escaped by sqlMetin/sqlDeger, or through parameterized PreparedStatements
 * that close with their result set. Tax departments, main groups and sub groups are cached per
 * instance after the first lookup. New group and stock codes come from a row count plus one, which
 * is then probed upward until the code is free.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.Db;

import com.zalbetra.ZalbetraPosAktarim.Frm_HataYakalama;
import com.zalbetra.ZalbetraPosAktarim.Models.AltGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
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

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract public class DB {
    /**
     * Each SQL string is logged at info level before it runs, in both read and update paths.
     */
    final protected Log log = LogFactory.getLog(DB.class);
    /**
     * This value is written into the lastup_user columns by the stock, main group and sub group
     * updates.
     */
    final protected int mikro_kullanici_kodu = 1;
    final protected String sunucu;
    final protected String sifre;
    final protected String kullaniciAdi;
    final protected String VeriTabaniAdi;
    /**
     * Selects which sto_birimN_katsayi column stokkarti_guncelle writes the label multiplier to;
     * the default 2 targets sto_birim2_katsayi.
     */
    protected int param_etiket_birim_carpan = 2;
    protected int param_cikis_depo = 1;
    protected int param_fiyat_kodu = 1;
    protected int param_fiyat_kodu2 = 2;

    /**
     * Both stay null until the first query calls baglan. Each query method reconnects when either
     * one is null or closed.
     */
    protected Connection veritabaniBaglanti;
    protected Statement veritabaniOkumaBaglanti;

    public DB(String sunucu, String sifre, String kullaniciAdi, String veriTabaniAdi, int param_etiket_birim_carpan, int param_cikis_depo, int param_fiyat_kodu, int param_fiyat_kodu2) {

        this.param_etiket_birim_carpan = param_etiket_birim_carpan;
        this.param_cikis_depo = param_cikis_depo;
        this.param_fiyat_kodu = param_fiyat_kodu;
        this.param_fiyat_kodu2 = param_fiyat_kodu2;
        this.sunucu = sunucu;
        this.sifre = sifre;
        this.kullaniciAdi = kullaniciAdi;
        this.VeriTabaniAdi = veriTabaniAdi;
    }

    public void baglan() throws SQLException {
        // User name and password go into the URL unescaped. encrypt=true asks the driver for TLS,
        // and trustServerCertificate=true makes it accept the server certificate without
        // validating the chain.
        String baglanti_sorgu = String.format("jdbc:sqlserver://%s;databaseName=%s;user=%s;password=%s;encrypt=true;trustServerCertificate=true;", sunucu, VeriTabaniAdi, kullaniciAdi, sifre);
        veritabaniBaglanti = DriverManager.getConnection(baglanti_sorgu);
        // This one Statement is shared by reads and updates for as long as no result set from it
        // is still open.
        veritabaniOkumaBaglanti = veritabaniBaglanti.createStatement();

    }

    /**
     * Thin wrappers so the class can run SQL against either the shared Statement or a temporary
     * one.
     */
    final protected ResultSet SqlKayitOku(Statement statement, String sql) throws SQLException {

        return statement.executeQuery(sql);


    }

    final protected void SqlSorguCalistir(Statement statement, String sql) throws SQLException {
        statement.executeUpdate(sql);
    }

    /**
     * Skips the reconnect check, so veritabaniBaglanti must already be open; the caller owns the
     * returned statement and must close it.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return veritabaniBaglanti.prepareStatement(sql);
    }

    /**
     * The caller owns the returned result set. When it came from the shared Statement, closing it
     * leaves the Statement reusable; when it came from a temporary one, closing it also closes
     * that Statement.
     */
    public ResultSet sql_kayitoku(String sql) throws SQLException {
        log.info(sql);
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed())
            baglan();

        // Okuma statement'inin sonucu hala aciksa yeni bir statement ile calis
        ResultSet son_rs = veritabaniOkumaBaglanti.getResultSet();
        // Running a new query on a Statement closes the ResultSet it still holds open, so a caller
        // still reading one gets a fresh Statement instead of losing its rows.
        // That Statement closes itself with its result set.
        if (son_rs != null && !son_rs.isClosed()) {
            Statement statement = veritabaniBaglanti.createStatement();
            statement.closeOnCompletion();
            return SqlKayitOku(statement, sql);
        } else
            return SqlKayitOku(veritabaniOkumaBaglanti, sql);
    }

    // Degerleri parametre olarak gonderir; statement sonuc kumesiyle birlikte kapanir
    public ResultSet sql_kayitoku(String sql, Object... parametreler) throws SQLException {
        // The caller must close the result set, for example with BaglantiKapat; only then does
        // closeOnCompletion release the PreparedStatement.
        PreparedStatement statement = parametreli(sql, parametreler);
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    /**
     * try-with-resources closes the statement even when executeUpdate throws.
     */
    public void sql_sorgu_calistir(String sql, Object... parametreler) throws SQLException {
        try (PreparedStatement statement = parametreli(sql, parametreler)) {
            statement.executeUpdate();
        }
    }

    /**
     * Values bind in array order to 1-based placeholders, so the first element fills the first ?.
     * An empty array binds nothing, and setObject infers the SQL type from each Java type.
     */
    private PreparedStatement parametreli(String sql, Object[] parametreler) throws SQLException {
        log.info(sql);
        // The shared Statement is checked here too, even though this path does not use it, so a
        // later call to sql_kayitoku(String) still finds an open one.
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed())
            baglan();
        PreparedStatement statement = prepareStatement(sql);
        for (int i = 0; i < parametreler.length; i++)
            statement.setObject(i + 1, parametreler[i]);
        return statement;
    }

    public void sql_sorgu_calistir(String sql) throws SQLException {
        log.info(sql);
        if (veritabaniBaglanti == null || veritabaniOkumaBaglanti == null || veritabaniBaglanti.isClosed() || veritabaniOkumaBaglanti.isClosed())
            baglan();

        // If a caller is still reading a result from the shared Statement, the update runs on a
        // short-lived Statement, so that open result is not closed underneath the caller.
        ResultSet son_rs = veritabaniOkumaBaglanti.getResultSet();
        if (son_rs != null && !son_rs.isClosed()) {
            try (Statement statement = veritabaniBaglanti.createStatement()) {
                SqlSorguCalistir(statement, sql);
            }
        } else
            SqlSorguCalistir(veritabaniOkumaBaglanti, sql);
    }


    public List<Cari> carikarti_oku_all_kod() throws SQLException {
        return null;
    }



    /**
     * All codes are read to the end before any card is loaded, then each card is fetched through
     * the subclass stokkarti_oku_kod, one query per code. An empty STOKLAR table yields an empty
     * list.
     */
    public List<Stok> stokkarti_oku_all_kod() throws SQLException {
        List<String> sto_kods = new ArrayList<>();
        ResultSet rs = sql_kayitoku("select sto_kod from STOKLAR");
        while (rs.next()) {
            sto_kods.add(rs.getString("sto_kod"));
        }
        List<Stok> stoks = new ArrayList<>();
        for (String s : sto_kods
        ) {
            stoks.add(stokkarti_oku_kod(s));
        }
        return stoks;
    }

    abstract public Cari carikarti_oku_kod(String kod) throws SQLException;

    abstract public Cari carikarti_oku_vergino(String vergiNo) throws SQLException;

    abstract public void carikarti_ekle(Cari cari) throws SQLException;

    abstract public void carikarti_guncelle(Cari cari) throws SQLException;

    abstract protected boolean cari_adres_varmi(String cariKod, int adresNo) throws SQLException;

    abstract public void cari_adres_ekle(Cari cari) throws SQLException;

    abstract protected Cari hazirla_carikarti(ResultSet rs) throws SQLException;

    abstract public Stok stokkarti_oku_isim(String isim) throws SQLException;

    abstract public Stok stokkarti_oku_kod(String kod) throws SQLException;

    abstract public void stokkarti_ekle(Stok stok) throws SQLException;


    abstract public void stokkarti_fiyat_ekle(String stokKod, int fiyatKodu, double fiyat, int birimNo, int paraBirimi) throws SQLException;

    abstract public void barkodkarti_ekle(Barkod barkod) throws SQLException;

    abstract public void anagrupkarti_ekle(AnaGrup anaGrup) throws SQLException;

    abstract public void altgrupkarti_ekle(AltGrup altGrup) throws SQLException;

    abstract public void stok_sayim_giris(SayimGiris sayimGiris) throws SQLException;

    abstract public void hareket_ekle(Hareket hareket) throws SQLException;


    /**
     * Rows with a higher bar_master value come first, and the stock code is quote-escaped before
     * it is embedded. An unknown stock code returns an empty list.
     */
    public List<Barkod> barkodkarti_okustokkod(String sto_kod) throws SQLException {
        List<Barkod> barkods = new ArrayList<Barkod>();
        ResultSet rs = sql_kayitoku("select bar_stokkodu,bar_kodu,bar_barkodtipi,bar_icerigi,bar_bedenpntr,bar_renkpntr " +
                "from BARKOD_TANIMLARI where bar_stokkodu='" + sqlMetin(sto_kod) + "' order by bar_master desc");
        while (rs.next()) {
            barkods.add(hazirla_barkodkarti(rs));
        }
        BaglantiKapat(rs);
        return barkods;
    }

    /**
     * The row must carry the aliased columns katsayi, satis_fiyat1, satis_fiyat2 and miktar from
     * the subclass query. The group arguments are empty placeholders that are replaced just below,
     * the tax departments are matched by code against the cached list, and the two positional
     * booleans are fixed to false.
     */
    protected Stok hazirla_stokkarti(ResultSet rs) throws SQLException {
        Stok stok = new Stok(rs.getString("sto_kod"), rs.getString("sto_isim"), rs.getString("sto_kisa_ismi"),
                rs.getString("sto_yabanci_isim"), new AnaGrup("", ""), new AltGrup(null, "", ""),
                departman_oku(rs.getString("sto_perakende_vergi")), departman_oku(rs.getString("sto_toptan_vergi")),
                rs.getString("sto_birim1_ad"), rs.getDouble("katsayi"), rs.getBoolean("sto_malkabul_dursun"),
                rs.getBoolean("sto_satis_dursun"), rs.getBoolean("sto_siparis_dursun"), false, false,
                rs.getBoolean("sto_kasa_tarti_fl"), rs.getBoolean("sto_eksiyedusebilir_fl"),
                rs.getDouble("satis_fiyat1"), rs.getDouble("satis_fiyat2"), rs.getDouble("sto_standartmaliyet"),
                rs.getInt("sto_puan"), rs.getBoolean("sto_SKT_fl"), rs.getInt("sto_RafOmru"),
                rs.getString("sto_mensei"), rs.getDouble("sto_KasaIskontoOrani"), rs.getDouble("sto_maxiskonto_orani"),
                rs.getDouble("miktar"), rs.getBoolean("sto_pasif_fl"));
        // These replace the placeholder groups with cached lookups, so a repeated group code costs
        // no further query.
        stok.anaGrup = anagrupkarti_oku_kod(rs.getString("sto_anagrup_kod"));
        stok.altGrup = altgrupkarti_oku_kod(rs.getString("sto_altgrup_kod"));
        return stok;
    }

    /**
     * Case-insensitive match on the code; it returns null when nothing matches, including when kod
     * is null, because equalsIgnoreCase(null) is false.
     */
    public Departman departman_oku(String kod) throws SQLException {
        return departman_oku_perakende().stream().filter(departman -> departman.kod.equalsIgnoreCase(kod)).findFirst().orElse(null);
    }

    /**
     * Filled on the first call and kept for the life of the instance; nothing in this class resets
     * it, so tax changes made in the database are not picked up.
     */
    private List<Departman> departmanList = null;

    public List<Departman> departman_oku_perakende() throws SQLException {
        if (departmanList == null) {
            // The T-SQL fills a table variable with tax slots 1 to 10 from fn_VergiYuzde and
            // fn_VergiIsim and returns only slots with a non-empty name. isYemekCeki is always the
            // literal 'false'.
            ResultSet rs = sql_kayitoku(
                    "DECLARE @vergi table ( id INTEGER,yuzde float , adi VARCHAR(15))\n" +
                            "DECLARE @Counter INT\n" +
                            "SET @Counter=1\n" +
                            "WHILE ( @Counter <= 10)\n" +
                            "BEGIN\n" +
                            "    insert into @vergi select @Counter as id, dbo.fn_VergiYuzde(@Counter) as kod,dbo.fn_VergiIsim(@Counter)\n" +
                            "    SET @Counter  = @Counter  + 1\n" +
                            "END\n" +
                            "select id,yuzde,adi,'false' as isYemekCeki\n" +
                            "from @vergi\n" +
                            "where adi <> ''");
            ArrayList<Departman> departmanlar = new ArrayList<Departman>();
            while (rs.next()) {
                departmanlar.add(hazirla_departman(rs));
            }
            // The cached list itself is returned, so any caller that modifies it also changes what
            // later calls see.
            departmanList = departmanlar;
            return departmanlar;
        }else {
            return departmanList;
        }

    }

    protected Departman hazirla_departman(ResultSet rs) throws SQLException {
        // id serves both as the department code and as the KDV code, and yuzde is read with
        // getInt.
        return new Departman(rs.getString("id"), rs.getString("adi"), new KDV(rs.getString("id"), rs.getInt("yuzde")), null, rs.getBoolean("isYemekCeki"));
    }

    /**
     * Advances the result set itself and uses only the first row. When nothing is found it returns
     * an empty-code group instead of null. The result set is closed.
     */
    protected AnaGrup hazirla_anagrupkarti(ResultSet rs) throws SQLException {
        try {
            if (rs.next()) {
                return new AnaGrup(rs.getString("san_kod"), rs.getString("san_isim"));
            } else {
                return new AnaGrup("", "");
            }
        } finally {
            BaglantiKapat(rs);
        }
    }

    /**
     * Reads only the first row. When nothing is found it returns a group with a null main group
     * and empty code and name. The result set is closed.
     */
    protected AltGrup hazirla_altgrupkarti(ResultSet rs) throws SQLException {
        try {
            if (rs.next()) {
                return new AltGrup(
                        new AnaGrup(rs.getString("san_kod"), rs.getString("san_isim")),
                        rs.getString("sta_kod"), rs.getString("sta_isim")
                );
            } else {
                return new AltGrup(null, "", "");
            }
        } finally {
            BaglantiKapat(rs);
        }

    }

    protected Barkod hazirla_barkodkarti(ResultSet rs) throws SQLException {
        // Stored integer type and content values are mapped through the enums' getInstanceMikro;
        // the last constructor argument is always 1.
        return new Barkod(rs.getString("bar_stokkodu"), rs.getString("bar_kodu"), Enumlar.BarkodTipi.getInstanceMikro(rs.getInt("bar_barkodtipi")), Enumlar.BarkodIcerik.getInstanceMikro(rs.getInt("bar_icerigi")), 1);
    }

    /**
     * kisa_isim and yabanci_isim must be non-null, because replace is called on them directly.
     * parekende_vergi, toptan_vergi, altGrup and anaGrup must also be non-null objects. A null
     * value passed through sqlMetin is written as the quoted text 'null', while sqlDeger writes an
     * unquoted SQL NULL.
     */
    public void stokkarti_guncelle(Stok stok) throws SQLException {

        // The label multiplier column is chosen by number: param_etiket_birim_carpan 2 writes
        // sto_birim2_katsayi. The name is cut to 127 characters before quotes are doubled. Boolean
        // flags are written as 1 or 0.
        String sql = "UPDATE STOKLAR set sto_lastup_user=" + mikro_kullanici_kodu +
                ",sto_lastup_date=getdate()," +
                "sto_isim='" + Kontroller._SubString(stok.isim, 127).replace("'", "''") + "'," +
                "sto_kisa_ismi='" + stok.kisa_isim.replace("'", "''") + "'," +
                "sto_yabanci_isim='" + stok.yabanci_isim.replace("'", "''") + "'," +
                "sto_perakende_vergi=" + sqlDeger(stok.parekende_vergi.kod) + "," +
                "sto_toptan_vergi=" + sqlDeger(stok.toptan_vergi.kod) + "," +
                "sto_birim1_ad='" + sqlMetin(stok.birim) + "'," +
                "sto_birim" + param_etiket_birim_carpan + "_katsayi='" + sqlMetin(stok.etiket_carpani) + "'," +
                "sto_malkabul_dursun=" + (stok.alisa_kapat ? 1 : 0) + "," +
                "sto_satis_dursun='" + (stok.satisa_kapat ? 1 : 0) + "'," +
                "sto_siparis_dursun='" + (stok.siparise_kapat ? 1 : 0) + "'," +
                "sto_kasa_tarti_fl='" + sqlMetin(stok.tartili_urun) + "'," +
                "sto_eksiyedusebilir_fl='" + sqlMetin(stok.miktar_kontrol) + "'," +
                "sto_standartmaliyet='" + sqlMetin(stok.alis_fiyat) + "'," +
                "sto_puan='" + sqlMetin(stok.puan) + "'," +
                "sto_SKT_fl='" + sqlMetin(stok.skt_aktif) + "'," +
                "sto_RafOmru=" + sqlDeger(stok.skt_gun) + "," +
                "sto_mensei='" + sqlMetin(stok.uretim_yeri) + "'," +
                "sto_maxiskonto_orani='" + sqlMetin(stok.max_iskonto) + "'," +
                "sto_KasaIskontoOrani='" + sqlMetin(stok.iskonto) + "'," +
                "sto_altgrup_kod='" + sqlMetin(stok.altGrup.kod) + "'," +
                "sto_anagrup_kod='" + sqlMetin(stok.anaGrup.kod) + "'" +
                " where sto_kod='" + sqlMetin(stok.kod) + "'";

        // Goes through the plain-string path, so all escaping relies on the quote doubling above.
        sql_sorgu_calistir(sql);
    }

    /**
     * Only the first matching row is used; it returns null when no barcode has this text.
     */
    public Barkod barkodkarti_oku_barkod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select bar_stokkodu,bar_kodu,bar_barkodtipi,bar_icerigi from BARKOD_TANIMLARI where bar_kodu='" + sqlMetin(kod) + "'");
        Barkod barkod = null;
        if (rs.next()) {
            barkod = hazirla_barkodkarti(rs);
        }
        BaglantiKapat(rs);
        return barkod;
    }

    public void barkodkarti_guncelle(Barkod barkod) throws SQLException {
        // The row is matched by barcode text, so setting a different stok_kod moves the barcode to
        // another stock. The enum values are written as quoted literals.
        sql_sorgu_calistir("update BARKOD_TANIMLARI set bar_barkodtipi='" + barkod.barkodTipi.getValueMikro() + "',bar_icerigi='" + barkod.icerik.getValueMikro() + "',bar_stokkodu='" + sqlMetin(barkod.stok_kod) + "' where bar_kodu='" + sqlMetin(barkod.barkod) + "'");
    }

    /**
     * Keyed by sub group code. Misses are stored too, as an empty AltGrup, so an unknown code is
     * queried only once per instance.
     */
    LinkedHashMap<String, AltGrup> altGrupLinkedHashMap = new LinkedHashMap<>();

    public AltGrup altgrupkarti_oku_kod(String kod) throws SQLException {
        // hazirla_altgrupkarti closes the result set itself, so nothing is left open here.
        if (!altGrupLinkedHashMap.containsKey(kod))
            altGrupLinkedHashMap.put(kod, hazirla_altgrupkarti(sql_kayitoku("select san_kod,san_isim,sta_kod,sta_isim from STOK_ALT_GRUPLARI join STOK_ANA_GRUPLARI on sta_ana_grup_kod=san_kod where sta_kod='" + sqlMetin(kod) + "'")));

        return altGrupLinkedHashMap.get(kod);
    }

    /**
     * No caching here; when several sub groups share the name, only the first returned row is
     * used.
     */
    public AltGrup altgrupkarti_oku_isim(String isim) throws SQLException {
        return hazirla_altgrupkarti(sql_kayitoku("select san_kod,san_isim,sta_kod,sta_isim from STOK_ALT_GRUPLARI join STOK_ANA_GRUPLARI on sta_ana_grup_kod=san_kod where sta_isim='" + sqlMetin(isim) + "'"));
    }

    public AnaGrup anagrupkarti_oku_isim(String isim) throws SQLException {
        return hazirla_anagrupkarti(sql_kayitoku("select san_kod,san_isim from STOK_ANA_GRUPLARI where san_isim ='" + sqlMetin(isim) + "'"));
    }

    /**
     * The new code is the row count plus one, zero-padded to five digits: 41 rows gives "P00042";
     * while that code is taken, the next number. From 99999 rows on, it grows to six digits. It is
     * "" if the query returns no row.
     */
    public String anagrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select count(san_kod)+1 as ana_kod from STOK_ANA_GRUPLARI");
        String s = "";
        if (resultSet.next())
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("ana_kod"));

        BaglantiKapat(resultSet);
        return bos_kod("select san_kod from STOK_ANA_GRUPLARI where san_kod=?", s);
    }

    /**
     * Same scheme as anagrupkarti_uret_kod, applied to sub groups. After deletions count+1 can hit
     * an existing code, and bos_kod then walks upward past it.
     */
    public String altgrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select count(sta_kod)+1 as alt_kod from STOK_ALT_GRUPLARI");
        String s = "";
        if (resultSet.next())
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("alt_kod"));

        BaglantiKapat(resultSet);
        return bos_kod("select sta_kod from STOK_ALT_GRUPLARI where sta_kod=?", s);
    }

    /**
     * Same count-plus-one scheme for stock codes, probed against STOKLAR.sto_kod.
     */
    public String stokkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select count(sto_kod)+1 as alt_kod from STOKLAR");
        String s = "";
        if (resultSet.next())
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("alt_kod"));

        BaglantiKapat(resultSet);
        return bos_kod("select sto_kod from STOKLAR where sto_kod=?", s);
    }

    // Kod tabloda varsa bos olan bir sonraki numaraya gecer
    private String bos_kod(String sql, String kod) throws SQLException {
        // An empty code, which comes from a count query that returned no row, skips probing and is
        // returned as "".
        while (!kod.isEmpty()) {
            // Parameterized lookup; BaglantiKapat also closes the PreparedStatement through
            // closeOnCompletion.
            ResultSet rs = sql_kayitoku(sql, kod);
            boolean var = rs.next();
            BaglantiKapat(rs);
            if (!var)
                break;
            // Drops the first character and parses the rest as a number, so codes must have a
            // one-character prefix followed by digits, or parseInt throws. With the format from
            // the anagrupkarti_uret_kod example, a taken "P00042" becomes "P00043".
            kod = String.format(Ayarlar.kod_uret_format, Integer.parseInt(kod.substring(1)) + 1);
        }
        return kod;
    }


    /**
     * Same caching as altGrupLinkedHashMap: an unknown code is stored as an empty AnaGrup and not
     * queried again.
     */
    private LinkedHashMap<String, AnaGrup> anagrups = new LinkedHashMap<>();

    public AnaGrup anagrupkarti_oku_kod(String kod) throws SQLException {
        if (!anagrups.containsKey(kod))
            anagrups.put(kod, hazirla_anagrupkarti(sql_kayitoku("select san_kod,san_isim from STOK_ANA_GRUPLARI where san_kod ='" + sqlMetin(kod) + "'")));
        return anagrups.get(kod);
    }

    public void anagrupkarti_guncelle(AnaGrup ana_grup) throws SQLException {
        // The name and code are quote-escaped, and the row to update is found by san_kod.
        String sql = "update STOK_ANA_GRUPLARI set san_lastup_user='" + mikro_kullanici_kodu + "',san_lastup_date=getdate(), san_isim = '" + sqlMetin(ana_grup.isim) + "' where san_kod='" + sqlMetin(ana_grup.kod) + "'";
        sql_sorgu_calistir(sql);

    }

    public List<Departman> departmankarti_oku() throws SQLException {
        return departman_oku_perakende();
    }

    public void altgrupkarti_guncelle(AltGrup alt_grup) throws SQLException {
        // Also moves the sub group under alt_grup.anaGrup.kod, so anaGrup must be non-null.
        String sql = "update STOK_ALT_GRUPLARI set sta_lastup_user='" + mikro_kullanici_kodu + "',sta_lastup_date=getdate(),sta_isim='" + sqlMetin(alt_grup.isim) + "',sta_ana_grup_kod='" + sqlMetin(alt_grup.anaGrup.kod) + "' where sta_kod='" + sqlMetin(alt_grup.kod) + "'";
        sql_sorgu_calistir(sql);
    }

    /**
     * Returns the highest existing sequence plus one, and 1 when the table has none: a maximum of
     * 17 gives 18. Payments and collections read CARI_HESAP_HAREKETLERI; every other type reads
     * STOK_HAREKETLERI filtered only by document type. On a query error getValue falls back to 1.
     */
    public int hareket_uret_sirano(String seri_kod, EvrakTip hareket_tip) throws SQLException {

        if (hareket_tip == EvrakTip.Odeme || hareket_tip == EvrakTip.Tahsilat) {
            return getValue("select isnull(max(cha_evrakno_sira),0)+1 as sira from CARI_HESAP_HAREKETLERI where " + getWhereCari(hareket_tip), "sira", 1, Integer.class);
        } else {
            return getValue("select isnull(max(sth_evrakno_sira),0)+1 as sira from STOK_HAREKETLERI where " + getWhere(hareket_tip, true), "sira", 1, Integer.class);
        }

    }

    abstract public List<VergiDairesi> getVergiDairesi() throws SQLException;

    /**
     * Odeme gives cha_tip=0 and cha_evrak_tip=64, Tahsilat gives 1 and 1, and any other type
     * leaves both at 0.
     */
    private String getWhereCari(EvrakTip evrakTip) {
        int tip = 0; //Cari hesap hareket tip 0 borç 1 alacak
        int evtip = 0; //Cari hesap evrak tipi
        int cins = 0; //0 Fiş 1 Fatura
        if (evrakTip == EvrakTip.Odeme) evtip = 64;
        else if (evrakTip == EvrakTip.Tahsilat) { //Tahsilat
            tip = 1;
            evtip = 1;
        }
        return "cha_tip=" + tip + " and cha_evrak_tip=" + evtip;
    }

    /**
     * Types the switch does not list keep every value at 0, so with evrak_tip true they produce
     * "sth_evraktip=0". SatisFaturasi with evrak_tip false produces " sth_tip=1 and sth_cins=1 and
     * sth_evraktip=4 and sth_normal_iade=0". A null evrakTip throws NullPointerException at the
     * switch.
     */
    private String getWhere(EvrakTip evrakTip, boolean evrak_tip) {
        int tip = 0; //Stok hareket tip 0 giriş 1 çıkış
        int cins = 0;
        int ni = 0; //0 Normal 1 iade
        int evtip = 0; //Stok hareket evrak tipi
        switch (evrakTip) {
            case SatisFaturasi:
                tip = 1;
                cins = 1;
                ni = 0;
                evtip = 4; //Kasa Satış Faturası
                break;
            case AlisFaturasi:
                tip = 0;
                cins = 0;
                ni = 0;
                evtip = 3; //Alış Fatura
                break;
            case IadeAlisFaturasi:
                tip = 0;
                cins = 1;
                ni = 1;
                evtip = 3; //Alış Fatura
                break;
            case SatisIrsaliyesi:
                tip = 1;
                cins = 1;
                ni = 0;
                evtip = 1; //Toptan Satış İrsaliye
                break;
            case SayimGiris:
                tip = 0;
                cins = 11;
                ni = 0;
                evtip = 12; //Sayım Giriş Fişi
                break;
        }
        return evrak_tip ? "sth_evraktip=" + evtip : " sth_tip=" + tip + " and sth_cins=" + cins + " and sth_evraktip=" + evtip + " and sth_normal_iade=" + ni;
    }


    /**
     * Converts the first row's column with getObject(column, type), and an SQL NULL comes back as
     * null rather than def. Any exception is handed to HataYakala and def is returned, and the
     * result set is closed in every case.
     */
    public <T> T getValue(String sql, String column, T def, Class<T> type) {
        ResultSet rs = null;
        try {
            rs = sql_kayitoku(sql);
            if (rs.next()) {
                return rs.getObject(column, type);
            }
        } catch (Exception ex) {
            Frm_HataYakalama.HataYakalama.HataYakala(ex);
        } finally {
            BaglantiKapat(rs);
        }

        return def;
    }

    /**
     * Accepts null and already-closed result sets. A close failure is printed rather than thrown,
     * so callers in finally blocks are never interrupted.
     */
    public void BaglantiKapat(ResultSet rs) {
        try {
            if (rs != null && !rs.isClosed())
                rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // SQL metin sabiti icinde kullanilacak degerdeki tek tirnaklari kacirir
    private static String sqlMetin(Object deger) {
        // Quote doubling is the only escaping, and only for single-quoted literals. A null input
        // returns null, which string concatenation turns into the text null.
        return deger == null ? null : deger.toString().replace("'", "''");
    }

    // Degeri tirnak icinde SQL sabiti olarak yazar, bos deger icin null doner
    private static String sqlDeger(Object deger) {
        // Example: "18" becomes '18', while null becomes the bare literal null, so the column
        // receives SQL NULL.
        return deger == null ? "null" : "'" + sqlMetin(deger) + "'";
    }


}
