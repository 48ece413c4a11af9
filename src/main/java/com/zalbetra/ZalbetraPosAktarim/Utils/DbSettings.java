/*
 * Holds one connection's settings and turns them into the DB implementation that matches the
 * chosen database type. check reports whether required settings are missing, and getDb builds a
 * new DB object on each call. Every implementation receives the same eight values in the same
 * order, so the constructor is the only place where they are set.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.MssqlDB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.SqliteDb;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.V15Db;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.V16Db;

public class DbSettings {
    private String sunucu = "", veritabani = "", sql_kullaniciAdi = "", sql_sifre = "";

    /**
     * These defaults never take effect, because the only constructor assigns every field.
     */
    private int param_etiket_birim_carpan = 2;
    private int param_cikis_depo = 1;
    private int param_fiyat_kodu = 1;
    private int param_fiyat_kodu2 = 2;
    private Enumlar.VeriTabani veritabaniType;

    /**
     * Nothing is validated here; null or empty strings are kept as given and are caught later by
     * check.
     */
    public DbSettings(String sunucu, String veritabani, String sql_kullaniciAdi, String sql_sifre, Enumlar.VeriTabani veritabaniType, int param_etiket_birim_carpan, int param_cikis_depo, int param_fiyat_kodu, int param_fiyat_kodu2) {
        this.sunucu = sunucu;
        this.veritabani = veritabani;
        this.sql_kullaniciAdi = sql_kullaniciAdi;
        this.sql_sifre = sql_sifre;
        this.param_etiket_birim_carpan = param_etiket_birim_carpan;
        this.param_cikis_depo = param_cikis_depo;
        this.param_fiyat_kodu = param_fiyat_kodu;
        this.param_fiyat_kodu2 = param_fiyat_kodu2;
        this.veritabaniType = veritabaniType;
    }

    /**
     * Returns true when the settings are incomplete, not when they are valid. Sqlite needs only
     * the database name, so an Sqlite setting with an empty server still passes. Every other type
     * needs server, database, user and password.
     */
    public boolean check() {
        if (veritabaniType == Enumlar.VeriTabani.Sqlite) return Kontroller._isnullOrEmpty(veritabani);
        return Kontroller._isnullOrEmpty(sunucu) || Kontroller._isnullOrEmpty(veritabani) ||
                Kontroller._isnullOrEmpty(sql_kullaniciAdi) || Kontroller._isnullOrEmpty(sql_sifre);
    }

    /**
     * Each implementation gets the password before the user name, so a new DB class must take its
     * arguments in that order. A null or unlisted type returns null, so callers have to check the
     * result.
     */
    public DB getDb() {
        if (veritabaniType == Enumlar.VeriTabani.Sqlite)
            return new SqliteDb(sunucu, sql_sifre, sql_kullaniciAdi, veritabani, param_etiket_birim_carpan,
                    param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
        else if (veritabaniType == Enumlar.VeriTabani.ZalbetraMssql)
            return new MssqlDB(sunucu, sql_sifre, sql_kullaniciAdi, veritabani, param_etiket_birim_carpan,
                    param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
        else if (veritabaniType == Enumlar.VeriTabani.MikroV15)
            return new V15Db(sunucu, sql_sifre, sql_kullaniciAdi, veritabani, param_etiket_birim_carpan,
                    param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
        else if (veritabaniType == Enumlar.VeriTabani.MikroDb) {
            return new V16Db(sunucu, sql_sifre, sql_kullaniciAdi, veritabani, param_etiket_birim_carpan,
                    param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
        }
        return null;
    }

    public String getSunucu() {
        return sunucu;
    }

    public String getVeritabani() {
        return veritabani;
    }

    public Enumlar.VeriTabani getVeritabaniType() {
        return veritabaniType;
    }
}
