package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Excell Aktar" run from the main window into each kind of database.
 */
public class ExcelStokTest {
    private Frm_Main main;
    private Kullanici kullanici;

    @BeforeEach
    void ac() throws Exception {
        TestVeritabani.yeniSunucu();
        // the form writes prices for the depot of the parameters, the same as the settings' depot
        Parametreler.param_cikis_depo = 1;
        SwingUtilities.invokeAndWait(() -> {
            main = new Frm_Main();
            main.setVisible(true);
        });
    }

    @AfterEach
    void kapat() throws Exception {
        kullanici.bitir();
    }

    /**
     * Four rows; numbers typed as numbers; the last row's KDV 7 has no department.
     */
    static File excel() throws Exception {
        File f = Files.createTempFile("stok", ".xlsx").toFile();
        try (Workbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet s = wb.createSheet();
            Object[][] satirlar = {
                    {"Stok Kodu", "Stok Adı", "Barkod", "Fiyat", "KDV", "Birim", "Miktar", "Ana Grup", "Alt Grup"},
                    {"S001", "Elma", 8690000000012d, 12.5, 18d, "Adet", 10d, "MEYVE", "YAZ"},
                    {"S002", "Armut", null, 20d, 18d, "Kg", 0d, "MEYVE", "YAZ"},
                    {8690000000029d, "Süt", null, 30d, 8d, "Adet", 5d, "SUT", null},
                    {"S004", "Ekmek", null, 5d, 7d, "Adet", 0d, null, null}};
            for (int r = 0; r < satirlar.length; r++) {
                Row row = s.createRow(r);
                for (int c = 0; c < satirlar[r].length; c++) {
                    Object v = satirlar[r][c];
                    if (v instanceof Double) row.createCell(c).setCellValue((Double) v);
                    else if (v != null) row.createCell(c).setCellValue((String) v);
                }
            }
            wb.write(out);
        }
        return f;
    }

    private DB aktar(File... ayarlar) throws Exception {
        kullanici = new Kullanici(ayarlar);
        Kullanici.tikla(main, "Excell Aktar");
        frm_excellAktar form = Kullanici.pencere(frm_excellAktar.class);
        EditTable table = Kullanici.bul(form, EditTable.class);
        kullanici.dosyalarSec(excel());
        SwingUtilities.invokeLater(() -> Kullanici.bul(form, AramaTextField.class).getArama_btn().doClick());
        Kullanici.bekle(() -> table.getRowCount() == 4, "Excel satırları");

        // the row with KDV 7 is refused, and nothing is written
        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle("Geçersiz KDV");
        assertEquals(null, form.getData_base().stokkarti_oku_kod("S001"));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(3, table.getEditingRow());
            ((JTextField) table.getEditorComponent()).setText("8");
            table.getCellEditor().stopCellEditing();
        });
        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle("Kayıt Tamamlandı");
        return form.getData_base();
    }

    private void kontrol(DB db) throws Exception {
        Kullanici.hataYok();
        Stok elma = db.stokkarti_oku_kod("S001");
        assertEquals("Elma", elma.isim);
        assertEquals("MEYVE", elma.anaGrup.isim);
        assertFalse(elma.anaGrup.kod.isEmpty());
        assertEquals("YAZ", elma.altGrup.isim);
        assertEquals(12.5, elma.satis_fiyat);
        assertEquals(10.0, elma.stok_miktar);
        assertEquals(18, elma.parekende_vergi.kdv.oran);
        Stok armut = db.stokkarti_oku_kod("S002");
        assertEquals(elma.anaGrup.kod, armut.anaGrup.kod);
        assertEquals(elma.altGrup.kod, armut.altGrup.kod);
        assertEquals(0.0, armut.stok_miktar);
        assertEquals("S001", db.barkodkarti_oku_barkod("8690000000012").stok_kod);
        Stok sut = db.stokkarti_oku_kod("8690000000029");
        assertEquals("Süt", sut.isim);
        assertEquals(5.0, sut.stok_miktar);
        assertEquals("SUT", sut.anaGrup.isim);
        assertNotNull(db.stokkarti_oku_kod("S004"));
    }

    @Test
    void sqlite() throws Exception {
        kontrol(aktar(Hedefler.sqlite(TestVeritabani.sqlite(Hedefler.POS_DEPARTMAN.split(";")))));
    }

    @Test
    void mssql() throws Exception {
        kontrol(aktar(Hedefler.mssql(Hedefler.POS_DEPARTMAN)));
    }

    @Test
    void mikroV15() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA15")));
    }

    @Test
    void mikroV16() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA_V16")));
    }
}
