/*
 * Gives the SQL Server data access for stock, customer (cari) and address cards, barcodes, main
 * and sub groups, departments with their VAT, prices, tax offices and movement records. Each
 * method builds T-SQL text and hands it to inherited helpers: sql_kayitoku for reads,
 * sql_sorgu_calistir for writes and BaglantiKapat to release a result set once it has been read.
 * Read methods turn the current row into a model through the hazirla_* mappers, and the stock
 * mapper runs further lookups while the outer result set is still open. Text values are placed
 * inside quoted literals through sqlMetin, and the audit columns are filled with 'master' and
 * getdate(). New card codes and movement sequence numbers come from max+1 over the target table.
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * SQL Server dialect of DB. Every public method opens its own statement through the inherited
 * helpers and keeps no state between calls beyond the settings stored by the constructor.
 */
public class MssqlDB extends DB {
    /**
     * All settings go straight to DB. Of these, this class only reads param_cikis_depo: it is the
     * warehouse for computed stock quantities and for count entries.
     */
    public MssqlDB(String sunucu, String sifre, String kullaniciAdi, String veriTabaniAdi, int param_etiket_birim_carpan, int param_cikis_depo, int param_fiyat_kodu, int param_fiyat_kodu2) {
        super(sunucu, sifre, kullaniciAdi, veriTabaniAdi,param_etiket_birim_carpan,param_cikis_depo,param_fiyat_kodu,param_fiyat_kodu2);
    }

    /**
     * Turns any value into text with String.valueOf and doubles each single quote so the value
     * stays inside one '...' literal, e.g. O'Neil becomes O''Neil. A null argument becomes the
     * four-letter text null rather than an SQL NULL, and numbers and enums are written through
     * their toString form.
     */
    private static String sqlMetin(Object deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    /**
     * Reads every stock card. The left join to BARKOD yields one row per barcode, but no barcode
     * column is selected, so distinct merges those rows back into one per stock unless other
     * selected values differ. The miktar column comes from the database function
     * depo_miktar_irsaliye_detayli for the exit warehouse as of the current server time. A stock
     * with no barcode still appears because of the outer join.
     */
    @Override
    public List<Stok> stokkarti_oku_all_kod() throws SQLException {
        ResultSet rs = sql_kayitoku("select distinct stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_bedenkod,stok_renkkod,stok_altgrupkod," +
                "stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun," +
                "stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif," +
                "stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis," +
                "stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,dbo.depo_miktar_irsaliye_detayli("+param_cikis_depo+", stok_kod,getdate()) as miktar from STOK " +
                "left join BARKOD on stok_kod = barkod_stok_kod");
        List<Stok> items = new ArrayList<Stok>();
        // Each row goes through hazirla_stokkarti, which runs its own group, department and price
        // queries, so a list of n stocks costs several extra round trips per stock.
        while (rs.next()) {
            items.add(hazirla_stokkarti(rs));
        }
        // Closed only after the loop has read the whole result set. An exception thrown by the
        // mapper leaves this call unreached.
        BaglantiKapat(rs);
        return items;
    }


    /**
     * Finds a customer card by its exact code. cari_bakiye is not a stored column: the database
     * function cari_bakiye computes it per row, and hazirla_carikarti reads it as a double.
     */
    @Override
    public Cari carikarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("Select cari_kod ,cari_adi ,cari_soyadi,cari_vkn_tc ,cari_temsilci_kod," +
                "cari_sevk_adres_kod,cari_bolge_kod,cari_fatura_adres_kod,cari_vergi_dairesi_kod," +
                "cari_tip,cari_efatura,cari_efatura_tip,cari_eirsaliye,cari_limit,cari_cepno,cari_mail_adresi," +
                "cari_kilitli,cari_iskonto,dbo.cari_bakiye(cari_kod) as cari_bakiye,cari_efatura_baslangic_tarihi," +
                "cari_eirsaliye_baslangic_tarihi,cari_fiyat_kodu from CARI where cari_kod ='" + sqlMetin(kod) + "'");
        Cari cari = null;
        // Only the first row is used. The method returns null when no card has this code, so
        // callers must check for null before using the result.
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    /**
     * Same column list as carikarti_oku_kod, but filtered on cari_vkn_tc. If several cards share
     * one tax or ID number, the first row the server returns is used, and the query gives no
     * ordering to decide which one that is.
     */
    @Override
    public Cari carikarti_oku_vergino(String vergi_no) throws SQLException {
        ResultSet rs = sql_kayitoku("Select cari_kod ,cari_adi ,cari_soyadi,cari_vkn_tc ,cari_temsilci_kod," +
                "cari_sevk_adres_kod,cari_bolge_kod,cari_fatura_adres_kod,cari_vergi_dairesi_kod," +
                "cari_tip,cari_efatura,cari_efatura_tip,cari_eirsaliye,cari_limit,cari_cepno,cari_mail_adresi," +
                "cari_kilitli,cari_iskonto,dbo.cari_bakiye(cari_kod) as cari_bakiye,cari_efatura_baslangic_tarihi," +
                "cari_eirsaliye_baslangic_tarihi,cari_fiyat_kodu from CARI where cari_vkn_tc ='" + sqlMetin(vergi_no) + "'");
        Cari cari = null;
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    /**
     * Inserts a new customer card with 'master' and getdate() as both creator and modifier stamps.
     * Region and representative codes are written as empty strings. The two address codes and the
     * type values are written unquoted as numbers. Flag fields are written as their Java text form
     * inside quotes. Dates go through Kontroller._tarihFormatSql. cari.vergiDairesi must be
     * non-null, or building the string throws a NullPointerException before anything reaches the
     * database.
     */
    @Override
    public void carikarti_ekle(Cari cari) throws SQLException {
        String sql = "INSERT INTO CARI\n" +
                "(cari_kod          ,cari_kullanici_kayit,cari_tarih_kayit     ,cari_kullanici_degisim,cari_tarih_degisim,cari_adi" +
                "          ,cari_soyadi          ,cari_bolge_kod,cari_temsilci_kod " +
                ",cari_sevk_adres_kod         ,cari_fatura_adres_kod         " +
                ",cari_vkn_tc            ,cari_vergi_dairesi_kod         ," +
                "cari_tip                         ,cari_efatura                ,cari_efatura_tip" +
                "                  ,cari_eirsaliye                ,cari_limit         ," +
                "cari_cepno             ,cari_mail_adresi    ,cari_kilitli           " +
                ",cari_iskonto        ,cari_efatura_baslangic_tarihi                                    " +
                ",cari_eirsaliye_baslangic_tarihi                                      ,cari_fiyat_kodu     ) VALUES\n" +
                "('" + sqlMetin(cari.kod) + "','master'             ," +
                "getdate()  ,'master'               ," +
                "getdate() ,'" + sqlMetin(cari.adi) + "','" + sqlMetin(cari.soyadi) + "',''            ,''                ," + cari.sevk_adres_kod + " ," +
                "" + cari.fatura_adres_kod + " ,'" + sqlMetin(cari.vergi_no) + "','" + sqlMetin(cari.vergiDairesi.kod) + "'," +
                "" + cari.cariTipi.getValue() + " ,'" + cari.efatura_aktif + "'," +
                cari.faturaTipi.getValue() + ",'" + cari.eirsaliye_aktif + "'," +
                cari.limit + " ,'" + sqlMetin(cari.telefon) + "' ,'" + sqlMetin(cari.mail) + "' ,'" + cari.kilitli + "' ," +
                "" + cari.iskonto + ",'" + Kontroller._tarihFormatSql(cari.efatura_tarih) + "','" + Kontroller._tarihFormatSql(cari.eirsaliye_tarih) + "'," +
                "'" + cari.fiyat_kodu + "')";
        // A duplicate cari_kod fails only if the table enforces uniqueness. This method does not
        // check first.
        sql_sorgu_calistir(sql);
    }

    /**
     * Overwrites every editable column of the card whose cari_kod matches cari.kod. The code
     * itself is never changed here. Region and representative are reset to empty strings on each
     * update, so any values set elsewhere are cleared. Limit and fatura type are written as quoted
     * literals and left to SQL Server's implicit conversion. As with insert, cari.vergiDairesi
     * must be non-null.
     */
    @Override
    public void carikarti_guncelle(Cari cari) throws SQLException {
        sql_sorgu_calistir("UPDATE CARI set  " +
                "cari_kullanici_degisim='master',cari_tarih_degisim=getdate() " +
                ",cari_adi='" + sqlMetin(cari.adi) + "'" +
                ",cari_soyadi='" + sqlMetin(cari.soyadi) + "'" +
                ",cari_bolge_kod=''" +
                ",cari_temsilci_kod=''" +
                ",cari_fatura_adres_kod=" + cari.fatura_adres_kod + "" +
                ",cari_sevk_adres_kod=" + cari.sevk_adres_kod + "" +
                ",cari_vkn_tc='" + sqlMetin(cari.vergi_no) + "'" +
                ",cari_vergi_dairesi_kod='" + sqlMetin(cari.vergiDairesi.kod) + "'" +
                ",cari_tip=" + cari.cariTipi.getValue() + "" +
                ",cari_efatura='" + cari.efatura_aktif + "'" +
                ",cari_efatura_tip='" + cari.faturaTipi.getValue() + "'" +
                ",cari_eirsaliye='" + cari.eirsaliye_aktif + "'" +
                ",cari_limit='" + cari.limit + "'" +
                ",cari_cepno='" + sqlMetin(cari.telefon) + "'" +
                ",cari_mail_adresi='" + sqlMetin(cari.mail) + "'" +
                ",cari_kilitli='" + cari.kilitli + "'" +
                ",cari_iskonto=" + cari.iskonto + "" +
                ",cari_efatura_baslangic_tarihi='" + Kontroller._tarihFormatSql(cari.efatura_tarih) + "'" +
                ",cari_eirsaliye_baslangic_tarihi='" + Kontroller._tarihFormatSql(cari.eirsaliye_tarih) + "'" +
                ",cari_fiyat_kodu='" + cari.fiyat_kodu + "'" +
                " where cari_kod='" + sqlMetin(cari.kod) + "'");
    }

    /**
     * Existence test used by cari_adres_ekle. The integer adres_kod is embedded as a quoted
     * literal, and the method returns true when at least one row matches the customer and address
     * code pair.
     */
    @Override
    protected boolean cari_adres_varmi(String cari_kod, int adres_kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select adres_kod from CARI_ADRES where adres_cari_kod='" + sqlMetin(cari_kod) + "' and adres_kod='" + adres_kod + "'");
        boolean has_exist = rs.next();
        BaglantiKapat(rs);
        return has_exist;
    }

    @Override
    public void cari_adres_ekle(Cari cari) throws SQLException {
        // The single address carried by the Cari is the one written. Other addresses of the same
        // customer are left untouched.
        CariAdres adres = cari.getCariAdres();
        // Upsert. The test keys on cari.kod and the integer parsed from adres.adres_kod, while
        // both statements below use adres.cari_kod. The two codes are therefore expected to hold
        // the same customer. When a row exists it is updated in place, otherwise a new one is
        // inserted.
        if (cari_adres_varmi(cari.kod, Kontroller._IntegerParse(adres.adres_kod))) {
            // The update leaves the creation stamps and postal code alone. The address's mail
            // value is stored in the adres_telefon2 column, matching the insert branch below.
            sql_sorgu_calistir("UPDATE CARI_ADRES set adres_adres1='" + sqlMetin(adres.adres1) + "',adres_adres2='" + sqlMetin(adres.adres2) + "',adres_ulke='" + sqlMetin(adres.ulke) + "'" +
                    ",adres_sehir='" + sqlMetin(adres.sehir) + "',adres_telefon1='" + sqlMetin(adres.telefon) + "',adres_telefon2='" + sqlMetin(adres.mail) + "'" +
                    ",adres_efatura_alias='" + sqlMetin(adres.efatura_alias) + "',adres_eirsaliye_alias='" + sqlMetin(adres.eirsaliye_alias) + "' " +
                    ",adres_ilce='" + sqlMetin(adres.ilce) + "' where adres_kod='" + sqlMetin(adres.adres_kod) + "' and adres_cari_kod='" + sqlMetin(adres.cari_kod) + "'");
        } else {
            // adres_kod is written unquoted here, so it must be numeric text. The postal code is
            // always stored as an empty string and cannot be set through this path.
            sql_sorgu_calistir("INSERT INTO CARI_ADRES" +
                    "(adres_kod              ,adres_cari_kod          " +
                    ",adres_kullanici_kayit,adres_tarih_kayit" +
                    ",adres_kullanici_degisim,adres_tarih_degisim" +
                    ",adres_adres1          ,adres_adres2          ,adres_ulke          ,adres_sehir          " +
                    ",adres_telefon1        ,adres_telefon2       ,adres_efatura_alias          " +
                    ",adres_eirsaliye_alias          ,adres_posta_kodu," +
                    "adres_ilce) values    (" + adres.adres_kod + ",'" + sqlMetin(adres.cari_kod) + "','master'             " +
                    ",getdate()        ,'master'               " +
                    ",getdate()          ,'" + sqlMetin(adres.adres1) + "','" + sqlMetin(adres.adres2) + "','" + sqlMetin(adres.ulke) + "','" + sqlMetin(adres.sehir) + "','" + sqlMetin(adres.telefon) + "'" +
                    ",'" + sqlMetin(adres.mail) + "','" + sqlMetin(adres.efatura_alias) + "','" + sqlMetin(adres.eirsaliye_alias) + "',''              ,'" + sqlMetin(adres.ilce) + "')");
        }
    }

    /**
     * Builds a Cari from a row of the customer queries above, so the row must contain every column
     * named here, including the computed cari_bakiye. Flag columns are read as strings and
     * converted by Kontroller._ObjectToBoolean. Per JDBC, a NULL numeric column reads as 0 and a
     * NULL date reads as null. The seventh argument is always null and the last four are empty
     * strings, so those parts of the Cari are never loaded from the database.
     */
    @Override
    public Cari hazirla_carikarti(ResultSet rs) throws SQLException {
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
                "", "", "", ""
        );
    }

    /**
     * Looks up a stock by code or by barcode: the left join lets a stock without barcodes still
     * match on stok_kod, while the barkod_barkod test finds a stock through any of its barcodes.
     * For example, passing a barcode returns the stock that owns it. If the text matches several
     * rows, only the first is mapped.
     */
    @Override
    public Stok stokkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_bedenkod,stok_renkkod,stok_altgrupkod," +
                                    "stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun," +
                                    "stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif," +
                                    "stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis," +
                                    "stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,"+
                                    "dbo.depo_miktar_irsaliye_detayli("+param_cikis_depo+", stok_kod,getdate()) as miktar from " +
                                    "STOK left join BARKOD on stok_kod = barkod_stok_kod  where stok_kod='" + sqlMetin(kod) + "' or barkod_barkod = '" + sqlMetin(kod) + "'");
        Stok stok = null;
        // Returns null when neither the code nor any barcode matches.
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    /**
     * Exact, case handling as configured on the server, match on stok_isim, with no barcode join.
     * The name is escaped inline the same way sqlMetin does. That inline replace needs a non-null
     * isim, or it throws a NullPointerException.
     */
    @Override
    public Stok stokkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select stok_kod,stok_isim,stok_isim_kisa,stok_isim_yabanci,stok_anagrupkod,stok_altgrupkod,stok_bedenkod,stok_renkkod," +
                "stok_departman_toptan,stok_departman_perakende,stok_satisdursun,stok_alisdursun,stok_sevkdursun,stok_siparisdursun," +
                "stok_alis_fiyati,stok_departman_satis,stok_puan,stok_tartiliurun,stok_miktarkontrolu,stok_sonkullanimtarihiaktif," +
                "stok_sonkullanimgun,stok_uretimyeri,stok_alis_fiyati,stok_birimadi1,stok_birim_katsayi1,stok_departman_satis," +
                "stok_maxiskonto,stok_sabitiskonto,stok_pasif,stok_seri_takip,dbo.depo_miktar_irsaliye_detayli("+param_cikis_depo+", stok_kod,getdate()) " +
                "as miktar from STOK where stok_isim='"+isim.replace("'", "''")+"'");
        Stok stok = null;
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    /**
     * Shortcut for price code 1. hazirla_stokkarti uses it as the first sale price.
     */
    public double stokkarti_oku_satisfiyati(String kod) throws SQLException {
        return stokkarti_oku_satisfiyati(kod, 1);
    }

    /**
     * Returns fiyat_fiyat of the first STOK_FIYAT row for this stock and price code. A missing row
     * gives 0, so a stock with no price cannot be told apart from one priced at zero.
     */
    public double stokkarti_oku_satisfiyati(String kod, int fiyat_kod) throws SQLException {
        ResultSet resultSet = sql_kayitoku("select * from STOK_FIYAT where fiyat_stok_kod='" + sqlMetin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
        double fiyat = 0;
        if (resultSet.next()) {
            fiyat = resultSet.getDouble("fiyat_fiyat");
        }
        BaglantiKapat(resultSet);
        return fiyat;
    }

    /**
     * Inserts a stock card. Only the first unit is filled: its name is stok.birim and its factor
     * is etiket_carpani. Units 2 to 5 get empty names and factor 1. Web sale and opening quantity
     * start at 0. isim, kisa_isim and yabanci_isim must be non-null because replace is called on
     * them directly. anaGrup, altGrup, toptan_vergi and parekende_vergi must be non-null because
     * their kod is read.
     */
    @Override
    public void stokkarti_ekle(Stok stok) throws SQLException {
        sql_sorgu_calistir("INSERT INTO STOK" +
                " (stok_tip               ,stok_kod         ,stok_isim" +
                "                                              ,stok_tarih_kayit" +
                "  ,stok_tarih_degisim" +
                " ,stok_isim_kisa" +
                "                                              ,stok_isim_yabanci          ,stok_birimadi1      ,stok_birimadi2" +
                ",stok_birimadi3,stok_birimadi4,stok_birimadi5,stok_birim_katsayi1        ,stok_birim_katsayi2" +
                ",stok_birim_katsayi3,stok_birim_katsayi4,stok_birim_katsayi5,stok_anagrupkod          " +
                ",stok_altgrupkod             ,stok_departman_toptan          " +
                ",stok_departman_perakende          ,stok_satisdursun           ,stok_alisdursun           " +
                ",stok_sevkdursun                ,stok_siparisdursun          ,stok_webde_satis" +
                ",stok_alis_fiyati         ,stok_departman_satis         ,stok_puan           " +
                ",stok_sabitiskonto   ,stok_maxiskonto         ,stok_tartiliurun           " +
                ",stok_miktarkontrolu          ,stok_sonkullanimtarihiaktif,stok_sonkullanimgun " +
                ",stok_uretimyeri            ,stok_devirgirismiktari,stok_kullanici_kayit" +
                ",stok_kullanici_degisim,stok_pasif) values(" +
                "" + stok.satis_tipi + ",'" + sqlMetin(stok.kod) + "','" + stok.isim.replace("'", "''") + "'" +
                ",getdate()         ,getdate()           ,'" + stok.kisa_isim.replace("'", "''") + "','" + stok.yabanci_isim.replace("'", "''") + "','" + sqlMetin(stok.birim) + "'" +
                ",''            ,''            ,''            ,''            ," + stok.etiket_carpani + "" +
                ",1                  ,1                  ,1                  ,1                  ,'" + sqlMetin(stok.anaGrup.kod) + "','" + sqlMetin(stok.altGrup.kod) + "' " +
                ",'" + sqlMetin(stok.toptan_vergi.kod) + "','" + sqlMetin(stok.parekende_vergi.kod) + "','" + stok.satisa_kapat + "','" + stok.alisa_kapat + "'" +
                ",'" + stok.transfere_kapat + "','" + stok.siparise_kapat + "',0               ,'" + stok.alis_fiyat + "','" + stok.departman_satis + "'" +
                ",'" + stok.puan + "'," + stok.iskonto + "," + stok.max_iskonto + ",'" + stok.tartili_urun + "'" +
                ",'" + stok.miktar_kontrol + "','" + stok.skt_aktif + "'   ," + stok.skt_gun + "," +
                "'" + sqlMetin(stok.uretim_yeri) + "' ,0                    ,'master'            ,'master'              ," +
                "'" + stok.stok_pasif + "')");
    }

    /**
     * Writes a price for a stock and price code as an upsert. An existing row is updated only when
     * the stored value differs. For example, stored 12.5 and new 12.5 does nothing, while new 13.0
     * rewrites the price and modifier stamps. A new row also records the given unit. The
     * comparison is an exact double comparison.
     */
    @Override
    public void stokkarti_fiyat_ekle(String kod, int fiyat_kod, double fiyat, int birim, int depo) throws SQLException {
        ResultSet resultSet = sql_kayitoku("select fiyat_fiyat from STOK_FIYAT where fiyat_stok_kod='" + sqlMetin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
        if (resultSet.next()) {
            double rs_fiyat = resultSet.getDouble("fiyat_fiyat");
            // Released before the update is sent, so the read is finished before the write runs.
            BaglantiKapat(resultSet);
            if (rs_fiyat != fiyat) {
                sql_sorgu_calistir("UPDATE STOK_FIYAT set fiyat_fiyat=" + fiyat + ", fiyat_kullanici_degisim='master'" +
                        ",fiyat_tarih_degisim=getdate() where fiyat_stok_kod='" + sqlMetin(kod) + "' and fiyat_fiyat_kodu=" + fiyat_kod);
            }
            // The insert below runs only when no row exists for this stock and price code.
            return;
        }
        BaglantiKapat(resultSet);
        // The insert path records birim. The update path above changes only the price and the
        // modifier stamps, so the unit of an existing row stays as it was.
        sql_sorgu_calistir("INSERT INTO STOK_FIYAT" +
                "(fiyat_stok_kod" +
                ",fiyat_kullanici_kayit,fiyat_tarih_kayit,fiyat_kullanici_degisim,fiyat_tarih_degisim," +
                "fiyat_fiyat_kodu,fiyat_birim,fiyat_fiyat) values('" + sqlMetin(kod) + "'" +
                ",'master',getdate(),'master',getdate()," + fiyat_kod + "," + birim + "," + fiyat + ")");
    }

    /**
     * Inserts one barcode row for a stock. Type is written as a number and content as a quoted
     * value of the enums' getValue. Nothing checks whether the barcode already exists.
     */
    @Override
    public void barkodkarti_ekle(Barkod barkod) throws SQLException {
        sql_sorgu_calistir("INSERT into BARKOD       (barkod_stok_kod" +
                "          ,barkod_kullanici_kayit,barkod_tarih_kayit" +
                ",barkod_kullanici_degisim,barkod_tarih_degisim" +
                ",barkod_barkod          ,barkod_birim        ,barkod_tip" +
                "                          ,barkod_icerik" +
                "                     ) values('" + sqlMetin(barkod.stok_kod) + "'" +
                ",'master'              ,getdate()         ,'master'" +
                "                ,getdate()           ,'" + sqlMetin(barkod.barkod) + "'" +
                "," + barkod.birim + "," + barkod.barkodTipi.getValue() + "" +
                ",'" + barkod.icerik.getValue() + "')");
    }

    /**
     * Inserts a main group with the given code and name. Codes are normally obtained from
     * anagrupkarti_uret_kod first.
     */
    @Override
    public void anagrupkarti_ekle(AnaGrup ana_grup) throws SQLException {
        sql_sorgu_calistir("Insert into STOK_ANAGRUP(ana_kod,ana_isim,ana_kullanici_kayit" +
                ",ana_tarih_kayit,ana_kullanici_degisim,ana_tarih_degisim) values('" + sqlMetin(ana_grup.kod) + "'" +
                ",'" + sqlMetin(ana_grup.isim) + "','master',getdate(),'master',getdate())");
    }

    /**
     * Inserts a sub group under alt_grup.anaGrup, which must be non-null. The parent code is
     * stored in alt_anakod, which the sub group reads join on.
     */
    @Override
    public void altgrupkarti_ekle(AltGrup alt_grup) throws SQLException {
        sql_sorgu_calistir("insert into STOK_ALTGRUP(alt_kod" +
                ",alt_kullanici_kayit,alt_tarih_kayit,alt_kullanici_degisim,alt_tarih_degisim" +
                ",alt_anakod,alt_isim) values('" + sqlMetin(alt_grup.kod) + "'" +
                ",'master',getdate(),'master',getdate(),'" + sqlMetin(alt_grup.anaGrup.kod) + "'" +
                ",'" + sqlMetin(alt_grup.isim) + "')");
    }

    /**
     * Records a stock count as one movement in HAREKET: SayimGiris is not SatisIrsaliyesi, so
     * hareket_ekle uses that table. The series is SYM. The sequence number is fetched first from
     * the SYM/SayimGiris rows, so the first count gets 1 and the next gets 2. The date is the
     * current moment, and param_cikis_depo fills both warehouse positions. The expected and last
     * quantities come from the SayimGiris object, and the remaining positional values are fixed
     * zeros, ones and empty strings.
     */
    @Override
    public void stok_sayim_giris(SayimGiris sayimGiris) throws SQLException {
        hareket_ekle(new Hareket("",
                "SYM",
                hareket_uret_sirano("SYM",EvrakTip.SayimGiris),
                "",
                Calendar.getInstance().getTime(),
                0,0,1,
                "","",
                param_cikis_depo,param_cikis_depo,
                sayimGiris.getSto_kod(),
                sayimGiris.getStok_olmasi_gereken_miktar(),
                1,
                0.0,
                0.0,
                0.0,
                "",
                0,
                0.0,
                0.0, EvrakTip.SayimGiris,0.0,0.0,
                0.0,0.0,0.0,
                "",0,0,"",1,0,
                sayimGiris.getStokSonMiktar(),"","",true));
    }

    /**
     * Writes one movement row. Sales waybills (SatisIrsaliyesi) go to IHAREKET and every other
     * document type goes to HAREKET. The two column lists differ only by prefix, plus HAREKET's
     * extra hareket_htip, which receives hareket_tip again. In both, the representative code is
     * empty and askida is 'false'. The document date goes through Kontroller._tarihFormatSql.
     * Numeric amounts are written unquoted in Java's default double text.
     */
    @Override
    public void hareket_ekle(Hareket hareket) throws SQLException {
        String sql = "";
        // Compared by identity against the constant. The same test is used in hareket_uret_sirano,
        // so sequence numbers and inserts always use the same table.
        if (hareket.hareket_evrak_tip == EvrakTip.SatisIrsaliyesi) {
            sql = "INSERT INTO  IHAREKET       (ihareket_seri" +
                    "                 ,ihareket_sira" +
                    "               ,ihareket_belge_no" +
                    "                 ,ihareket_kullanici_kayit,ihareket_tarih_kayit" +
                    ",ihareket_kullanici_degisim,ihareket_tarih_degisim" +
                    ",ihareket_tarih_belge                            ,ihareket_evrak_tip                         " +
                    ",ihareket_tip                ,ihareket_normal_iade              ,ihareket_odeme_tip                " +
                    ",ihareket_odeme_kod                 ,ihareket_cari_kod                 " +
                    ",ihareket_cikis_depo_kod                 ,ihareket_giris_depo_kod                 " +
                    ",ihareket_stok_kod                 ,ihareket_miktar               " +
                    ",ihareket_birim               ,ihareket_birim_fiyat               ,ihareket_kdv               " +
                    ",ihareket_tutar               ,ihareket_departman_kod                 ,ihareket_kdv_oran               " +
                    ",ihareket_aratoplam               ,ihareket_genel_toplam               ,ihareket_iskonto1               " +
                    ",ihareket_iskonto2               ,ihareket_iskonto3               ,ihareket_iskonto4               " +
                    ",ihareket_iskonto_aratoplam              ,ihareket_aciklama                 " +
                    ",ihareket_aratoplam_isk_turu   ,ihareket_temsilci_kod,ihareket_fisno        " +
                    ",ihareket_satirno        ,ihareket_miktar2              ,ihareket_barkod     " +
                    ",ihareket_kasiyer                  ,ihareket_askida,ihareket_kapali         " +
                    ",ihareket_yazarkasa_fis            ,ihareket_yazarkasa_z            ,ihareket_cikti" +
                    ") values('" + sqlMetin(hareket.hareket_seri) + "'," + hareket.hareket_sira + ",'" + sqlMetin(hareket.hareket_belge_no) + "'" +
                    ",'master'                ,getdate()   ,'master'                  ,getdate()     " +
                    ",'" + Kontroller._tarihFormatSql(hareket.hareket_tarih_belge) + "'," + hareket.hareket_evrak_tip.getValue() + "" +
                    "," + hareket.hareket_tip + "," + hareket.hareket_normal_iade + "" +
                    "," + hareket.hareket_odeme_tip + ",'" + sqlMetin(hareket.hareket_odeme_kod) + "'" +
                    ",'" + sqlMetin(hareket.hareket_cari_kod) + "','" + sqlMetin(hareket.hareket_cikis_depo_kod) + "'" +
                    ",'" + sqlMetin(hareket.hareket_giris_depo_kod) + "','" + sqlMetin(hareket.hareket_stok_kod) + "'" +
                    "," + hareket.hareket_miktar + "" +
                    "," + hareket.hareket_birim + "," + hareket.hareket_birim_fiyat + "," + hareket.hareket_kdv + "" +
                    "," + hareket.hareket_tutar + ",'" + sqlMetin(hareket.hareket_departman_kod) + "'," + hareket.hareket_kdv_oran + "" +
                    "," + hareket.hareket_aratoplam + "," + hareket.hareket_genel_toplam + "" +
                    "," + hareket.hareket_iskonto1 + "," + hareket.hareket_iskonto2 + "" +
                    "," + hareket.hareket_iskonto3 + "," + hareket.hareket_iskonto4 + "" +
                    "," + hareket.harket_iskonto_aratoplam + ",'" + sqlMetin(hareket.hareket_aciklama) + "'" +
                    "," + hareket.ara_toplam_tip + ",''                   ," + hareket.fis_no + "" +
                    "," + hareket.satir_no + "," + hareket.hareket_miktar2 + ",'" + sqlMetin(hareket.barkod) + "'" +
                    ",'" + sqlMetin(hareket.kasiyer_kod) + "','false'        ,'" + hareket.kapali + "'" +
                    ",'" + sqlMetin(hareket.yazarkasa_fis_no) + "','" + sqlMetin(hareket.yazarkasa_z_no) + "','" + hareket.ciktiTipi.getValue() + "')";
        } else {
            // Besides its prefix, this list differs from the IHAREKET one only by the hareket_htip
            // column, placed after hareket_aratoplam_isk_turu.
            sql = "INSERT INTO HAREKET        (hareket_seri                 ," +
                    "hareket_sira                ,hareket_belge_no                  ,hareket_kullanici_kayit" +
                    ",hareket_tarih_kayit,hareket_kullanici_degisim,hareket_tarih_degisim" +
                    ",hareket_tarih_belge                              ,hareket_evrak_tip                          " +
                    ",hareket_tip                 ,hareket_normal_iade               ,hareket_odeme_tip                 " +
                    ",hareket_odeme_kod                  ,hareket_cari_kod                  ,hareket_cikis_depo_kod   " +
                    "               ,hareket_giris_depo_kod                  ,hareket_stok_kod                  ," +
                    "hareket_miktar                ,hareket_birim                ,hareket_birim_fiyat               " +
                    " ,hareket_kdv                ,hareket_tutar                ,hareket_departman_kod           " +
                    "      ,hareket_kdv_oran                ,hareket_aratoplam                ,hareket_genel_toplam" +
                    "                ,hareket_iskonto1                ,hareket_iskonto2                ," +
                    "hareket_iskonto3                ,hareket_iskonto4                ," +
                    "hareket_iskonto_aratoplam               ,hareket_aciklama                  " +
                    ",hareket_aratoplam_isk_turu    ,hareket_htip               ,hareket_temsilci_kod," +
                    "hareket_fisno         ,hareket_satirno         ,hareket_miktar2                ," +
                    "hareket_barkod          ,hareket_kasiyer              ,hareket_askida,hareket_kapali  " +
                    "         ,hareket_yazarkasa_fis             ,hareket_yazarkasa_z            ,hareket_cikti) " +
                    "values('" + sqlMetin(hareket.hareket_seri) + "'," + hareket.hareket_sira + ",'" + sqlMetin(hareket.hareket_belge_no) + "'" +
                    ",'master'               ,getdate()  ,'master'                 ,getdate()    " +
                    ",'" + Kontroller._tarihFormatSql(hareket.hareket_tarih_belge) + "'," + hareket.hareket_evrak_tip.getValue() + "" +
                    "," + hareket.hareket_tip + "," + hareket.hareket_normal_iade + "," + hareket.hareket_odeme_tip + "" +
                    ",'" + sqlMetin(hareket.hareket_odeme_kod) + "','" + sqlMetin(hareket.hareket_cari_kod) + "'" +
                    ",'" + sqlMetin(hareket.hareket_cikis_depo_kod) + "','" + sqlMetin(hareket.hareket_giris_depo_kod) + "'" +
                    ",'" + sqlMetin(hareket.hareket_stok_kod) + "'," + hareket.hareket_miktar + "" +
                    "," + hareket.hareket_birim + "," + hareket.hareket_birim_fiyat + "," + hareket.hareket_kdv + "" +
                    "," + hareket.hareket_tutar + ",'" + sqlMetin(hareket.hareket_departman_kod) + "'," + hareket.hareket_kdv_oran + "" +
                    "," + hareket.hareket_aratoplam + "," + hareket.hareket_genel_toplam + "" +
                    "," + hareket.hareket_iskonto1 + "," + hareket.hareket_iskonto2 + "" +
                    "," + hareket.hareket_iskonto3 + "," + hareket.hareket_iskonto4 + "" +
                    "," + hareket.harket_iskonto_aratoplam + ",'" + sqlMetin(hareket.hareket_aciklama) + "'" +
                    "," + hareket.ara_toplam_tip + "," + hareket.hareket_tip + ",''                  " +
                    " ," + hareket.fis_no + "," + hareket.satir_no + "," + hareket.hareket_miktar2 + "" +
                    ",'" + sqlMetin(hareket.barkod) + "','" + sqlMetin(hareket.kasiyer_kod) + "','false'        ," +
                    "'" + hareket.kapali + "','" + sqlMetin(hareket.yazarkasa_fis_no) + "','" + sqlMetin(hareket.yazarkasa_z_no) + "'" +
                    ",'" + hareket.ciktiTipi.getValue() + "')";
        }
        // Runs the single chosen INSERT. No sequence number is assigned here: hareket_sira must
        // already be set, for example from hareket_uret_sirano.
        sql_sorgu_calistir(sql);
    }

    /**
     * Returns every barcode of a stock, in the order the server returns them. The list is empty
     * when the stock has none.
     */
    @Override
    public List<Barkod> barkodkarti_okustokkod(String sto_kod) throws SQLException {
        List<Barkod> barkods = new ArrayList<Barkod>();
        ResultSet rs = sql_kayitoku("select * from BARKOD where barkod_stok_kod='" + sqlMetin(sto_kod) + "'");
        while (rs.next()) {
            barkods.add(hazirla_barkodkarti(rs));
        }
        BaglantiKapat(rs);
        return barkods;
    }

    /**
     * Builds a Stok from a row that must contain the columns of the three stock queries, including
     * the computed miktar. While the outer result set is still open, it runs six further queries
     * per row: main group, sub group, retail and wholesale departments, and sale prices for codes
     * 1 and 2. Missing groups come back as empty placeholder objects, and missing departments as
     * null. The seventh boolean is always true. Flag columns are strings converted by
     * Kontroller._ObjectToBoolean.
     */
    @Override
    protected Stok hazirla_stokkarti(ResultSet rs) throws SQLException {
        return new Stok(
                rs.getString("stok_kod"),
                rs.getString("stok_isim"),
                rs.getString("stok_isim_kisa"),
                rs.getString("stok_isim_yabanci"),
                /*Grup*/
                anagrupkarti_oku_kod(rs.getString("stok_anagrupkod")),
                altgrupkarti_oku_kod(rs.getString("stok_altgrupkod")),
                /*Departman*/
                departman_oku(rs.getString("stok_departman_perakende")),
                departman_oku(rs.getString("stok_departman_toptan")),
                /*Birim*/
                rs.getString("stok_birimadi1"),
                rs.getDouble("stok_birim_katsayi1"),
                /*Acıklı Kapalı*/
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
     * Reads one department with its VAT through a left outer join. A department whose kdv_kod
     * matches no KDV row is still returned, and its KDV has a null code and rate 0 because getInt
     * reads NULL as 0. Returns null when the department code is unknown.
     */
    @Override
    public Departman departman_oku(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("SELECT DEPARTMAN.departman_kod,DEPARTMAN.departman_tip," +
                "DEPARTMAN.departman_isim," +
                "KDV.kdv_oran,KDV.kdv_kod,departman_yemek_ceki FROM DEPARTMAN " +
                "LEFT OUTER JOIN KDV ON DEPARTMAN.departman_kdv_kod = KDV.kdv_kod where departman_kod='" + sqlMetin(kod) + "'");

        Departman departman = null;
        if (rs.next()) {
            departman = hazirla_departman(rs);
        }
        BaglantiKapat(rs);
        return departman;
    }

    /**
     * Reads every department row with its VAT, without a filter or ordering. select * over the
     * join must still expose the department, KDV and yemek ceki columns that hazirla_departman
     * reads.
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
     * Maps a department row and builds its KDV from the same row, so every department query must
     * join KDV. departman_yemek_ceki counts as true only when it equals 1. Both 0 and NULL give
     * false.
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
     * Reads the VAT code and integer rate from the current row rather than querying, so it depends
     * on the caller's join.
     */
    protected KDV hazirla_kdvkarti(ResultSet rs) throws SQLException {
        return new KDV(rs.getString("kdv_kod"), rs.getInt("kdv_oran"));
    }

    /**
     * Maps ana_kod and ana_isim from the current row. The sub group mapper also calls it, on the
     * joined row.
     */
    @Override
    protected AnaGrup hazirla_anagrupkarti(ResultSet rs) throws SQLException {
        return new AnaGrup(rs.getString("ana_kod"), rs.getString("ana_isim"));
    }

    /**
     * The parent main group comes from the same joined row, so sub group queries must join
     * STOK_ANAGRUP and select ana_kod and ana_isim.
     */
    @Override
    protected AltGrup hazirla_altgrupkarti(ResultSet rs) throws SQLException {
        return new AltGrup(
                hazirla_anagrupkarti(rs),
                rs.getString("alt_kod"),
                rs.getString("alt_isim"));
    }

    /**
     * Maps a barcode row. Type and content integers are turned into enums by their getInstance
     * lookups.
     */
    @Override
    protected Barkod hazirla_barkodkarti(ResultSet rs) throws SQLException {
        return new Barkod(rs.getString("barkod_stok_kod"),
                rs.getString("barkod_barkod"),
                Enumlar.BarkodTipi.getInstance(rs.getInt("barkod_tip")),
                Enumlar.BarkodIcerik.getInstance(rs.getInt("barkod_icerik")),
                rs.getInt("barkod_birim"));
    }

    /**
     * Overwrites every editable stock column of the card whose stok_kod matches stok.kod. The code
     * itself is never changed. The quantity and price table are not touched here: prices go
     * through stokkarti_fiyat_ekle. It has the same non-null needs on names, groups and
     * departments as stokkarti_ekle.
     */
    @Override
    public void stokkarti_guncelle(Stok stok) throws SQLException {
        sql_sorgu_calistir("Update STOK set stok_isim='" + stok.isim.replace("'", "''") + "',stok_isim_kisa='" + stok.kisa_isim.replace("'", "''") + "',stok_isim_yabanci='" + stok.yabanci_isim.replace("'", "''") + "',stok_anagrupkod='" + sqlMetin(stok.anaGrup.kod) + "',stok_altgrupkod='" + sqlMetin(stok.altGrup.kod) + "',stok_departman_toptan='" + sqlMetin(stok.toptan_vergi.kod) + "',stok_departman_perakende='" + sqlMetin(stok.parekende_vergi.kod) + "',stok_satisdursun='" + stok.satisa_kapat + "',stok_alisdursun= '" + stok.alisa_kapat + "',stok_sevkdursun='" + stok.transfere_kapat + "',stok_siparisdursun='" + stok.siparise_kapat + "',stok_alis_fiyati=" + stok.alis_fiyat + ",stok_departman_satis='" + stok.departman_satis + "',stok_puan='" + stok.puan + "',stok_tartiliurun='" + stok.tartili_urun + "',stok_miktarkontrolu='" + stok.miktar_kontrol + "',stok_sonkullanimtarihiaktif='" + stok.skt_aktif + "',stok_sonkullanimgun='" + stok.skt_gun + "',stok_uretimyeri='" + sqlMetin(stok.uretim_yeri) + "',stok_birimadi1='" + sqlMetin(stok.birim) + "',stok_maxiskonto=" + stok.max_iskonto + ",stok_sabitiskonto=" + stok.iskonto + ",stok_birim_katsayi1=" + stok.etiket_carpani + ",stok_tip=" + stok.satis_tipi + ",stok_pasif='" + stok.stok_pasif + "' , stok_tarih_degisim=getdate(),stok_kullanici_degisim='master' where stok_kod='" + sqlMetin(stok.kod) + "'");
    }

    /**
     * Uses LIKE without adding wildcards, so plain text matches exactly. A % or _ inside kod still
     * acts as a pattern, for example ABC% matches every barcode starting with ABC. Only the first
     * matching row is mapped, and the method returns null when none match.
     */
    @Override
    public Barkod barkodkarti_oku_barkod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select * from BARKOD where barkod_barkod like '" + sqlMetin(kod) + "'");
        Barkod barkod = null;
        if (rs.next()) {
            barkod = hazirla_barkodkarti(rs);
        }
        BaglantiKapat(rs);
        return barkod;
    }

    /**
     * Updates type, content and unit of the row with this barcode text. The owning stock code is
     * not changed.
     */
    @Override
    public void barkodkarti_guncelle(Barkod barkod) throws SQLException {
        sql_sorgu_calistir("UPDATE BARKOD set barkod_tip=" + barkod.barkodTipi.getValue() + ",barkod_icerik='" + barkod.icerik.getValue() + "'" +
                ", barkod_birim=" + barkod.birim + " ,barkod_kullanici_degisim='master',barkod_tarih_degisim=getdate() " +
                "where barkod_barkod='" + sqlMetin(barkod.barkod) + "'");
    }

    /**
     * The inner join means a sub group whose alt_anakod has no STOK_ANAGRUP row is not found. When
     * nothing matches, it returns a placeholder with a null main group and empty code and name
     * instead of null, which hazirla_stokkarti relies on.
     */
    @Override
    public AltGrup altgrupkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim ,alt_kod,alt_isim " +
                "from STOK_ALTGRUP  " +
                "join STOK_ANAGRUP on alt_anakod = ana_kod where alt_kod='" + sqlMetin(kod) + "'");
        AltGrup altGrup = new AltGrup(null, "", "");
        if (rs.next()) {
            altGrup = hazirla_altgrupkarti(rs);
        }
        BaglantiKapat(rs);
        return altGrup;
    }

    /**
     * Unlike the lookup by code, this returns null when no sub group has the name. With duplicate
     * names, the first row wins.
     */
    @Override
    public AltGrup altgrupkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select alt_kod,alt_isim,ana_kod,ana_isim " +
                " from STOK_ALTGRUP join STOK_ANAGRUP on alt_anakod = ana_kod where alt_isim='" + sqlMetin(isim) + "'");
        AltGrup altGrup = null;
        if (rs.next()) {
            altGrup = hazirla_altgrupkarti(rs);
        }
        BaglantiKapat(rs);
        return altGrup;
    }

    /**
     * Returns null when no main group has this name, and the first row when several do.
     */
    @Override
    public AnaGrup anagrupkarti_oku_isim(String isim) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim from STOK_ANAGRUP where ana_isim='" + sqlMetin(isim) + "'");
        AnaGrup anaGrup = null;
        if (rs.next()) {
            anaGrup = hazirla_anagrupkarti(rs);
        }
        BaglantiKapat(rs);
        return anaGrup;
    }

    /**
     * Derives the next main group code from the highest ana_id, not from existing codes. An empty
     * table gives 0+1 = 1, and a max ana_id of 41 gives 42, which is then formatted with
     * Ayarlar.kod_uret_format. Two callers running at the same moment can receive the same value.
     */
    @Override
    public String anagrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select top 1  isnull(max(ana_id),0)+1 as ana_kod from STOK_ANAGRUP");
        String s = "";
        if (resultSet.next()) {
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("ana_kod"));
        }
        BaglantiKapat(resultSet);
        return s;
    }

    /**
     * Same scheme over alt_id: an empty table yields 1, otherwise max(alt_id)+1 formatted with
     * Ayarlar.kod_uret_format.
     */
    @Override
    public String altgrupkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select top 1   isnull(max(alt_id),0)+1 as alt_kod from STOK_ALTGRUP ");
        String s = "";
        if (resultSet.next()) {
            s = String.format(Ayarlar.kod_uret_format, resultSet.getInt("alt_kod"));
        }
        BaglantiKapat(resultSet);
        return s;
    }

    /**
     * Same scheme over stok_id for new stock codes. The empty string is returned only if the
     * aggregate query returns no row.
     */
    @Override
    public String stokkarti_uret_kod() throws SQLException {
        ResultSet resultSet = sql_kayitoku("select top 1 isnull(max(stok_id),0)+1 as stok_kod from STOK");
        String kod = "";
        if (resultSet.next()) {
            kod = String.format(Ayarlar.kod_uret_format, resultSet.getInt("stok_kod"));
        }
        BaglantiKapat(resultSet);
        return kod;
    }

    /**
     * Returns an AnaGrup with empty code and name, not null, when the code is unknown, so
     * hazirla_stokkarti always gets an object.
     */
    @Override
    public AnaGrup anagrupkarti_oku_kod(String kod) throws SQLException {
        ResultSet rs = sql_kayitoku("select ana_kod,ana_isim from STOK_ANAGRUP where ana_kod='" + sqlMetin(kod) + "'");
        AnaGrup anaGrup = new AnaGrup("", "");
        if (rs.next()) {
            anaGrup = hazirla_anagrupkarti(rs);
        }
        BaglantiKapat(rs);
        return anaGrup;
    }

    /**
     * Only the name and modifier stamps change. The code is the key.
     */
    @Override
    public void anagrupkarti_guncelle(AnaGrup ana_grup) throws SQLException {
        sql_sorgu_calistir("Update STOK_ANAGRUP set ana_isim='" + sqlMetin(ana_grup.isim) + "',ana_kullanici_degisim='master'" +
                ",ana_tarih_degisim=getdate() where ana_kod='" + sqlMetin(ana_grup.kod) + "'");
    }

    /**
     * Same mapping as departman_oku, for all departments, ordered by departman_kod.
     */
    @Override
    public List<Departman> departmankarti_oku() throws SQLException {
        ResultSet rs = sql_kayitoku("SELECT DEPARTMAN.departman_kod,DEPARTMAN.departman_tip,DEPARTMAN.departman_isim," +
                "KDV.kdv_oran,KDV.kdv_kod,departman_yemek_ceki FROM DEPARTMAN " +
                "LEFT OUTER JOIN KDV ON DEPARTMAN.departman_kdv_kod = KDV.kdv_kod order by departman_kod ");
        List<Departman> departman_list = new ArrayList<Departman>();
        while (rs.next()) {
            departman_list.add(hazirla_departman(rs));
        }
        BaglantiKapat(rs);
        return departman_list;
    }

    /**
     * Updates name and parent main group of the sub group with this code. alt_grup.anaGrup must be
     * non-null.
     */
    @Override
    public void altgrupkarti_guncelle(AltGrup alt_grup) throws SQLException {
        sql_sorgu_calistir("update STOK_ALTGRUP set alt_kullanici_degisim='master'" +
                ",alt_tarih_degisim=getdate(),alt_anakod='" + sqlMetin(alt_grup.anaGrup.kod) + "',alt_isim='" + sqlMetin(alt_grup.isim) + "' " +
                "where alt_kod='" + sqlMetin(alt_grup.kod) + "'");
    }

    /**
     * Returns the next sequence number within one series and document type. It picks the same
     * table as hareket_ekle, so sales waybills count in IHAREKET and everything else in HAREKET.
     * isnull makes the first number 1, and existing numbers 1 to 7 give 8. The read is separate
     * from the insert that later uses the number.
     */
    @Override
    public int hareket_uret_sirano(String seri_kod, EvrakTip hareket_tip) throws SQLException {
        String sql = "";
        if (hareket_tip == EvrakTip.SatisIrsaliyesi) {
            sql = "select isnull(max(ihareket_sira),0)+1 as sira from IHAREKET where ihareket_seri='" + sqlMetin(seri_kod) + "' and ihareket_evrak_tip=" + hareket_tip.getValue();
        } else {
            sql = "select isnull(max(hareket_sira),0)+1 as sira from HAREKET where hareket_seri='" + sqlMetin(seri_kod) + "' and hareket_evrak_tip=" + hareket_tip.getValue();
        }
        return getValue(sql, "sira",1,Integer.class);
    }

    /**
     * Returns all tax offices as code and name pairs in server order, or an empty list when the
     * table is empty.
     */
    @Override
    public List<VergiDairesi> getVergiDairesi() throws SQLException {
        ResultSet rs = sql_kayitoku("select vergidairesi_kod ,vergidairesi_isim  from VERGIDAIRESI");
        List<VergiDairesi> items = new ArrayList<VergiDairesi>();
        while (rs.next()){
            items.add(new VergiDairesi(rs.getString("vergidairesi_kod"),rs.getString("vergidairesi_isim")));
        }
        BaglantiKapat(rs);
        return items;
    }
}
