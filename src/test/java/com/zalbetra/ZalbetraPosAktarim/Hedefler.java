package com.zalbetra.ZalbetraPosAktarim;

import com.google.gson.Gson;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The four kinds of database the program writes into, each made empty from the shipped schemas,
 * and the settings files that point the program at it.
 */
public class Hedefler {
    /**
     * Tax rates 18 and 8; on the point-of-sale side each as a purchase and a sale department.
     */
    static final String POS_DEPARTMAN = "insert into KDV (kdv_kod, kdv_oran) values ('K18', 18), ('K8', 8);"
            + "insert into DEPARTMAN (departman_kod, departman_isim, departman_tip, departman_kdv_kod, departman_yemek_ceki) values"
            + " ('D1', 'ALIS 18', 0, 'K18', 0), ('D2', 'SATIS 18', 1, 'K18', 0), ('D3', 'ALIS 8', 0, 'K8', 0), ('D4', 'SATIS 8', 1, 'K8', 0)";
    static final String ERP_VERGI = "insert into VERGI_ORANLARI values (1, 0, '%0'), (2, 1, '%1'), (3, 8, '%8'), (4, 18, '%18')";

    static File dosya(String ad, String... satirlar) throws Exception {
        Path p = Files.createTempDirectory("ayar").resolve(ad);
        Files.write(p, List.of(satirlar), StandardCharsets.UTF_8);
        return p.toFile();
    }

    /**
     * JSON parameters as Ayar Düzenle writes them: depot 1, price codes 1 and 2, series POS.
     */
    static File json() throws Exception {
        Parametreler.param_cikis_depo = 1;
        Parametreler.param_fiyat_kodu = "1";
        Parametreler.param_fiyat_kodu2 = "2";
        Parametreler.param_evrak_serisi = "POS";
        return dosya("ayarlar.json", new Gson().toJson(Parametreler.getDatas()));
    }

    /**
     * The files a user picks for a SQLite point-of-sale database: its .properties, then the JSON.
     */
    static File[] sqlite(Path db) throws Exception {
        return new File[]{dosya("pos.properties", "VeriTabani=SQLite", "VeriTabaniAdi=" + db), json()};
    }

    /**
     * The point-of-sale database on SQL Server, named as V16's stock read expects it.
     */
    static File[] mssql(String... sql) throws Exception {
        TestVeritabani.olustur("PERSAMOFIS", "zalbetra_pos.sql");
        for (String s : sql) TestVeritabani.olustur("PERSAMOFIS", s);
        return new File[]{dosya("mssql.properties", "VeriTabani=MsSQL", "VeriTabaniSunucu=localhost", "VeriTabaniAdi=PERSAMOFIS",
                "VeriTabaniKullaniciAdi=sa", "VeriTabaniSifre=x"), json()};
    }

    /**
     * An ERP company database (V15, or V16 when the name says so) with its main database's tax offices.
     */
    static File[] erp(String veritabani, String... sql) throws Exception {
        boolean v16 = veritabani.contains("V16");
        TestVeritabani.olustur(v16 ? "MikroDB_V16" : "MikroDB_V15", "mikro_ana.sql", "insert into VERGI_DAIRELERI values ('034', 'KADIKÖY')");
        TestVeritabani.olustur(veritabani, v16 ? "mikro_v16.sql" : "mikro_v15.sql", ERP_VERGI);
        for (String s : sql) TestVeritabani.olustur(veritabani, s);
        return inf(veritabani, 1, 1, 2);
    }

    /**
     * The cash-register settings file of an ERP company database, with its depot and two price lists.
     */
    static File[] inf(String veritabani, int depo, int fiyatKodu, int fiyatKodu2) throws Exception {
        return new File[]{dosya("firma.inf", "SQLSERVERADRES:localhost", "VERITABANI....:" + veritabani, "SQLKULLANICIAD:sa",
                "SQLKULLANICISI:x", "DEPO..........:" + depo, "FIYATKODU.....:" + fiyatKodu, "FIYATKODU2....:" + fiyatKodu2)};
    }
}
