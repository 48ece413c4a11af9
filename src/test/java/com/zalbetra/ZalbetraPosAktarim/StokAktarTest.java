/*
 * End-to-end tests of "Stok Aktar" that build source and target databases, run the job through the
 * main window, then read the target back through its own DB class. Every test uses aktar, which
 * chooses source then target, clicks the button and waits for the completion message. After that,
 * kontrol checks names, groups, prices, quantities, tax and barcodes. The tests cover V15 to
 * SQLite, V16 to SQL Server, V15 to V16 and SQLite to SQL Server. grupsuz runs only where the
 * source holds the ungrouped stocks S4 and S5.
 */
package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbSettings;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * "Stok Aktar" run from the main window, from each kind of source into a point-of-sale database.
 */
public class StokAktarTest extends AnaPencereTesti {
    /**
     * Two stocks in one group with barcodes (S1 two), one in another group, two in none, one with quotes in its
     * names; prices and quantities in depot 1.
     */
    static final String ERP_STOKLAR = "insert into STOK_ANA_GRUPLARI (san_kod, san_isim) values ('MY', 'MEYVE'), ('SB', 'SEBZE');"
            + "insert into STOK_ALT_GRUPLARI (sta_kod, sta_isim, sta_ana_grup_kod) values ('MY1', 'YAZ MEYVESI', 'MY');"
            + "insert into STOKLAR (sto_kod, sto_isim, sto_kisa_ismi, sto_yabanci_isim, sto_birim1_ad, sto_perakende_vergi, sto_toptan_vergi, sto_anagrup_kod, sto_altgrup_kod) values"
            + " ('S1', 'Elma', 'Elma', '', 'Adet', 4, 4, 'MY', 'MY1'), ('S2', 'Armut', 'Armut', '', 'Adet', 4, 4, 'MY', 'MY1'), ('S3', 'Domates', 'Domates', '', 'Kg', 3, 3, 'SB', ''),"
            + " ('S4', 'Ekmek', 'Ekmek', '', 'Adet', 4, 4, '', ''), ('S5', 'Çoban''ın Peyniri', 'Çoban''ın', 'Shepherd''s', 'Kg', 4, 4, '', '');"
            + "insert into BARKOD_TANIMLARI (bar_kodu, bar_stokkodu, bar_barkodtipi, bar_icerigi, bar_master) values ('8690000000012', 'S1', 0, 0, 1), ('8690000000029', 'S2', 0, 0, 1), ('8690000000036', 'S1', 0, 0, 0);"
            + "insert into STOK_SATIS_FIYAT_LISTELERI (sfiyat_stokkod, sfiyat_listesirano, sfiyat_deposirano, sfiyat_fiyati) values"
            + " ('S1', 1, 0, 12.5), ('S1', 2, 0, 11), ('S2', 1, 0, 20), ('S3', 1, 1, 7.5);"
            + "insert into STOK_HAREKETLERI (sth_stok_kod, sth_tip, sth_giris_depo_no, sth_cikis_depo_no, sth_miktar, sth_tarih) values"
            + " ('S1', 0, 1, 0, 10, '2026-01-05'), ('S3', 0, 1, 0, 4, '2026-01-05'), ('S3', 1, 0, 1, 1, '2026-01-06')";

    /**
     * The same stocks in a point-of-sale database.
     */
    static final String POS_STOKLAR = Hedefler.POS_DEPARTMAN + ";"
            + "insert into STOK_ANAGRUP (ana_kod, ana_isim) values ('MY', 'MEYVE'), ('SB', 'SEBZE');"
            + "insert into STOK_ALTGRUP (alt_kod, alt_isim, alt_anakod) values ('MY1', 'YAZ MEYVESI', 'MY');"
            + "insert into STOK (stok_kod, stok_isim, stok_isim_kisa, stok_isim_yabanci, stok_birimadi1, stok_departman_perakende, stok_departman_toptan, stok_anagrupkod, stok_altgrupkod) values"
            + " ('S1', 'Elma', 'Elma', '', 'Adet', 'D2', 'D2', 'MY', 'MY1'), ('S2', 'Armut', 'Armut', '', 'Adet', 'D2', 'D2', 'MY', 'MY1'), ('S3', 'Domates', 'Domates', '', 'Kg', 'D4', 'D4', 'SB', '');"
            + "insert into BARKOD (barkod_barkod, barkod_stok_kod, barkod_birim, barkod_tip, barkod_icerik) values ('8690000000012', 'S1', 1, 1, 1), ('8690000000029', 'S2', 1, 1, 1), ('8690000000036', 'S1', 1, 1, 1);"
            + "insert into STOK_FIYAT (fiyat_stok_kod, fiyat_fiyat_kodu, fiyat_fiyat) values ('S1', 1, 12.5), ('S1', 2, 11), ('S2', 1, 20), ('S3', 1, 7.5);"
            + "insert into HAREKET (hareket_stok_kod, hareket_evrak_tip, hareket_tip, hareket_miktar, hareket_giris_depo_kod, hareket_cikis_depo_kod, hareket_tarih_belge) values"
            + " ('S1', 1, 0, 10, 1, 1, '2026-01-05 00:00:00'), ('S3', 1, 0, 4, 1, 1, '2026-01-05 00:00:00'), ('S3', 2, 1, 1, 1, 1, '2026-01-06 00:00:00')";

    /**
     * The order of the two dosyalarSec calls matters: the first chosen file set is the source and
     * the second is the target. The method fails if any error was logged during the run.
     */
    private void aktar(File[] kaynak, File[] hedef) throws Exception {
        kullanici.dosyalarSec(kaynak);
        kullanici.dosyalarSec(hedef);
        Kullanici.tikla(main, "Stok Aktar");
        kullanici.mesajBekle("Aktarım Tamamlandı");
        Kullanici.hataYok();
    }

    /**
     * The expected values trace back to ERP_STOKLAR and POS_STOKLAR. S1 and S2 share group MY/MY1,
     * S3 is in SB, and S2 has no movement.
     */
    private void kontrol(DB hedef) throws Exception {
        Stok elma = hedef.stokkarti_oku_kod("S1");
        Stok armut = hedef.stokkarti_oku_kod("S2");
        Stok domates = hedef.stokkarti_oku_kod("S3");
        assertEquals("Elma", elma.isim);
        assertEquals("MEYVE", elma.anaGrup.isim);
        assertEquals("YAZ MEYVESI", elma.altGrup.isim);
        // An empty code would make the equality checks below pass trivially.
        assertFalse(elma.anaGrup.kod.isEmpty());
        // one target code for each source group
        assertEquals(elma.anaGrup.kod, armut.anaGrup.kod);
        assertEquals(elma.altGrup.kod, armut.altGrup.kod);
        // The sub-group's own main group must carry the same target code as the stock's main
        // group.
        assertEquals(elma.anaGrup.kod, elma.altGrup.anaGrup.kod);
        assertEquals("SEBZE", domates.anaGrup.isim);
        assertNotEquals(elma.anaGrup.kod, domates.anaGrup.kod);
        // S1 has 12.5 in list 1 and 11 in list 2. S3's only price, 7.5, is stored for depot 1
        // rather than for all depots.
        assertEquals(12.5, elma.satis_fiyat);
        assertEquals(11.0, elma.satis_fiyat2);
        assertEquals(7.5, domates.satis_fiyat);
        // S1 enters depot 1 with 10. S3 enters with 4 and leaves with 1, giving 4 − 1 = 3.
        assertEquals(10.0, elma.stok_miktar);
        assertEquals(3.0, domates.stok_miktar);
        assertEquals(0.0, armut.stok_miktar);
        // The ERP rows give S3 tax number 3 and the POS rows give department D4. Either path must
        // end at an 8 percent rate.
        assertEquals(8, domates.parekende_vergi.kdv.oran);
        assertEquals("S2", hedef.barkodkarti_oku_barkod("8690000000029").stok_kod);
        // This barcode is S1's second barcode, which is not the master (bar_master 0). It must
        // still be transferred.
        assertEquals("S1", hedef.barkodkarti_oku_barkod("8690000000036").stok_kod);
    }

    /**
     * The stock without a group in the ERP source has none in the target, and no nameless group was added.
     */
    private void grupsuz(DB hedef) throws Exception {
        // S4's groups are empty strings in the ERP rows.
        assertEquals("", hedef.stokkarti_oku_kod("S4").anaGrup.kod);
        // The doubled quotes in the SQL literal must arrive as a single apostrophe.
        assertEquals("Çoban'ın Peyniri", hedef.stokkarti_oku_kod("S5").isim);
        AnaGrup isimsiz = hedef.anagrupkarti_oku_isim("");
        // Either no group with an empty name exists, or any such group has an empty code. The
        // failure message shows the stray code.
        assertTrue(isimsiz == null || isimsiz.kod.isEmpty(), isimsiz == null ? "" : isimsiz.kod);
    }

    private static DB sqliteDb(Path dosya) {
        // The SQLite file path goes in the second argument, where the SQL Server variants put the
        // database name.
        return new DbSettings("", dosya.toString(), "", "", Enumlar.VeriTabani.Sqlite, 2, 1, 1, 2).getDb();
    }

    private static DB mssqlDb() {
        return new DbSettings("localhost", "PERSAMOFIS", "sa", "x", Enumlar.VeriTabani.ZalbetraMssql, 2, 1, 1, 2).getDb();
    }

    @Test
    void mikroV15denSqlite() throws Exception {
        // The SQLite target starts with only the department rows.
        Path hedef = TestVeritabani.sqlite(Hedefler.POS_DEPARTMAN.split(";"));
        File[] kaynak = Hedefler.erp("FIRMA15", ERP_STOKLAR);
        // each stock once, whatever its number of barcodes
        assertEquals(5, new DbSettings("localhost", "FIRMA15", "sa", "x", Enumlar.VeriTabani.MikroV15, 2, 1, 1, 2).getDb().stokkarti_oku_all_kod().size());
        aktar(kaynak, Hedefler.sqlite(hedef));
        kontrol(sqliteDb(hedef));
        grupsuz(sqliteDb(hedef));
    }

    @Test
    void mikroV16danMssql() throws Exception {
        // a stock the point-of-sale database already holds is not read again from V16
        File[] hedef = Hedefler.mssql(Hedefler.POS_DEPARTMAN, "insert into STOK (stok_kod, stok_isim) values ('S9', 'ESKI')");
        // The V16 source also holds S9 with another name, plus a movement of 4 into depot 2 for
        // S1.
        aktar(Hedefler.erp("FIRMA_V16", ERP_STOKLAR, "insert into STOKLAR (sto_kod, sto_isim, sto_perakende_vergi, sto_toptan_vergi) values ('S9', 'YENI', 4, 4)",
                "insert into STOK_HAREKETLERI (sth_stok_kod, sth_tip, sth_giris_depo_no, sth_cikis_depo_no, sth_miktar, sth_tarih) values ('S1', 0, 2, 0, 4, '2026-01-05')"), hedef);
        DB db = mssqlDb();
        kontrol(db);
        grupsuz(db);
        // The target's existing S9 keeps its old name.
        assertEquals("ESKI", db.stokkarti_oku_kod("S9").isim);
        // a read by code counts the depot of the settings
        assertEquals(4.0, new DbSettings("localhost", "FIRMA_V16", "sa", "x", Enumlar.VeriTabani.MikroDb, 2, 2, 1, 2).getDb().stokkarti_oku_kod("S1").stok_miktar);
    }

    @Test
    void mikroV15denMikroV16() throws Exception {
        // the prices go to the price lists of the target's .inf; the target has a group MEYVE, and
        // a group under a code that counting its groups gives
        Hedefler.erp("FIRMA_V16", "insert into STOK_ANA_GRUPLARI (san_kod, san_isim) values ('X1', 'MEYVE'), ('P00003', 'ESKI')");
        // The target .inf names price lists 3 and 4, and the DbSettings below reads the target
        // with the same two lists.
        aktar(Hedefler.erp("FIRMA15", ERP_STOKLAR), Hedefler.inf("FIRMA_V16", 1, 3, 4));
        DB hedef = new DbSettings("localhost", "FIRMA_V16", "sa", "x", Enumlar.VeriTabani.MikroDb, 2, 1, 3, 4).getDb();
        kontrol(hedef);
        grupsuz(hedef);
        // The target's existing MEYVE group, code X1, is reused instead of getting a new code.
        assertEquals("X1", hedef.stokkarti_oku_kod("S1").anaGrup.kod);
    }

    @Test
    void sqlitedenMssql() throws Exception {
        Path kaynak = TestVeritabani.sqlite(POS_STOKLAR.split(";"));
        // The POS source has S1 to S3 only, so grupsuz is not run here.
        assertEquals(3, sqliteDb(kaynak).stokkarti_oku_all_kod().size());
        aktar(Hedefler.sqlite(kaynak), Hedefler.mssql(Hedefler.POS_DEPARTMAN));
        kontrol(mssqlDb());
        // S4 never existed in this source.
        assertNull(mssqlDb().stokkarti_oku_kod("S4"));
    }
}
