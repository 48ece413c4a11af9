/*
 * Connects this program to a SQL Server schema built around the CARI_HESAPLAR, STOKLAR,
 * STOK_HAREKETLERI and CARI_HESAP_HAREKETLERI tables, reading customer accounts, stock cards and
 * tax offices and writing accounts, addresses, stock cards, prices, barcodes, groups, stock-count
 * rows and account movements. Reads run through sql_kayitoku and end with BaglantiKapat on the
 * result set. Writes go through sql_sorgu_calistir, with model values either bound to ?
 * placeholders or spliced straight into the SQL text. Both account readers build their objects
 * with hazirla_carikarti, and stokkarti_oku_all_kod loads each stock through stokkarti_oku_kod.
 * The unit, depot and price-list settings given to the constructor are kept by DB and spliced into
 * the stock queries and inserts.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.Db;

import com.zalbetra.ZalbetraPosAktarim.Models.AltGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
import com.zalbetra.ZalbetraPosAktarim.Models.CariAdres;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.EvrakTip;
import com.zalbetra.ZalbetraPosAktarim.Models.Hareket;
import com.zalbetra.ZalbetraPosAktarim.Models.SayimGiris;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Models.VergiDairesi;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each public method overrides a DB operation, so callers work against DB and this class supplies
 * the table and column names for this schema.
 */
public class V16Db extends DB {
    /**
     * Passes every argument on to DB unchanged. The last four integers become
     * param_etiket_birim_carpan, param_cikis_depo, param_fiyat_kodu and param_fiyat_kodu2, which
     * later methods read back as fields.
     */
    public V16Db(String sunucu, String sifre, String kullaniciAd, String veriTabaniAdi, int param_etiket_birim_carpan, int param_cikis_depo, int param_fiyat_kodu, int param_fiyat_kodu2) {
        super(sunucu, sifre, kullaniciAd, veriTabaniAdi, param_etiket_birim_carpan, param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
    }

    @Override
    public List<Stok> stokkarti_oku_all_kod() throws SQLException {
        // stock codes that do not yet exist in the PERSAMOFIS stock table
        List<String> sto_kods = new ArrayList<>();
        // The left join keeps every STOKLAR row, and "stok_kod is null" keeps only those with no
        // match, so the query works as an anti-join. Both sides are given the same Turkish_CI_AS
        // collation so the cross-database comparison runs under a single case-insensitive rule.
        ResultSet rs = sql_kayitoku("select sto_kod from STOKLAR left join PERSAMOFIS.dbo.STOK on sto_kod collate Turkish_CI_AS =stok_kod collate Turkish_CI_AS  where stok_kod is null");
        while (rs.next()) {
            sto_kods.add(rs.getString("sto_kod"));
        }
        // The codes are collected and this result set is closed before the loop below starts, so
        // only one result set from this method is open when each stokkarti_oku_kod call runs its
        // own query.
        BaglantiKapat(rs);
        List<Stok> stoks = new ArrayList<>();
        for (String s : sto_kods) {
            // A full stock card is read for each code, one query per code. The list order follows
            // the order the codes came back in, and any lookup that finds no row adds null to the
            // list.
            stoks.add(stokkarti_oku_kod(s));
        }
        return stoks;
    }

    @Override
    public Cari carikarti_oku_kod(String kod) throws SQLException {
        // The "limit" column is the total of the account's CARI_HESAP_TEMINATLARI amounts, with
        // isnull turning "no rows" into 0. The "bakiye" column comes from the database function
        // fn_CariHesapAnaDovizBakiye. Both aliases have to be present because hazirla_carikarti
        // reads them by name.
        ResultSet rs = sql_kayitoku("select  cari_kod,cari_unvan1,cari_unvan2,cari_baglanti_tipi,cari_EMail,cari_vdaire_adi,cari_vdaire_no,cari_VergiKimlikNo,cari_sevk_adres_no,cari_fatura_adres_no,cari_kilitli,cari_CepTel,cari_POS_ongIskOran,\n" +
                "    (SELECT isnull(sum(ct_tutari), 0) as ct_tutari FROM CARI_HESAP_TEMINATLARI WHERE ct_carikodu = cari_kod) as limit,cari_eirsaliye_fl,cari_efatura_baslangic_tarihi,cari_efatura_fl,cari_eirsaliye_baslangic_tarihi,cari_def_efatura_cinsi,cari_satis_fk,dbo.fn_CariHesapAnaDovizBakiye('', 0, cari_kod, '', '', NULL, NULL, NULL, 0, 0, 0, 0, 0) as bakiye    \n" +
                "from CARI_HESAPLAR where cari_kod=?", kod);
        Cari cari = null;
        // Only the first matching row is used. When no account has this code, the method returns
        // null instead of throwing.
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    @Override
    public Cari carikarti_oku_vergino(String vergi_no) throws SQLException {
        // Same column list as carikarti_oku_kod, so hazirla_carikarti can map the row; only the
        // filter differs, and here it matches on the tax identity number. If several accounts
        // share the number, the first row returned wins.
        ResultSet rs = sql_kayitoku("select  cari_kod,cari_unvan1,cari_unvan2,cari_baglanti_tipi,cari_EMail,cari_vdaire_adi,cari_vdaire_no,cari_VergiKimlikNo,cari_sevk_adres_no,cari_fatura_adres_no,cari_kilitli,cari_CepTel,cari_POS_ongIskOran,\n" +
                "    (SELECT isnull(sum(ct_tutari), 0) as ct_tutari FROM CARI_HESAP_TEMINATLARI WHERE ct_carikodu = cari_kod) as limit,cari_eirsaliye_fl,cari_efatura_baslangic_tarihi,cari_efatura_fl,cari_eirsaliye_baslangic_tarihi,cari_def_efatura_cinsi,cari_satis_fk,dbo.fn_CariHesapAnaDovizBakiye('', 0, cari_kod, '', '', NULL, NULL, NULL, 0, 0, 0, 0, 0) as bakiye    \n" +
                "from CARI_HESAPLAR where cari_VergiKimlikNo=?", vergi_no);
        Cari cari = null;
        if (rs.next()) {
            cari = hazirla_carikarti(rs);
        }
        BaglantiKapat(rs);
        return cari;
    }

    @Override
    public void carikarti_ekle(Cari cari) throws SQLException {
        // The enum codes for cariTipi and faturaTipi and the integer fiyat_kodu are spliced into
        // the text, while the remaining values are bound to the ? placeholders. The 15 arguments
        // in the call below line up with those placeholders in order: code, two titles, tax office
        // name and code, tax number, invoice and shipping address numbers, lock flag, e-invoice
        // flag, mail, phone, e-invoice date, e-dispatch flag, e-dispatch date. Adding a column
        // means keeping the column list, the value list and that argument list in step.
        String sql = "INSERT INTO CARI_HESAPLAR(cari_DBCno,cari_Guid,cari_SpecRECno,cari_iptal,cari_fileid,cari_hidden,cari_kilitli,cari_degisti,cari_checksum,cari_create_user              ,cari_create_date,cari_lastup_user             ,cari_lastup_date,cari_special1,cari_special2,cari_special3,cari_kod          ,cari_unvan1       ,cari_unvan2          ,cari_hareket_tipi,cari_baglanti_tipi                   ,cari_stok_alim_cinsi,cari_stok_satim_cinsi,cari_muh_kod,cari_muh_kod1,cari_muh_kod2,cari_doviz_cinsi,cari_doviz_cinsi1,cari_doviz_cinsi2,cari_vade_fark_yuz,cari_vade_fark_yuz1,cari_vade_fark_yuz2,cari_KurHesapSekli,cari_vdaire_adi                ,cari_vdaire_no         ,cari_sicil_no,cari_VergiKimlikNo,cari_satis_fk          ,cari_odeme_cinsi,cari_odeme_gunu,cari_odemeplan_no,cari_opsiyon_gun,cari_cariodemetercihi,cari_fatura_adres_no           ,cari_sevk_adres_no            ,cari_banka_tcmb_kod1,cari_banka_tcmb_subekod1,cari_banka_tcmb_ilkod1,cari_banka_hesapno1,cari_banka_swiftkodu1,cari_banka_tcmb_kod2,cari_banka_tcmb_subekod2,cari_banka_tcmb_ilkod2,cari_banka_hesapno2,cari_banka_swiftkodu2,cari_banka_tcmb_kod3,cari_banka_tcmb_subekod3,cari_banka_tcmb_ilkod3,cari_banka_hesapno3,cari_banka_swiftkodu3,cari_banka_tcmb_kod4,cari_banka_tcmb_subekod4,cari_banka_tcmb_ilkod4,cari_banka_hesapno4,cari_banka_swiftkodu4,cari_banka_tcmb_kod5,cari_banka_tcmb_subekod5,cari_banka_tcmb_ilkod5,cari_banka_hesapno5,cari_banka_swiftkodu5,cari_banka_tcmb_kod6,cari_banka_tcmb_subekod6,cari_banka_tcmb_ilkod6,cari_banka_hesapno6,cari_banka_swiftkodu6,cari_banka_tcmb_kod7,cari_banka_tcmb_subekod7,cari_banka_tcmb_ilkod7,cari_banka_hesapno7,cari_banka_swiftkodu7,cari_banka_tcmb_kod8,cari_banka_tcmb_subekod8,cari_banka_tcmb_ilkod8,cari_banka_hesapno8,cari_banka_swiftkodu8,cari_banka_tcmb_kod9,cari_banka_tcmb_subekod9,cari_banka_tcmb_ilkod9,cari_banka_hesapno9,cari_banka_swiftkodu9,cari_banka_tcmb_kod10,cari_banka_tcmb_subekod10,cari_banka_tcmb_ilkod10,cari_banka_hesapno10,cari_banka_swiftkodu10,cari_EftHesapNum,cari_Ana_cari_kodu,cari_satis_isk_kod,cari_sektor_kodu,cari_bolge_kodu,cari_grup_kodu,cari_temsilci_kodu,cari_muhartikeli,cari_firma_acik_kapal,cari_BUV_tabi_fl,cari_cari_kilitli_flg  ,cari_etiket_bas_fl,cari_Detay_incele_flg,cari_efatura_fl             ,cari_POS_ongpesyuzde,cari_POS_ongtaksayi,cari_POS_ongIskOran,cari_kaydagiristarihi,cari_KabEdFCekTutar,cari_hal_caritip,cari_HalKomYuzdesi,cari_TeslimSuresi,cari_wwwadresi,cari_EMail         ,cari_CepTel           ,cari_VarsayilanGirisDepo,cari_VarsayilanCikisDepo,cari_Portal_Enabled,cari_Portal_PW,cari_BagliOrtaklisa_Firma,cari_kampanyakodu,cari_b_bakiye_degerlendirilmesin_fl,cari_a_bakiye_degerlendirilmesin_fl,cari_b_irsbakiye_degerlendirilmesin_fl,cari_a_irsbakiye_degerlendirilmesin_fl,cari_b_sipbakiye_degerlendirilmesin_fl,cari_a_sipbakiye_degerlendirilmesin_fl,cari_KrediRiskTakibiVar_flg,cari_ufrs_fark_muh_kod,cari_ufrs_fark_muh_kod1,cari_ufrs_fark_muh_kod2,cari_odeme_sekli,cari_TeminatMekAlacakMuhKodu,cari_TeminatMekAlacakMuhKodu1,cari_TeminatMekAlacakMuhKodu2,cari_TeminatMekBorcMuhKodu,cari_TeminatMekBorcMuhKodu1,cari_TeminatMekBorcMuhKodu2,cari_VerilenDepozitoTeminatMuhKodu,cari_VerilenDepozitoTeminatMuhKodu1,cari_VerilenDepozitoTeminatMuhKodu2,cari_AlinanDepozitoTeminatMuhKodu,cari_AlinanDepozitoTeminatMuhKodu1,cari_AlinanDepozitoTeminatMuhKodu2,cari_def_efatura_cinsi                 ,cari_otv_tevkifatina_tabii_fl,cari_KEP_adresi,cari_efatura_baslangic_tarihi                                ,cari_mutabakat_mail_adresi,cari_eirsaliye_fl             , cari_eirsaliye_baslangic_tarihi) VALUES(0         ,newid()  ,0             ,0         ,0          ,0          ,0           ,0           ,0            ,'1',getdate()      ,'1',getdate()       ,''           ,''           ,''           ,?,?,?,0                ,"
                + cari.cariTipi.getValueMikro()
                + ",0                   ,0                    ,''          ,''           ,''           ,0               ,0                ,0                ,0                 ,0                  ,0                  ,0                 ,?,?,''           ,?,"
                + cari.fiyat_kodu
                + ",0               ,0              ,0                ,0               ,0                    ,?,? ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                  ,''                      ,''                    ,''                 ,''                   ,''                   ,''                       ,''                     ,''                  ,''                    ,0               ,''                ,''                ,''              ,''             ,''            ,''                ,''              ,0                    ,0               ,? ,0                 ,0                    ,?,0                   ,0                  ,0                  ,0                    ,0                  ,0               ,0                 ,0                ,''            ,?,?,0                       ,0                       ,0                  ,''            ,0                        ,''               ,0                                  ,0                                  ,0                                     ,0                                     ,0                                     ,0                                     ,0                          ,''                    ,''                     ,''                     ,0               ,''                          ,''                           ,''                           ,''                        ,''                         ,''                         ,''                                ,''                                 ,''                                 ,''                               ,''                                ,''                                ,"
                + cari.faturaTipi.getMikroValue() + ",0                            ,''             ,?,''                        ,?,?)";
        // cari.vergiDairesi is dereferenced here, so it must not be null. Both date fields go
        // through Kontroller._tarihFormatSql before they are bound.
        sql_sorgu_calistir(sql, cari.kod, cari.adi, cari.soyadi, cari.vergiDairesi.adi, cari.vergiDairesi.kod, cari.vergi_no, cari.fatura_adres_kod, cari.sevk_adres_kod, cari.kilitli, cari.efatura_aktif, cari.mail, cari.telefon, Kontroller._tarihFormatSql(cari.efatura_tarih), cari.eirsaliye_aktif, Kontroller._tarihFormatSql(cari.eirsaliye_tarih));
    }

    @Override
    public void carikarti_guncelle(Cari cari) throws SQLException {
        // Address numbers, discount rate, the two enum codes and the price-list code are spliced
        // into the text. The other 13 values are bound in the order of the call below, and
        // cari_kod is last because it feeds the WHERE clause.
        String sql = "update CARI_HESAPLAR set cari_unvan1=?,cari_unvan2=?,cari_baglanti_tipi=" + cari.cariTipi.getValueMikro() + ",cari_EMail = ?,cari_VergiKimlikNo=?,cari_vdaire_no=?,cari_vdaire_adi=?,cari_sevk_adres_no=" + cari.sevk_adres_kod + ",cari_fatura_adres_no=" + cari.fatura_adres_kod + ",cari_kilitli=?,cari_CepTel=?,cari_POS_ongIskOran=" + cari.iskonto + ",cari_eirsaliye_fl=?,cari_eirsaliye_baslangic_tarihi=?,cari_efatura_fl=?,cari_efatura_baslangic_tarihi=?,cari_def_efatura_cinsi=" + cari.faturaTipi.getMikroValue() + ",cari_satis_fk=" + cari.fiyat_kodu + " where cari_kod=?";
        // The tax office code goes to cari_vdaire_no and its name to cari_vdaire_adi, the reverse
        // of their order in the SET clause. This is why the argument order here differs from
        // carikarti_ekle. cari.vergiDairesi, cariTipi and faturaTipi must be non-null.
        sql_sorgu_calistir(sql, cari.adi, cari.soyadi, cari.mail, cari.vergi_no, cari.vergiDairesi.kod, cari.vergiDairesi.adi, cari.kilitli, cari.telefon, cari.eirsaliye_aktif, Kontroller._tarihFormatSql(cari.eirsaliye_tarih), cari.efatura_aktif, Kontroller._tarihFormatSql(cari.efatura_tarih), cari.kod);
    }

    @Override
    protected boolean cari_adres_varmi(String cari_kod, int adres_kod) throws SQLException {
        // Only whether a row exists matters. The selected columns are never read, and rs.next()
        // alone decides the result.
        ResultSet rs = sql_kayitoku("select adr_cari_kod,adr_adres_no,adr_cadde,adr_sokak,adr_il,adr_ulke,adr_tel_no1,adr_tel_no2,adr_efatura_alias,adr_eirsaliye_alias from CARI_HESAP_ADRESLERI where adr_cari_kod=? and adr_adres_no=?", cari_kod, adres_kod);
        boolean has_exist = rs.next();
        BaglantiKapat(rs);
        return has_exist;
    }

    @Override
    public void cari_adres_ekle(Cari cari) throws SQLException {
        CariAdres adres = cari.getCariAdres();
        // Chooses between update and insert for the address. adres_kod is parsed to an integer for
        // the existence check because the SELECT binds it as a number.
        if (cari_adres_varmi(cari.kod, Kontroller._IntegerParse(adres.adres_kod))) {
            // The eight SET values and the two key values are bound in order. The address row is
            // updated in place, so its (adr_cari_kod, adr_adres_no) key stays the same.
            sql_sorgu_calistir("UPDATE CARI_HESAP_ADRESLERI SET adr_cadde =?, adr_sokak = ?, adr_il = ?, adr_ulke = ?, adr_tel_no1 = ?,adr_tel_no2=?, adr_efatura_alias = ?, adr_eirsaliye_alias = ? where adr_cari_kod = ? and adr_adres_no = ?;\n", adres.adres1, adres.adres2, adres.sehir, adres.ulke, adres.telefon, adres.mail, adres.efatura_alias, adres.eirsaliye_alias, adres.cari_kod, adres.adres_kod);
        } else {
            // The address number is spliced into the VALUES text while the other nine values are
            // bound. No separate existence check is made at this point, because cari_adres_varmi
            // has just reported that the key is missing.
            sql_sorgu_calistir("INSERT INTO CARI_HESAP_ADRESLERI " +
                    "\n(adr_cari_kod         ,adr_adres_no        ,adr_cadde        ,adr_sokak         ,adr_il           ,adr_ulke        ,adr_tel_no1        ,adr_tel_no2     ,adr_efatura_alias        ,adr_eirsaliye_alias        ) VALUES\n(?," + adres.adres_kod + ",?,?,?,?,?,?,?,?);\n", adres.cari_kod, adres.adres1, adres.adres2, adres.sehir, adres.ulke, adres.telefon, adres.mail, adres.efatura_alias, adres.eirsaliye_alias);
        }
    }

    @Override
    protected Cari hazirla_carikarti(ResultSet rs) throws SQLException {
        // Maps a row to a Cari by positional constructor arguments, so the argument order here
        // must follow the Cari constructor. The integer columns cari_baglanti_tipi and
        // cari_def_efatura_cinsi are turned back into enums through the getInstanceMikro lookups.
        // The seventh argument is null and the last four are empty strings, so those parts of the
        // Cari are not filled from the row. Any query passed in must supply every column named
        // here, including the "limit" and "bakiye" aliases, or getX throws SQLException.
        return new Cari(
                rs.getString("cari_kod"),
                rs.getString("cari_unvan1"),
                rs.getString("cari_unvan2"),
                Enumlar.CariTipi.getInstanceMikro(rs.getInt("cari_baglanti_tipi")),
                rs.getString("cari_EMail"),
                rs.getString("cari_VergiKimlikNo"),
                null,
                rs.getInt("cari_sevk_adres_no"),
                rs.getInt("cari_fatura_adres_no"),
                rs.getBoolean("cari_kilitli"),
                rs.getString("cari_CepTel"),
                rs.getDouble("cari_POS_ongIskOran"),
                rs.getDouble("limit"),
                rs.getBoolean("cari_eirsaliye_fl"),
                rs.getTimestamp("cari_eirsaliye_baslangic_tarihi"),
                rs.getBoolean("cari_efatura_fl"),
                rs.getTimestamp("cari_efatura_baslangic_tarihi"),
                Enumlar.FaturaTipi.getInstanceMikro(rs.getInt("cari_def_efatura_cinsi")),
                rs.getInt("cari_satis_fk"),
                rs.getDouble("bakiye"),
                "",
                "",
                "",
                ""
        );
    }

    @Override
    public Stok stokkarti_oku_kod(String kod) throws SQLException {
        // The unit column is picked at run time: with param_etiket_birim_carpan set to 2, the text
        // becomes "sto_birim2_katsayi as katsayi". The two sale prices come from
        // fn_StokSatisFiyati with the two price-list settings and the exit depot. For example,
        // param_fiyat_kodu 1 and param_cikis_depo 3 give fn_StokSatisFiyati(sto_kod, 1, 3, 1). The
        // quantity comes from fn_DepodakiMiktar for that depot as of getdate().
        String sql = "select top 500 sto_kod,\n" +
                "       sto_isim,\n" +
                "       sto_kisa_ismi,\n" +
                "       sto_yabanci_isim,\n" +
                "       sto_perakende_vergi,\n" +
                "       sto_toptan_vergi,\n" +
                "       sto_birim1_ad,\n" +
                "       sto_birim" + param_etiket_birim_carpan + "_katsayi as katsayi,\n" +
                "       sto_malkabul_dursun,\n" +
                "       sto_satis_dursun,\n" +
                "       sto_siparis_dursun,\n" +
                "       sto_kasa_tarti_fl,\n" +
                "       sto_eksiyedusebilir_fl,"
                + "       sto_pasif_fl,\n" +
                "       dbo.fn_StokSatisFiyati(sto_kod, " + param_fiyat_kodu + ", " + param_cikis_depo + ",1) as satis_fiyat1,\n" +
                "       dbo.fn_StokSatisFiyati(sto_kod, " + param_fiyat_kodu2 + ", " + param_cikis_depo + ",1) as satis_fiyat2,\n" +
                "       sto_standartmaliyet,\n" +
                "       sto_puan,\n" +
                "       sto_SKT_fl,\n" +
                "       sto_RafOmru,\n" +
                "       sto_mensei,\n" +
                "       sto_KasaIskontoOrani,\n" +
                "       sto_maxiskonto_orani,sto_anagrup_kod,sto_altgrup_kod,\n" +
                "       dbo.fn_DepodakiMiktar(sto_kod, " + param_cikis_depo + ", getdate()) as miktar\n" +
                "from STOKLAR  LEFT OUTER JOIN BARKOD_TANIMLARI ON sto_kod = bar_stokkodu where sto_kod=? or bar_kodu=?";
        // The same value is bound twice, once as a stock code and once as a barcode, so a scanned
        // barcode finds its stock. Because of the left outer join, a stock with no barcode still
        // matches by code.
        ResultSet rs = sql_kayitoku(sql, kod, kod);
        Stok stok = null;
        // A stock with several barcodes produces one row per barcode. Only the first row is
        // mapped, so the method returns a single Stok, or null when neither code nor barcode
        // matches.
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    @Override
    public Stok stokkarti_oku_isim(String isim) throws SQLException {
        // Matches the exact name with no barcode join. This select also returns sto_beden_kodu,
        // sto_renk_kodu and sto_detay_takip, which the code query does not. Both queries feed
        // hazirla_stokkarti, so any column that method reads has to be in both selects.
        String sql = "select sto_kod,\n" +
                "       sto_isim,\n" +
                "       sto_kisa_ismi,\n" +
                "       sto_yabanci_isim,\n" +
                "       sto_perakende_vergi,\n" +
                "       sto_toptan_vergi,\n" +
                "       sto_birim1_ad,\n" +
                "       sto_birim" + param_etiket_birim_carpan + "_katsayi as katsayi,\n" +
                "       sto_malkabul_dursun,\n" +
                "       sto_satis_dursun,\n" +
                "       sto_siparis_dursun,\n" +
                "       sto_kasa_tarti_fl,\n" +
                "       sto_eksiyedusebilir_fl,\n" +
                "       dbo.fn_StokSatisFiyati(sto_kod, " + param_fiyat_kodu + ", " + param_cikis_depo + ",1) as satis_fiyat1,\n" +
                "       dbo.fn_StokSatisFiyati(sto_kod, " + param_fiyat_kodu2 + ", " + param_cikis_depo + ",1) as satis_fiyat2,\n" +
                "       sto_standartmaliyet,\n" +
                "       sto_puan,\n" +
                "       sto_SKT_fl,sto_anagrup_kod,sto_altgrup_kod,\n" +
                "       sto_RafOmru,\n" +
                "       sto_mensei,\n" +
                "       sto_KasaIskontoOrani,sto_pasif_fl,\n" +
                "       sto_maxiskonto_orani,\n" +
                "       dbo.fn_DepodakiMiktar(sto_kod, " + param_cikis_depo + ", getdate()) as miktar,sto_beden_kodu,sto_renk_kodu,sto_detay_takip\n" +
                "from STOKLAR where sto_isim=?";
        ResultSet rs = sql_kayitoku(sql, isim);
        Stok stok = null;
        // If several stocks share the name, only the first row returned is mapped. No match gives
        // null.
        if (rs.next()) {
            stok = hazirla_stokkarti(rs);
        }
        BaglantiKapat(rs);
        return stok;
    }

    @Override
    public void stokkarti_ekle(Stok stok) throws SQLException {
        // Tax pointers, the label factor, the order-stop flag and puan are spliced into the text.
        // Seventeen values are bound in the order of the call below. sto_birim1_katsayi receives
        // etiket_carpani and units 2 to 4 are inserted with factor 1. The boolean sale, receipt
        // and order stops are stored as 1 or 0.
        String sql = "INSERT INTO STOKLAR\n" +
                "(sto_DBCno,sto_Guid,sto_SpecRECno,sto_iptal,sto_fileid,sto_hidden,sto_kilitli,sto_degisti,sto_checksum,sto_create_user             ,sto_create_date,sto_lastup_user            ,sto_lastup_date ,sto_special1,sto_special2,sto_special3,sto_kod                                                ,sto_isim                                                                                       ,sto_kisa_ismi            ,sto_yabanci_isim           ,sto_sat_cari_kod,sto_cins,sto_doviz_cinsi,sto_detay_takip,sto_birim1_ad        ,sto_birim1_katsayi        ,sto_birim1_agirlik,sto_birim1_en,sto_birim1_boy,sto_birim1_yukseklik,sto_birim1_dara,sto_birim2_ad,sto_birim2_katsayi,sto_birim2_agirlik,sto_birim2_en,sto_birim2_boy,sto_birim2_yukseklik,sto_birim2_dara,sto_birim3_ad ,sto_birim3_katsayi ,sto_birim3_agirlik,sto_birim3_en,sto_birim3_boy,sto_birim3_yukseklik,sto_birim3_dara,sto_birim4_ad,sto_birim4_katsayi,sto_birim4_agirlik,sto_birim4_en,sto_birim4_boy,sto_birim4_yukseklik,sto_birim4_dara,sto_muh_kod,sto_muh_Iade_kod,sto_muh_sat_muh_kod,sto_muh_satIadmuhkod,sto_muh_sat_isk_kod,sto_muh_aIiskmuhkod,sto_muh_satmalmuhkod,sto_yurtdisi_satmuhk,sto_ilavemasmuhkod,sto_yatirimtesmuhkod,sto_depsatmuhkod,sto_depsatmalmuhkod,sto_bagortsatmuhkod,sto_bagortsatIadmuhkod,sto_bagortsatIskmuhkod,sto_satfiyfarkmuhkod,sto_yurtdisisatmalmuhkod,sto_bagortsatmalmuhkod,sto_sifirbedsatmalmuhkod,sto_karorani,sto_min_stok,sto_siparis_stok,sto_max_stok,sto_ver_sip_birim,sto_al_sip_birim,sto_siparis_sure,sto_perakende_vergi             ,sto_toptan_vergi             ,sto_yer_kod,sto_elk_etk_tipi,sto_raf_etiketli,sto_etiket_bas,sto_satis_dursun                     ,sto_siparis_dursun                    ,sto_malkabul_dursun                ,sto_malkabul_gun1,sto_malkabul_gun2,sto_malkabul_gun3,sto_malkabul_gun4,sto_malkabul_gun5,sto_malkabul_gun6,sto_malkabul_gun7,sto_siparis_gun1,sto_siparis_gun2,sto_siparis_gun3,sto_siparis_gun4,sto_siparis_gun5,sto_siparis_gun6,sto_siparis_gun7,sto_iskon_yapilamaz,sto_tasfiyede,sto_alt_grup_no,sto_kategori_kodu,sto_urun_sorkod,sto_altgrup_kod          ,sto_anagrup_kod            ,sto_uretici_kodu,sto_sektor_kodu,sto_reyon_kodu,sto_muhgrup_kodu,sto_ambalaj_kodu,sto_marka_kodu,sto_model_kodu,sto_sezon_kodu,sto_hammadde_kodu,sto_mensei                ,sto_prim_kodu,sto_kalkon_kodu,sto_paket_kodu,sto_pozisyonbayrak_kodu,sto_mkod_artik,sto_kasa_tarti_fl          ,sto_miktarondalikli_fl,sto_pasif_fl,sto_eksiyedusebilir_fl       ,sto_GtipNo,sto_puan         ,sto_komisyon_hzmkodu,sto_komisyon_orani,sto_otvuygulama,sto_otvtutar,sto_otvliste,sto_otvbirimi,sto_prim_orani,sto_garanti_sure,sto_garanti_sure_tipi,sto_iplik_Ne_no,sto_standartmaliyet      ,sto_kanban_kasa_miktari,sto_oivuygulama,sto_zraporu_stoku_fl,sto_maxiskonto_orani      ,sto_detay_takibinde_depo_kontrolu_fl,sto_tamamlayici_kodu,sto_oto_barkod_acma_sekli,sto_oto_barkod_kod_yapisi,sto_KasaIskontoOrani  ,sto_KasaIskontoTutari,sto_gelirpayi,sto_oivtutar,sto_oivturu,sto_giderkodu,sto_oivvergipntr,sto_Tevkifat_turu,sto_SKT_fl              ,sto_terazi_SKT,sto_RafOmru           ,sto_KasadaTaksitlenebilir_fl,sto_ufrsfark_kod,sto_iade_ufrsfark_kod,sto_yurticisat_ufrsfark_kod,sto_satiade_ufrsfark_kod,sto_satisk_ufrsfark_kod,sto_alisk_ufrsfark_kod,sto_satmal_ufrsfark_kod,sto_yurtdisisat_ufrsfark_kod,sto_ilavemas_ufrsfark_kod,sto_yatirimtes_ufrsfark_kod,sto_depsat_ufrsfark_kod,sto_depsatmal_ufrsfark_kod,sto_bagortsat_ufrsfark_kod,sto_bagortsatiade_ufrsfark_kod,sto_bagortsatisk_ufrsfark_kod,sto_satfiyfark_ufrsfark_kod,sto_yurtdisisatmal_ufrsfark_kod,sto_bagortsatmal_ufrsfark_kod,sto_sifirbedsatmal_ufrsfark_kod,sto_uretimmaliyet_ufrsfark_kod,sto_uretimkapasite_ufrsfark_kod,sto_degerdusuklugu_ufrs_kod,sto_halrusumyudesi,sto_webe_gonderilecek_fl,sto_min_stok_belirleme_gun,sto_sip_stok_belirleme_gun,sto_max_stok_belirleme_gun,sto_sev_bel_opr_degerlendime_fl,sto_otv_tevkifat_turu) VALUES\n" +
                "(0        ,newid() ,0            ,0        ,13        ,0         ,0          ,0          ,0           ,1,getdate()      ,1,getdate()      ,''          ,''          ,''          ,?,?,?,?,''              ,0       ,0              ,0              ,?," + stok.etiket_carpani + ",0                 ,0            ,0             ,0                   ,0              ,''           ,1                 ,0                 ,0            ,0             ,0                   ,0              ,''            ,1                  ,0                 ,0            ,0             ,0                   ,0              ,''           ,1                 ,0                 ,0            ,0             ,0                   ,0              ,''         ,''              ,''                 ,''                  ,''                 ,''                 ,''                  ,''                  ,''                ,''                  ,''              ,''                 ,''                 ,''                    ,''                    ,''                  ,''                      ,''                    ,''                      ,0           ,0           ,0               ,0           ,1                ,1               ,0               ," + stok.parekende_vergi.kod + "," + stok.toptan_vergi.kod + ",''         ,1               ,1               ,1             ,?," + (stok.siparise_kapat ? 1 : 0) + ",?,0                ,0                ,0                ,0                ,0                ,0                ,0                ,0               ,0               ,0               ,0               ,0               ,0               ,0               ,0                  ,0            ,0              ,''               ,''             ,?,?,''              ,''             ,''            ,''              ,''              ,''            ,''            ,''            ,''               ,?,''           ,''             ,''            ,''                     ,''            ,?,0                     ,0           ,?,''        ," + stok.puan + ",''                  ,0                 ,0              ,0           ,0           ,1            ,0             ,0               ,0                    ,0              ,?,0                      ,0              ,0                   ,?,0                                   ,''                  ,0                        ,''                       ,?,0                    ,0            ,0           ,0          ,''           ,0               ,0                ,?,0             ,?,0                           ,''              ,''                   ,''                         ,''                      ,''                     ,''                    ,''                     ,''                          ,''                       ,''                         ,''                     ,''                        ,''                        ,''                            ,''                           ,''                         ,''                             ,''                           ,''                             ,''                            ,''                             ,''                         ,0                 ,0                       ,0                         ,0                         ,0                         ,0                              ,0                    )";
        // The code and name go through Kontroller._SubString with 25 and 127 before binding. The
        // other values, from kisa_isim to skt_gun, fill the remaining placeholders in column
        // order.
        sql_sorgu_calistir(sql, Kontroller._SubString(stok.kod, 25), Kontroller._SubString(stok.isim, 127), stok.kisa_isim, stok.yabanci_isim, stok.birim, (stok.satisa_kapat ? 1 : 0), (stok.alisa_kapat ? 1 : 0), stok.altGrup.kod, stok.anaGrup.kod, stok.uretim_yeri, stok.tartili_urun, stok.miktar_kontrol, stok.alis_fiyat, stok.max_iskonto, stok.iskonto, stok.skt_aktif, stok.skt_gun);
        // This must run after the insert because it updates the new row. It copies the label
        // factor into the unit column chosen by param_etiket_birim_carpan. With that parameter set
        // to 3, sto_birim3_katsayi becomes etiket_carpani, replacing the 1 the insert wrote, so
        // the katsayi column read back by stokkarti_oku_kod holds the factor.
        sql_sorgu_calistir("update STOKLAR set sto_birim" + param_etiket_birim_carpan + "_katsayi =" + stok.etiket_carpani + " where sto_kod=?", stok.kod);
    }

    @Override
    public void stokkarti_fiyat_ekle(String kod, int fiyat_kod, double fiyat, int birim, int depo) throws SQLException {
        // Looks for an existing row in this price list at unit pointer 1, either for the given
        // depot or for depot 0. The first matching row decides between update and insert.
        ResultSet rs = sql_kayitoku("select sfiyat_Guid,sfiyat_fiyati from STOK_SATIS_FIYAT_LISTELERI  where sfiyat_stokkod=? and sfiyat_listesirano=? and sfiyat_birim_pntr=1 and (sfiyat_deposirano =? or sfiyat_deposirano=0)", kod, fiyat_kod, depo);
        String sql = "";
        // Starts empty because the update text carries all of its values inline. Only the insert
        // path binds a parameter, the stock code.
        Object[] parametreler = {};
        if (rs.next()) {
            // sfiyat_lastup_date is refreshed only when the price actually changes. For example, a
            // stored 10.0 with a new 12.5 adds "sfiyat_lastup_date = getdate()," while an equal
            // price only rewrites sfiyat_fiyati. The row is addressed by its Guid, so only that
            // one row is touched.
            sql = "update STOK_SATIS_FIYAT_LISTELERI set " + (rs.getDouble("sfiyat_fiyati") != fiyat ? "sfiyat_lastup_date = getdate()," : "") + " sfiyat_fiyati='" + fiyat + "' where sfiyat_Guid='" + rs.getString("sfiyat_Guid") + "'";
        } else {
            // A new price row stores the given list number and depot, which are spliced in along
            // with the price, and a unit pointer of 1, so a later call with the same list and
            // depot will find and update this row.
            sql = "INSERT INTO STOK_SATIS_FIYAT_LISTELERI " +
                    "\n(sfiyat_DBCno,sfiyat_Guid,sfiyat_SpecRECno,sfiyat_iptal,sfiyat_fileid,sfiyat_hidden,sfiyat_kilitli,sfiyat_degisti,sfiyat_checksum,sfiyat_create_user          ,sfiyat_create_date ,sfiyat_lastup_user        ,sfiyat_lastup_date ,sfiyat_special1,sfiyat_special2,sfiyat_special3,sfiyat_stokkod ,sfiyat_listesirano ,sfiyat_deposirano,sfiyat_odemeplan,sfiyat_fiyati,sfiyat_doviz,sfiyat_iskontokod,sfiyat_deg_nedeni,sfiyat_primyuzdesi,sfiyat_kampanyakod,sfiyat_birim_pntr) VALUES " +
                    "\n(0           ,newid()    ,0               ,0           ,228          ,0            ,0             ,0             ,0              ,1,getdate()         ,1,getdate()          ,''             ,''             ,''             ,? ," + fiyat_kod + "  ," + depo + "         ,0               ,'" + fiyat + "',0           ,0                ,0                ,0                 ,''                ,1                )";
            parametreler = new Object[]{kod};
        }
        // The lookup result set is closed before the write runs, so the read is finished before
        // the update or insert is issued.
        BaglantiKapat(rs);
        sql_sorgu_calistir(sql, parametreler);
    }

    @Override
    public void barkodkarti_ekle(Barkod barkod) throws SQLException {
        // Barcode type and content come from the enums' getValueMikro codes spliced into the text.
        // The barcode and its stock code are bound in that order, and bar_birimpntr and bar_master
        // are both fixed at 1.
        String sql = "INSERT INTO BARKOD_TANIMLARI \n" +
                "(bar_DBCno,bar_Guid,bar_SpecRECno,bar_iptal,bar_fileid,bar_hidden,bar_kilitli,bar_degisti,bar_checksum,bar_create_user            ,bar_create_date ,bar_lastup_user             ,bar_lastup_date,bar_special1,bar_special2,bar_special3,bar_kodu                ,bar_stokkodu             ,bar_partikodu,bar_lotno,bar_serino_veya_bagkodu,bar_barkodtipi                           ,bar_icerigi                          ,bar_birimpntr,bar_master,bar_bedenpntr,bar_renkpntr,bar_baglantitipi) VALUES (0        ,newid() ,0            ,0        ,15        ,0         ,0          ,0          ,0           ,1,getdate()       ,1,getdate()      ,''          ,''          ,''          ,?,?,''           ,0        ,''                     ," + barkod.barkodTipi.getValueMikro() + "," + barkod.icerik.getValueMikro() + ",1            ,1         ,0            ,0           ,0               )";
        sql_sorgu_calistir(sql, barkod.barkod, barkod.stok_kod);
    }

    @Override
    public void anagrupkarti_ekle(AnaGrup ana_grup) throws SQLException {
        // Inserts one main stock group with a new Guid and getdate() for the create and update
        // times. The group code and name are bound in that order.
        String sql = "INSERT INTO STOK_ANA_GRUPLARI " +
                "\n(san_Guid,san_DBCno,san_SpecRECno,san_iptal,san_fileid,san_hidden,san_kilitli,san_degisti,san_checksum,san_create_user           ,san_create_date,san_lastup_user           ,san_lastup_date,san_special1,san_special2,san_special3,san_kod            ,san_isim) VALUES" +
                "\n(newid() ,0        ,0            ,0        ,11        ,0         ,0          ,0          ,0           ,'1',getdate()      ,'1',getdate()      ,N''         ,N''         ,N''         ,?,?   )" +
                "\n;";
        sql_sorgu_calistir(sql, ana_grup.kod, ana_grup.isim);
    }

    @Override
    public void altgrupkarti_ekle(AltGrup alt_grup) throws SQLException {
        // The sub-group stores its parent's code in sta_ana_grup_kod, so alt_grup.anaGrup must not
        // be null. Code, name and parent code are bound in that order.
        String sql = "INSERT INTO STOK_ALT_GRUPLARI " +
                "\n(sta_Guid,sta_DBCno,sta_SpecRECno,sta_iptal,sta_fileid,sta_hidden,sta_kilitli,sta_degisti,sta_checksum,sta_create_user           ,sta_create_date,sta_lastup_user           ,sta_lastup_date,sta_special1,sta_special2,sta_special3,sta_kod          ,sta_isim            ,sta_ana_grup_kod) VALUES" +
                "\n(newid() ,0        ,0            ,0        ,12        ,0         ,0          ,0          ,0           ,'1',getdate()      ,'1',getdate()      ,N''         ,N''         ,N''         ,?,?,?)" +
                "\n;\n";
        sql_sorgu_calistir(sql, alt_grup.kod, alt_grup.isim, alt_grup.anaGrup.kod);
    }

    @Override
    public void stok_sayim_giris(SayimGiris sayimgiris) throws SQLException {
        // Gets the document sequence number for a stock-count entry with an empty series. It is
        // spliced into sth_evrakno_sira, and each call writes one movement row under it.
        int evrak_sira = hareket_uret_sirano("", EvrakTip.SayimGiris);

        Calendar calendar = Calendar.getInstance();
        // %02d pads single digits, so day 7 becomes "07". A four-digit year passes through
        // unchanged.
        String gun = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so 1 is added. Month index 2 becomes "03".
        String ay = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String yil = String.format("%02d", calendar.get(Calendar.YEAR));

        // The transaction and document dates are both today at midnight, built as a "yyyy-MM-dd
        // 00:00:00" string and read with CONVERT style 102. The configured exit depot is used as
        // both entry and exit depot, and zero Guids fill the order, invoice, consignment and
        // authorizer links.
        String sql = "INSERT INTO STOK_HAREKETLERI " +
                "\n(sth_Guid,sth_DBCno,sth_SpecRECno,sth_iptal,sth_fileid,sth_hidden,sth_kilitli,sth_degisti,sth_checksum,sth_create_user         ,sth_create_date,sth_lastup_user         ,sth_lastup_date,sth_special1,sth_special2,sth_special3,sth_firmano,sth_subeno,sth_tarih                                                            ,sth_tip,sth_cins,sth_normal_iade,sth_evraktip,sth_evrakno_seri,sth_evrakno_sira,sth_satirno,sth_belge_no,sth_belge_tarih                                                       ,sth_stok_kod                 ,sth_isk_mas1,sth_isk_mas2,sth_isk_mas3,sth_isk_mas4,sth_isk_mas5,sth_isk_mas6,sth_isk_mas7,sth_isk_mas8,sth_isk_mas9,sth_isk_mas10,sth_sat_iskmas1,sth_sat_iskmas2,sth_sat_iskmas3,sth_sat_iskmas4,sth_sat_iskmas5,sth_sat_iskmas6,sth_sat_iskmas7,sth_sat_iskmas8,sth_sat_iskmas9,sth_sat_iskmas10,sth_pos_satis,sth_promosyon_fl,sth_cari_cinsi,sth_cari_kodu,sth_cari_grup_no,sth_isemri_gider_kodu,sth_plasiyer_kodu,sth_har_doviz_cinsi,sth_har_doviz_kuru,sth_alt_doviz_kuru,sth_stok_doviz_cinsi,sth_stok_doviz_kuru,sth_miktar                          ,sth_miktar2,sth_birim_pntr,sth_tutar,sth_iskonto1,sth_iskonto2,sth_iskonto3,sth_iskonto4,sth_iskonto5,sth_iskonto6,sth_masraf1,sth_masraf2,sth_masraf3,sth_masraf4,sth_vergi_pntr,sth_vergi,sth_masraf_vergi_pntr,sth_masraf_vergi,sth_netagirlik,sth_odeme_op,sth_aciklama,sth_sip_uid                            ,sth_fat_uid                            ,sth_giris_depo_no,sth_cikis_depo_no      ,sth_malkbl_sevk_tarihi    ,sth_cari_srm_merkezi,sth_stok_srm_merkezi,sth_fis_tarihi            ,sth_fis_sirano,sth_vergisiz_fl,sth_maliyet_ana,sth_maliyet_alternatif,sth_maliyet_orjinal,sth_adres_no,sth_parti_kodu,sth_lot_no,sth_kons_uid                           ,sth_proje_kodu,sth_exim_kodu,sth_otv_pntr,sth_otv_vergi,sth_brutagirlik,sth_disticaret_turu,sth_otvtutari,sth_otvvergisiz_fl,sth_oiv_pntr,sth_oiv_vergi,sth_oivvergisiz_fl,sth_fiyat_liste_no,sth_oivtutari,sth_Tevkifat_turu,sth_nakliyedeposu,sth_nakliyedurumu,sth_yetkili_uid                        ,sth_taxfree_fl,sth_ilave_edilecek_kdv,sth_ismerkezi_kodu,sth_HareketGrupKodu1,sth_HareketGrupKodu2,sth_HareketGrupKodu3,sth_Olcu1,sth_Olcu2,sth_Olcu3,sth_Olcu4,sth_Olcu5,sth_FormulMiktarNo,sth_FormulMiktar,sth_eirs_senaryo,sth_eirs_tipi,sth_teslim_tarihi         ,sth_matbu_fl,sth_satis_fiyat_doviz_cinsi,sth_satis_fiyat_doviz_kuru,sth_eticaret_kanal_kodu) VALUES\n" +
                "(newid() ,0        ,0            ,0        ,16        ,0         ,0          ,0          ,0           ,1,getdate()      ,1,getdate()      ,N''         ,N''         ,N''         ,0          ,0         ,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),0      ,11      ,0              ,12          ,N''             ," + evrak_sira + "   ,0          ,N''         ,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),?,0           ,0           ,0           ,0           ,0           ,0           ,0           ,0           ,0           ,0            ,0              ,0              ,0              ,0              ,0              ,0              ,0              ,0              ,0              ,0               ,0            ,0               ,0             ,N''          ,0               ,''                    ,N''              ,0                  ,1                 ,1                 ,0                   ,1                  ,?,0          ,1             ,0        ,0           ,0           ,0           ,0           ,0           ,0           ,0          ,0          ,0          ,0          ,0             ,0        ,0                    ,0               ,0             ,0           ,N''         ,N'00000000-0000-0000-0000-000000000000',N'00000000-0000-0000-0000-000000000000'," + param_cikis_depo + "," + param_cikis_depo + ",N'1899-12-30 00:00:00.000',N''                 ,N''                 ,N'1899-12-30 00:00:00.000',0             ,0              ,0              ,0                     ,0                  ,0           ,N''           ,0         ,N'00000000-0000-0000-0000-000000000000',N''           ,N''          ,0           ,0            ,0              ,0                  ,0            ,0                 ,0           ,0            ,0                 ,0                 ,0            ,0                ,0                ,0                ,N'00000000-0000-0000-0000-000000000000',0             ,0                     ,N''               ,N''                 ,N''                 ,N''                 ,0        ,0        ,0        ,0        ,0        ,0                 ,0               ,0               ,0            ,N'1899-12-30 00:00:00.000',0           ,0                          ,0                         ,N''                    )" +
                "\n";
        // Two values are bound: the stock code into sth_stok_kod and the counted final quantity
        // into sth_miktar.
        sql_sorgu_calistir(sql, sayimgiris.getSto_kod(), sayimgiris.getStokSonMiktar());
    }

    @Override
    public void hareket_ekle(Hareket hareket) throws SQLException {
        // The date parts are built the same way as in stok_sayim_giris, giving today at midnight
        // for every date column in the row.
        Calendar calendar = Calendar.getInstance();
        String gun = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        String ay = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String yil = String.format("%02d", calendar.get(Calendar.YEAR));

        // tip, evtip and cins start at 0. Only Odeme and Tahsilat change them, so any other
        // document type is written with all three at 0. cins is never reassigned.
        int tip = 0;
        int evtip = 0;
        int cins = 0;
        String cha_kod = hareket.hareket_cari_kod;
        String hizmet_kod = "";
        String odeme_kod = "";
        if (hareket.hareket_evrak_tip == EvrakTip.Odeme) {
            // An Odeme changes only the document type, to 64, and leaves tip at 0.
            evtip = 64;
        } else if (hareket.hareket_evrak_tip == EvrakTip.Tahsilat) {
            // A Tahsilat sets both tip and document type to 1.
            tip = 1;
            evtip = 1;
        }

        // payment type 1 goes to the cash register, 3 to the bank; 2 sets no account
        if (hareket.hareket_odeme_tip == 1) {
            // For cash, the register code comes from the shared Parametreler setting, and
            // hizmet_kod goes into cha_kasa_hizmet.
            hizmet_kod = "4";
            odeme_kod = Parametreler.param_nakit_kasa_kodu;
        } else if (hareket.hareket_odeme_tip == 3) {
            // For bank payments, the account code comes from Parametreler.param_banka1_kod. Any
            // payment type other than 1 or 3 leaves both codes as empty strings.
            hizmet_kod = "2";
            odeme_kod = Parametreler.param_banka1_kod;
        }

        // Line number, sequence number and grand total are spliced into the text. The total is
        // written to both cha_meblag and cha_aratoplam. Eight values are bound in the order of the
        // call below. Every date column uses today's midnight value, except cha_vade, which gets a
        // bound string.
        String sql = "INSERT INTO CARI_HESAP_HAREKETLERI(cha_DBCno,cha_Guid,cha_SpecRecNo,cha_iptal,cha_fileid,cha_hidden,cha_kilitli,cha_degisti,cha_CheckSum,cha_create_user             ,cha_create_date,cha_lastup_user           ,cha_lastup_date,cha_special1,cha_special2,cha_special3,cha_firmano,cha_subeno,cha_tarihi                                                            ,cha_tip    ,cha_cinsi   ,cha_normal_Iade,cha_evrak_tip,cha_satir_no           ,cha_evrakno_seri              ,cha_evrakno_sira            ,cha_belge_no                  ,cha_belge_tarih                                                      ,cha_cari_cins,cha_kod         ,cha_kasa_hizmet      ,cha_kasa_hizkod     ,cha_d_cins,cha_d_kur,cha_altd_kur,cha_grupno,cha_meblag                           ,cha_vade                                 ,cha_fis_tarih                                                        ,cha_fis_sirano,cha_ft_iskonto1,cha_ft_iskonto2,cha_ft_iskonto3,cha_ft_iskonto4,cha_ft_iskonto5,cha_ft_iskonto6,cha_ft_masraf1,cha_ft_masraf2,cha_ft_masraf3,cha_ft_masraf4,cha_vergi1,cha_vergi2,cha_vergi3,cha_vergi4,cha_vergi5,cha_vergi6,cha_vergi7,cha_vergi8,cha_vergi9,cha_vergi10,cha_yuvarlama,cha_tpoz,cha_aciklama                      ,cha_trefno ,cha_sntck_poz,cha_karsidcinsi,cha_karsid_kur,cha_karsidgrupno,cha_srmrkkodu,cha_reftarihi                                                        ,cha_miktari,cha_aratoplam                       ,cha_vergipntr,cha_istisnakodu,cha_stopaj,cha_savsandesfonu,cha_vergisiz_fl,cha_satici_kodu ,cha_StFonPntr,cha_pos_hareketi,cha_vardiya_tarihi                                                   ,cha_vardiya_no,cha_vardiya_evrak_ti,cha_Vade_Farki_Yuz,cha_karsisrmrkkodu,cha_EXIMkodu,cha_ticaret_turu,cha_otvtutari,cha_otvvergisiz_fl,cha_projekodu,cha_yat_tes_kodu,cha_ciro_cari_kodu) VALUES(                0        ,newid() ,0            ,0         ,51       ,0         ,0          ,0          ,0           ,1,getdate()      ,1,getdate()    ,''          ,''          ,''          ,0          ,0         ,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102)," + tip + "," + cins + ",0              ," + evtip + "," + hareket.satir_no + ",?," + hareket.hareket_sira + ",?,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),0            ,?,? ,?  ,0         ,1        ,1           ,0         ," + hareket.hareket_genel_toplam + ",?,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),0             ,0              ,0              ,0              ,0              ,0              ,0              ,0             ,0             ,0             ,0             ,0         ,0         ,0         ,0         ,0         ,0         ,0         ,0         ,0         ,0          ,0             ,0      ,?,''         ,0            ,0              ,1             ,0               ,''            ,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),0          ," + hareket.hareket_genel_toplam + ",0            ,0               ,0        ,0                ,0              ,''              ,0            ,0               ,CONVERT(DATETIME, '" + yil + "-" + ay + "-" + gun + " 00:00:00', 102),0              ,0                  ,0                 ,''                ,''          ,0               ,0            ,0                 ,''           ,''              ,?)";
        // The due date is bound as plain yyyyMMdd text, for example "…0307" for day 7 of month 3.
        // The account code is bound twice: once as cha_kod and once, last, as cha_ciro_cari_kodu.
        sql_sorgu_calistir(sql, hareket.hareket_seri, hareket.hareket_belge_no, cha_kod, hizmet_kod, odeme_kod, yil + ay + gun, hareket.hareket_aciklama, hareket.hareket_cari_kod);
    }

    @Override
    public List<VergiDairesi> getVergiDairesi() throws SQLException {
        List<VergiDairesi> items = new ArrayList<>();
        ResultSet rs = null;
        try {
            // Reads from the MikroDB_V16 database's VERGI_DAIRELERI table by its full name,
            // excluding the '000000' code. Grouping on code and name leaves one row per pair,
            // ordered by office name.
            rs = sql_kayitoku("select Vgd_orj_kod,Vgd_adi\n" +
                    "from MikroDB_V16.dbo.VERGI_DAIRELERI\n" +
                    "where Vgd_orj_kod<>'000000' \n" +
                    "group by Vgd_orj_kod, Vgd_adi order by Vgd_adi");

            while (rs.next()) {
                items.add(new VergiDairesi(rs.getString("Vgd_orj_kod"), rs.getString("Vgd_adi")));
            }
        } catch (Exception ex) {
            log.error(ex);
        }
        // Runs whether or not the read failed, so it is reached even when rs is still null because
        // sql_kayitoku threw.
        BaglantiKapat(rs);
        return items;
    }
}
