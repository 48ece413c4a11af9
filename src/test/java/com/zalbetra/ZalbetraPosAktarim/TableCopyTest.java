/*
 * Tests "Veritabanı Kopyalama" by copying tables from a SQLite file to a SQL Server database whose
 * schema was changed to reject some rows. It then copies back into the same file with the clear
 * option set. kopyala drives the Frm_TableCopy window on the Swing thread and returns the lines of
 * its error list. The assertions then compare rows read directly over JDBC through
 * TestVeritabani.satirlar.
 */
package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy.TableCopy;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * "Veritabanı Kopyalama" run from the main window: SQLite to SQL Server, then back with the clear option.
 */
public class TableCopyTest extends AnaPencereTesti {
    /**
     * Tables are chosen by finding each name's index in TableCopy.tables. A name that is not in
     * that list is skipped without error.
     */
    private List<String> kopyala(File[] kaynak, File[] hedef, boolean temizle, String... tablolar) throws Exception {
        kullanici.dosyalarSec(kaynak);
        kullanici.dosyalarSec(hedef);
        Kullanici.tikla(main, "Veritabanı Kopyalama");
        Frm_TableCopy form = Kullanici.pencere(Frm_TableCopy.class);
        // The list and checkbox are Swing components, so they are changed on the event thread and
        // the test waits for that to finish.
        SwingUtilities.invokeAndWait(() -> {
            List<Integer> secilen = new ArrayList<>();
            for (int i = 0; i < TableCopy.tables.size(); i++)
                if (List.of(tablolar).contains(TableCopy.tables.get(i).getTable_name())) secilen.add(i);
            form.lst_tablolar.setSelectedIndices(secilen.stream().mapToInt(i -> i).toArray());
            form.chk_temizle.setSelected(temizle);
        });
        Kullanici.tikla(form, "Kopyala");
        kullanici.mesajBekle("Kopyalama Tamamlandı");
        // Clearing the list means the messages of a later copy start from an empty list.
        kullanici.mesajlar.clear();
        List<String> hatalar = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // The error lines are read before dispose, while the window's model still holds them.
            for (int i = 0; i < form.lst_hatalar.getModel().getSize(); i++) hatalar.add(form.lst_hatalar.getModel().getElementAt(i));
            form.dispose();
        });
        return hatalar;
    }

    private static String stoklar = "select stok_kod, stok_isim, stok_anagrupkod from STOK order by stok_kod";
    private static String kdvler = "select kdv_kod, kdv_oran from KDV order by kdv_kod";

    private static String bayrakTarih = "select stok_kod, stok_pasif, stok_tarih_kayit, stok_tarih_degisim from STOK order by stok_kod";
    private static String firma = "select ID, firma_aciklama from FIRMA_TANITIM";

    @Test
    void kopyalamaIkiYone() throws Exception {
        // a company row; flags as SqliteDb writes them, a text date and one with six-digit fractions
        Path lite = TestVeritabani.sqlite((StokAktarTest.POS_STOKLAR + ";insert into KDV (kdv_kod, kdv_oran) values ('K99', 99)"
                + ";insert into FIRMA_TANITIM (ID, firma_aciklama) values (1, 'MERKEZ')"
                + ";update STOK set stok_pasif = 'true', stok_tarih_kayit = '2024-01-15 10:30:00', stok_tarih_degisim = '2024-03-01 09:15:30.250000 +00:00' where stok_kod = 'S1'"
                + ";update STOK set stok_pasif = 'false' where stok_kod = 'S2'").split(";"));
        // The stored time is at +00:00 with fractions. Read back in this machine's zone and cut to
        // whole seconds, it gives the expected text, so the test does not depend on the time zone
        // it runs in.
        String degisim = OffsetDateTime.parse("2024-03-01T09:15:30Z").atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // the target refuses a rate above 50 and has no RENK table
        File[] mssql = Hedefler.mssql("alter table KDV add constraint kdv_siniri check (kdv_oran < 50)", "drop table RENK");

        List<String> hatalar = kopyala(Hedefler.sqlite(lite), mssql, false, "KDV", "RENK", "STOK", "STOK_ANAGRUP", "BARKOD", "FIRMA_TANITIM");
        // There are exactly two errors: the K99 row breaks the rate check and RENK has no target
        // table. The other four tables copy fully.
        assertEquals(2, hatalar.size(), hatalar.toString());
        assertTrue(hatalar.get(0).startsWith("KDV 3:"), hatalar.get(0));
        assertTrue(hatalar.get(1).startsWith("RENK 0:"), hatalar.get(1));
        try (Connection l = TestVeritabani.sqliteBaglan(lite); Connection m = TestVeritabani.mssql("PERSAMOFIS")) {
            assertEquals(TestVeritabani.satirlar(l, stoklar), TestVeritabani.satirlar(m, stoklar));
            assertEquals(3, TestVeritabani.satirlar(m, stoklar).size());
            // K99 is missing from the target, but K18 and K8 still arrived, so one failing row
            // does not stop the rest of its table.
            assertEquals(List.of("K18|18", "K8|8"), TestVeritabani.satirlar(m, kdvler));
            assertEquals(3, TestVeritabani.satirlar(m, "select * from BARKOD").size());
            assertEquals(List.of("1|MERKEZ"), TestVeritabani.satirlar(m, firma));
        }

        // back into the SQLite file, clearing its tables first: every row once
        assertEquals(List.of(), kopyala(mssql, Hedefler.sqlite(lite), true, "STOK", "STOK_ANAGRUP", "FIRMA_TANITIM"));
        try (Connection l = TestVeritabani.sqliteBaglan(lite)) {
            assertEquals(List.of("1|MERKEZ"), TestVeritabani.satirlar(l, firma));
            // flags and dates back as SqliteDb's text, the six-digit time kept to the second
            assertEquals(List.of("S1|true|2024-01-15 10:30:00|" + degisim, "S2|false|null|null", "S3|null|null|null"), TestVeritabani.satirlar(l, bayrakTarih));
            assertEquals(List.of("S1|Elma|MY", "S2|Armut|MY", "S3|Domates|SB"), TestVeritabani.satirlar(l, stoklar));
            // There are two groups, with no duplicates left over from the rows that were already
            // in the file.
            assertEquals(List.of("1|MY", "2|SB"), TestVeritabani.satirlar(l, "select ana_id, ana_kod from STOK_ANAGRUP order by ana_id"));
        }
    }
}
