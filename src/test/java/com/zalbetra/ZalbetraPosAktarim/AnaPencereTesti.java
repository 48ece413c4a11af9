package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.EditTable;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A job test: the main window open, a user at it, and a new SQL Server stand-in folder.
 */
public abstract class AnaPencereTesti {
    protected Frm_Main main;
    protected final Kullanici kullanici = new Kullanici();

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

    interface Kontrol {
        void yap() throws Exception;
    }

    /**
     * Runs an Excel import form that the main window's button opens (the settings files queued
     * before): loads the file through the form's search button, presses Kaydet and sees it refused
     * with the message, checks that nothing is written yet, types the fix into the refused cell and
     * presses Kaydet again.
     */
    <T extends Window> T excelAktar(String dugme, Class<T> formSinifi, File excel, int satirlar, String red, int redSatiri,
                                    String duzeltme, Kontrol yazilmadi) throws Exception {
        Kullanici.tikla(main, dugme);
        T form = Kullanici.pencere(formSinifi);
        EditTable table = Kullanici.bul(form, EditTable.class);
        kullanici.dosyalarSec(excel);
        SwingUtilities.invokeLater(() -> Kullanici.bul(form, AramaTextField.class).getArama_btn().doClick());
        Kullanici.bekle(() -> table.getRowCount() == satirlar, "Excel satırları");

        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle(red);
        yazilmadi.yap();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(redSatiri, table.getEditingRow());
            ((JTextField) table.getEditorComponent()).setText(duzeltme);
            table.getCellEditor().stopCellEditing();
        });
        Kullanici.tikla(form, "Kaydet");
        kullanici.mesajBekle("Kayıt Tamamlandı");
        Kullanici.hataYok();
        return form;
    }

    /**
     * An .xlsx, or an old-format file when the extension says .xls in any case, whose first sheet
     * holds these rows; Double values become number cells, null leaves the cell out.
     */
    static File excel(String uzanti, Object[][] satirlar) throws Exception {
        File f = Files.createTempFile("aktar", uzanti).toFile();
        try (Workbook wb = uzanti.equalsIgnoreCase(".xls") ? new HSSFWorkbook() : new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet s = wb.createSheet();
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
}
