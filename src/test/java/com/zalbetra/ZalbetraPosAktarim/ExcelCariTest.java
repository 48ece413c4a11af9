package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Excell Cari Aktarım" run from the main window into each kind of database.
 */
public class ExcelCariTest {
    private Frm_Main main;
    private Kullanici kullanici;

    @BeforeEach
    void ac() throws Exception {
        TestVeritabani.yeniSunucu();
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
     * A customer with a balance and a tax office, one without, one without a code and one without a name.
     */
    static File excel() throws Exception {
        File f = Files.createTempFile("cari", ".xlsx").toFile();
        try (Workbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Object[][] satirlar = {
                    {"Cari Kodu", "Cari Adı", "Cari Soyadı", "Cari Mail", "Vergi No", "Telefon", "Bakiye", "Adres", "Şehir", "Vergi Dairesi"},
                    {"C001", "Ahmet", "Yılmaz", "ahmet@ornek.com", 12345678901d, 5551234567d, 150d, "Atatürk Cad. 5", "İstanbul", "kadıköy"},
                    {"C002", "Mehmet", null, null, "1111111111", null, 0d, "Cumhuriyet Mah.", "Ankara", null},
                    {null, "Kodsuz", null, null, null, null, 0d, null, null, null},
                    {"C004", null, null, null, "2222222222", null, 0d, "Merkez", "İzmir", null}};
            Row row;
            for (int r = 0; r < satirlar.length; r++) {
                row = wb.getNumberOfSheets() == 0 ? wb.createSheet().createRow(r) : wb.getSheetAt(0).createRow(r);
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
        Kullanici.tikla(main, "Excell Cari Aktarım");
        frm_excellAktarCari form = Kullanici.pencere(frm_excellAktarCari.class);
        EditTable table = Kullanici.bul(form, EditTable.class);
        kullanici.dosyalarSec(excel());
        SwingUtilities.invokeLater(() -> Kullanici.bul(form, AramaTextField.class).getArama_btn().doClick());
        Kullanici.bekle(() -> table.getRowCount() == 3, "Excel satırları");

        // the customer without a name is reported, and nothing is written
        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle("Boş Alanları Kontrol Ediniz!!!");
        assertNull(form.getData_base().carikarti_oku_kod("C001"));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(2, table.getEditingRow());
            ((JTextField) table.getEditorComponent()).setText("Ayşe");
            table.getCellEditor().stopCellEditing();
        });
        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle("Kayıt Tamamlandı");
        Kullanici.hataYok();
        return form.getData_base();
    }

    private void kontrol(DB db, Connection c, String adresSql, String vergiDairesiSql) throws Exception {
        Cari ahmet = db.carikarti_oku_kod("C001");
        assertEquals("Ahmet", ahmet.adi);
        assertEquals("Yılmaz", ahmet.soyadi);
        assertEquals("12345678901", ahmet.vergi_no);
        assertEquals("5551234567", ahmet.telefon);
        // the opening balance became a collection movement
        assertEquals(-150.0, ahmet.bakiye);
        assertEquals(0.0, db.carikarti_oku_kod("C002").bakiye);
        assertEquals("Ayşe", db.carikarti_oku_kod("C004").adi);
        assertEquals("C001", db.carikarti_oku_vergino("12345678901").kod);
        // the row without a code was not written
        assertEquals(List.of("C001|Atatürk Cad. 5|İstanbul", "C002|Cumhuriyet Mah.|Ankara", "C004|Merkez|İzmir"), TestVeritabani.satirlar(c, adresSql));
        // "kadıköy" found the tax office KADIKÖY
        assertEquals(List.of("034"), TestVeritabani.satirlar(c, vergiDairesiSql));
    }

    @Test
    void sqlite() throws Exception {
        Path db = TestVeritabani.sqlite(Hedefler.POS_DEPARTMAN.split(";")[0], "insert into vergidairesi values ('034', 'KADIKÖY')");
        kontrol(aktar(Hedefler.sqlite(db)), TestVeritabani.sqliteBaglan(db), "select adres_cari_kod, adres_adres1, adres_sehir from CARI_ADRES order by adres_cari_kod",
                "select cari_vergi_dairesi_kod from CARI where cari_kod = 'C001'");
    }

    @Test
    void mssql() throws Exception {
        kontrol(aktar(Hedefler.mssql("insert into VERGIDAIRESI values ('034', 'KADIKÖY')")), TestVeritabani.mssql("PERSAMOFIS"),
                "select adres_cari_kod, adres_adres1, adres_sehir from CARI_ADRES order by adres_cari_kod",
                "select cari_vergi_dairesi_kod from CARI where cari_kod = 'C001'");
    }

    @Test
    void mikroV15() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA15")), TestVeritabani.mssql("FIRMA15"), "select adr_cari_kod, adr_cadde, adr_il from CARI_HESAP_ADRESLERI order by adr_cari_kod",
                "select cari_vdaire_no from CARI_HESAPLAR where cari_kod = 'C001'");
    }

    @Test
    void mikroV16() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA_V16")), TestVeritabani.mssql("FIRMA_V16"), "select adr_cari_kod, adr_cadde, adr_il from CARI_HESAP_ADRESLERI order by adr_cari_kod",
                "select cari_vdaire_no from CARI_HESAPLAR where cari_kod = 'C001'");
    }
}
