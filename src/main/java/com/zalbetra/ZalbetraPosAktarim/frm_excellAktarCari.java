/*
 * Loads customer (cari) records from the first sheet of an Excel workbook into an editable grid,
 * then writes them to the database. Clicking the file field's button opens a chooser. DosyaListele
 * clears the grid and reads the chosen file through OkumaXls or OkumaXlsx, both of which pass
 * their first sheet to excellDonustur, and then adds each row that has a Cari Kodu. On Kaydet,
 * TabloKontrol checks the mandatory columns. A background thread then builds Cari objects with
 * parseCari and updates or inserts each one, adds its address, posts its opening balance while
 * advancing the progress bar, and closes the window. Departments and tax offices are loaded once
 * in the constructor, and later lookups read only those lists.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.Gridview.Editable.EditTableModel;
import com.zalbetra.Gridview.Editable.TableListeners;
import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
import com.zalbetra.ZalbetraPosAktarim.Models.Departman;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.EvrakTip;
import com.zalbetra.ZalbetraPosAktarim.Models.Hareket;
import com.zalbetra.ZalbetraPosAktarim.Models.VergiDairesi;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Import window: the DB handle given to the constructor serves the department and tax office loads
 * at construction and every write made during a save.
 */
public class frm_excellAktarCari extends javax.swing.JFrame {
    /**
     * Columns are looked up by header text through GetColumnIndex, so a header string here must
     * match the keys used in excellDonustur, DosyaListele and parseCari.
     */
    private final EditTableModel model;
    private final EditTable table;
    /**
     * Loaded once in the constructor and read only by getDepartman.
     */
    private final List<Departman> departman;
    private final DB data_base;
    /**
     * Entries whose adi fails Kontroller._isnullOrEmpty are dropped at load, so getVergiDairesi
     * only compares named entries.
     */
    private final List<VergiDairesi> vergiDairesis;

    /**
     * initComponents must run first because it creates txt_dosya, jScrollPane1 and prg_bar, which
     * the following lines configure; a SQLException or other failure in either database load is
     * rethrown as RuntimeException, so no frame is built without both lists.
     */
    public frm_excellAktarCari(DB db) {
        initComponents();
        data_base = db;
        txt_dosya.setEditable(false);
        // The field is not editable, so this button handler is the only way a file path gets in
        // and a grid gets loaded.
        txt_dosya.setListener(new TableListeners.AramaTextActionListener() {
            @Override
            public void ButtonTiklandi(Object eskiDeger, Object value, int column, int row, String tag) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setDialogTitle("Aktarılacak Dosyayı Seç");
                // The filter only limits what the dialog shows; DosyaListele picks the reader from
                // the file name suffix.
                FileNameExtensionFilter restrict = new FileNameExtensionFilter("Excell", "xls", "xlsx");
                fileChooser.setFileFilter(restrict);
                // Only APPROVE_OPTION proceeds, so cancelling leaves the grid as it was; a read
                // failure is reported after DosyaListele has already cleared the grid, leaving it
                // empty.
                int r = fileChooser.showOpenDialog(null);
                if (r == JFileChooser.APPROVE_OPTION) {
                    try {
                        DosyaListele(fileChooser.getSelectedFile());
                    } catch (IOException e) {
                        Frm_HataYakalama.HataYakalama.HataYakala(e);
                    }
                }
            }
        });
        // Keys are column positions in the header array; only Bakiye at index 6 is typed Float,
        // every other column is String.
        model = new EditTableModel(null, new String[]{"Cari Kodu", "Cari Adı", "Cari Soyadı", "Cari Mail", "Vergi No", "Telefon", "Bakiye", "Adres", "Şehir", "E-Fatura Alias", "E-İrsaliye Alias", "Vergi Dairesi", "İlçe"}, new LinkedHashMap<Integer, Class<?>>() {
            {
                this.put(0, String.class);
                this.put(1, String.class);
                this.put(2, String.class);
                this.put(3, String.class);
                this.put(4, String.class);
                this.put(5, String.class);
                this.put(6, Float.class);
                this.put(7, String.class);
                this.put(8, String.class);
                this.put(9, String.class);
                this.put(10, String.class);
                this.put(11, String.class);
                this.put(12, String.class);
            }
        });
        // Answers true for Vergi No, Telefon and Bakiye (columns 4, 5, 6) whatever their content,
        // and for the other columns only when the value passes Kontroller._isnullOrEmpty's check.
        table = new EditTable(model, new TableListeners.CellCikisListener() {
            @Override
            public boolean CikaBilirmi(int row, int column, Object value) {
                if (column == 4 || column == 5 || column == 6)
                    return true;
                return !Kontroller._isnullOrEmpty(value);
            }
        });
        jScrollPane1.setViewportView(table);
        // The override only delegates to the parent behaviour; the same instance is handed to all
        // three setup calls below.
        TableListeners.AramaTextActionListener listener = new TableListeners.AramaTextActionListener() {
            @Override
            public void DuzenlemeBitti(Object eskiDeger, Object value, int column, int row, String tag) {
                super.DuzenlemeBitti(eskiDeger, value, column, row, tag);
            }
        };
        table.TextboxCellAyarla(listener);
        table.DefaultGiris(listener);
        table.SayiGirisiAyarla(listener);
        // Hidden until a save starts; btn_kaydetActionPerformed shows it.
        prg_bar.setVisible(false);

        try {
            departman = getData_base().departmankarti_oku();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
// istediğiniz %'ye göre pencere boyutunu ayarlamak için aşağıdaki kodu kullanın
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        // The window takes 75% of each screen dimension, truncated by the int cast: 1920x1080
        // gives 1440x810.
        int width = (int) (size.getWidth() * 0.75);
        int height = (int) (size.getHeight() * 0.75);
        this.setSize(width, height);
        this.setLocationRelativeTo(null);
        this.setTitle("Excell Aktarım");
        try {
            vergiDairesis = getData_base().getVergiDairesi().stream().filter(s -> !Kontroller._isnullOrEmpty(s.adi)).collect(Collectors.toList());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Picks a department whose KDV rate equals oran and whose type is Alis_Satis or matches the
     * direction, with alis true meaning Alis and false Satis; findAny may return any of several
     * matches, and the result is null when none match.
     */
    private Departman getDepartman(int oran, Boolean alis) {
        return departman.stream().filter(d1 -> d1.kdv.oran == oran).filter(departman -> departman.departman_tip == Departman.Departman_Tip.Alis_Satis || departman.departman_tip == (alis ? Departman.Departman_Tip.Alis : Departman.Departman_Tip.Satis)).findAny().orElse(null);
    }

    /**
     * Stopping the editor first commits any value still being typed into the model, so the check
     * sees it; an empty grid passes.
     */
    private boolean TabloKontrol() {
        if (this.table.isEditing()) {
            this.table.editingStopped(null);
        }
        int column_index;
        List<String> non_null_columns = Arrays.asList("Cari Kodu", "Cari Adı");

        for (int row = 0; row < table.getRowCount(); row++) {
            for (String column : non_null_columns) {
                // column_index is assigned inside the test so that, on the first empty mandatory
                // cell found scanning row by row, satir_git moves to exactly that cell before
                // false is returned.
                if (Kontroller._isnullOrEmpty(table.getValueAt(row, column_index = GetColumnIndex(column)))) {
                    Ayarlar.Mesaj_Bilgi(this, "Boş Alanları Kontrol Ediniz!!!");
                    table.satir_git(row, column_index);
                    return false;
                }
            }
        }
        return true;
    }

    private int GetColumnIndex(String sutunAdi) {
        return this.model.findColumn(sutunAdi);
    }

    /**
     * Names ending in "xls", in any case, go to the HSSF reader; everything else is read as
     * xlsx. Editing is stopped before ClearAll so an open editor
     * does not write into a row that no longer exists.
     */
    private void DosyaListele(File file) throws IOException {
        txt_dosya.setText(file.getAbsolutePath());
        if (table.isEditing()) {
            table.editingStopped(null);
        }
        model.ClearAll();
        // A lowercased name is tested, so "DATA.XLS" goes to the xls reader while "data.xlsx" does
        // not end with "xls" and goes to the xlsx reader.
        List<LinkedHashMap<String, Object>> items = Objects.requireNonNull(file.getName().toLowerCase().endsWith("xls") ? OkumaXls(file) : OkumaXlsx(file));
        items.forEach((item) -> {
            try {
                // Rows without a Cari Kodu are skipped, so a sheet lacking that header loads
                // nothing; an exception on one row is swallowed so later rows still load.
                if (!Kontroller._isnullOrEmpty(item.get("Cari Kodu"))) {
                    // The array order must follow the column order declared in the constructor,
                    // since addRow places values by position.
                    model.addRow(new Object[]{item.get("Cari Kodu"), item.get("Cari Adı"), item.get("Cari Soyadı"), item.get("Cari Mail"), item.get("Vergi No"), item.get("Telefon"), item.get("Bakiye"), item.get("Adres"), item.get("Şehir"), item.get("E-Fatura Alias"), item.get("E-İrsaliye Alias"), item.get("Vergi Dairesi"), item.get("İlçe")});
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Treats the sheet's first row as headers and turns each later row into a map keyed by the
     * default names; the defaults also fix key order and supply values for absent headers or
     * cells, with Bakiye defaulting to the number 0 and every other key to empty text.
     */
    private List<LinkedHashMap<String, Object>> excellDonustur(Sheet sheet) {
        List<LinkedHashMap<String, Object>> items = new ArrayList<LinkedHashMap<String, Object>>();
        LinkedHashMap<String, Object> defaults = new LinkedHashMap<String, Object>() {{
            this.put("Cari Kodu", "");
            this.put("Cari Adı", "");
            this.put("Cari Soyadı", "");
            this.put("Cari Mail", "");
            this.put("Vergi No", "");
            this.put("Telefon", "");
            this.put("Bakiye", 0);
            this.put("Adres", "");
            this.put("Şehir", "");
            this.put("E-Fatura Alias", "");
            this.put("E-İrsaliye Alias", "");
            this.put("Vergi Dairesi", "");
            this.put("İlçe", "");
        }};
        List<String> cell_keys = new ArrayList<String>();
        int first_row = sheet.getFirstRowNum();
        // Header texts are collected in row order, and their positions become the indexes passed
        // to row.getCell below.
        for (Cell cell : sheet.getRow(first_row)) {
            cell_keys.add(cell.getStringCellValue());
        }
        // getLastRowNum is a zero-based index, hence the inclusive bound; rows that do not exist
        // are skipped.
        for (int i = first_row + 1; i <= sheet.getLastRowNum(); i++) {
            LinkedHashMap<String, Object> item = new LinkedHashMap<String, Object>();
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            // When a column is found, the value is stored under the default key, so exact-name
            // lookups such as item.get("Cari Kodu") find it whatever the header's case.
            for (String key_degeri : defaults.keySet()) {
                // Matching is case-insensitive, so a header "cari kodu" fills the "Cari Kodu" key;
                // with duplicate headers indexOf returns the leftmost one.
                int index = cell_keys.stream().map(String::toLowerCase).collect(Collectors.toList()).indexOf(key_degeri.toLowerCase());
                if (index != -1) {
                    Cell cell = row.getCell(index);
                    if (cell != null) {
                        // The cell is forced to string type, so numeric cells such as Bakiye or
                        // Vergi No arrive as text, not as numbers, written as typed.
                        if (cell.getCellType() == CellType.NUMERIC) cell.setCellValue(NumberToTextConverter.toText(cell.getNumericCellValue()));
                        // Examples: a numeric cell holding 1500 becomes the text "1500", and 12.5
                        // becomes "12.5".
                        cell.setCellType(CellType.STRING);
                        // The text goes through Kontroller._isnull with the column default as
                        // text, which for Bakiye is "0".
                        item.put(key_degeri, Kontroller._isnull(cell.getStringCellValue(), defaults.get(key_degeri).toString()));
                    } else if (cell != null) {
                        if (cell.getCellType() == CellType.NUMERIC) {
                            item.put(key_degeri, cell.getNumericCellValue());
                        } else {
                            item.put(key_degeri, Kontroller._isnull(cell.getStringCellValue(), defaults.get(key_degeri).toString()));
                        }
                    } else if (defaults.get(key_degeri) != null) {
                        // A missing cell keeps the column default, so each stored item carries all
                        // thirteen keys.
                        item.put(key_degeri, defaults.get(key_degeri));
                    } else {
                        item = null;
                        break;
                    }
                } else if (defaults.get(key_degeri) != null) {
                    // A header absent from the sheet likewise yields the default for every row.
                    item.put(key_degeri, defaults.get(key_degeri));
                } else {
                    item = null;
                    break;
                }
            }
            if (item != null)
                items.add(item);
        }
        return items;
    }

    /**
     * Only the first sheet is read; try-with-resources closes the stream and workbook even when
     * parsing throws, and IOException reaches the chooser handler.
     */
    List<LinkedHashMap<String, Object>> OkumaXlsx(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            return excellDonustur(wb.getSheetAt(0));
        }
    }

    /**
     * Same as OkumaXlsx but with the HSSF reader used for the older binary format.
     */
    List<LinkedHashMap<String, Object>> OkumaXls(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            return excellDonustur(wb.getSheetAt(0));
        }
    }

    /**
     * Builds one Cari per grid row, reading every cell as text through getStringData; Bakiye, a
     * Float in the grid, is turned back into a number by Kontroller._DoubleParse. The type
     * AliciSatici, FaturaTipi.Temel and the two current timestamps are fixed for all rows. A row
     * whose construction throws is printed and skipped, so the list can be shorter than the grid.
     */
    public List<Cari> parseCari() {
        List<Cari> items = new ArrayList<Cari>();
        for (int row = 0; row < model.getRowCount(); row++) {
            try {
                Cari cari = new Cari(getStringData(row, "Cari Kodu"),
                        getStringData(row, "Cari Adı"),
                        getStringData(row, "Cari Soyadı"),
                        Enumlar.CariTipi.AliciSatici,
                        getStringData(row, "Cari Mail"),
                        getStringData(row, "Vergi No"),
                        getVergiDairesi(getStringData(row, "Vergi Dairesi")),
                        1, 1, false,
                        getStringData(row, "Telefon"),
                        0.0, 0.0, false,
                        Calendar.getInstance().getTime(),
                        false,
                        Calendar.getInstance().getTime(),
                        Enumlar.FaturaTipi.Temel,
                        1, Kontroller._DoubleParse(getStringData(row, "Bakiye")), getStringData(row, "Adres"),
                        getStringData(row, "Şehir"),
                        getStringData(row, "E-Fatura Alias"),
                        getStringData(row, "E-İrsaliye Alias"),
                        getStringData(row, "İlçe"));
                items.add(cari);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return items;
    }

    /**
     * An empty name gives a blank VergiDairesi; otherwise an exact case-insensitive match wins,
     * then the first office whose upper-cased name starts with the input, e.g. "Merkez" matches
     * "MERKEZ VD"; list order decides ties, and no match also gives a blank one.
     */
    public VergiDairesi getVergiDairesi(String isim) {
        if (Kontroller._isnullOrEmpty(isim)) {
            return new VergiDairesi("", "");
        }
        Optional<VergiDairesi> item = vergiDairesis.stream().filter(s -> s.adi.equalsIgnoreCase(isim)).findFirst();
        if (item.isPresent()) {
            return item.get();
        }
        item = vergiDairesis.stream().filter(s -> s.adi.toUpperCase().startsWith(isim.toUpperCase())).findFirst();
        if (item.isPresent()) {
            return item.get();
        }
        return new VergiDairesi("", "");
    }

    public DB getData_base() {
        return data_base;
    }

    /**
     * Looks the column up by header text and converts the cell with Kontroller._ObjectToString, so
     * callers get text for every column including Bakiye.
     */
    public String getStringData(int row, String column) {
        return Kontroller._ObjectToString(model.getValue(row, GetColumnIndex(column)));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_kaydet;
    /**
     * Removed from the window when a save starts, leaving only the file row and the bottom bar.
     */
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Sized to the record count during a save and hidden again at its end.
     */
    private javax.swing.JProgressBar prg_bar;
    /**
     * Shows the chosen file's absolute path; its button opens the chooser.
     */
    private AramaTextField txt_dosya;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        // A local, since the label is never changed after setup.
        javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
        txt_dosya = new com.zalbetra.Gridview.Editable.AramaTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        btn_kaydet = new javax.swing.JButton();
        prg_bar = new javax.swing.JProgressBar();

        // Closing from the title bar ends the whole application, while a finished save only hides
        // and disposes this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setText("Dosya");

        btn_kaydet.setText("Kaydet");
        // The Kaydet button is the only route into btn_kaydetActionPerformed.
        btn_kaydet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_kaydetActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The grid spans the width; on the bottom row the progress bar stretches to fill the space
        // left of the button.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addGap(18, 18, 18)
                                                .addComponent(txt_dosya, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(prg_bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btn_kaydet)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(txt_dosya, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(btn_kaydet, javax.swing.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                                        .addComponent(prg_bar, javax.swing.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // pack gives preferred sizes, which the constructor then replaces with the 75% screen
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Validation runs on the event thread; the database work runs on a new thread so the window
     * keeps painting during the save.
     */
    private void btn_kaydetActionPerformed(java.awt.event.ActionEvent evt) {
        if (TabloKontrol()) {
            // one save at a time
            btn_kaydet.setEnabled(false);
            new Thread(() -> {
                try {
                    // parseCari reads the model, not the table, so removing the grid's scroll pane
                    // does not affect the data being saved.
                    this.getContentPane().remove(jScrollPane1);
                    this.pack();
                    this.setLocationRelativeTo(null);
                    List<Cari> items = parseCari();
                    int index;
                    prg_bar.setVisible(true);
                    prg_bar.setValue(0);
                    prg_bar.setMinimum(0);
                    // Value is set to index + 1 before each record, so with 4 records the bar
                    // reads 1, 2, 3, 4 as each one starts.
                    prg_bar.setMaximum(items.size());
                    for (index = 0; index < items.size(); index++) {
                        prg_bar.setValue(index + 1);
                        try {
                            Cari cari = items.get(index);
                            // A lookup by code decides between update and insert; the address is
                            // added in both cases.
                            if (getData_base().carikarti_oku_kod(cari.kod) != null) {
                                getData_base().carikarti_guncelle(cari);
                            } else {
                                getData_base().carikarti_ekle(cari);
                            }
                            getData_base().cari_adres_ekle(cari);
                            // A negative balance is posted as Odeme and a positive one as
                            // Tahsilat. The amount is passed without its sign, e.g. -150 gives an
                            // Odeme movement carrying 150. A zero balance posts nothing.
                            if (cari.bakiye != 0) {
                                // The same EvrakTip also goes to hareket_uret_sirano, so each
                                // movement draws its sequence number for its own document type.
                                EvrakTip evrakTip = cari.bakiye < 0 ? EvrakTip.Odeme : EvrakTip.Tahsilat;
                                // The movement ties the cash desk code from Parametreler to the
                                // customer code, and Math.abs makes the amount non-negative.
                                Hareket hareket = new Hareket("", "DVR",
                                        getData_base().hareket_uret_sirano("DVR", evrakTip),
                                        "", Calendar.getInstance().getTime(),
                                        0, 0, Enumlar.odeme_tipi.nakit_odeme.getValue(),
                                        Parametreler.param_nakit_kasa_kodu, cari.kod,
                                        Parametreler.param_cikis_depo, Parametreler.param_cikis_depo,
                                        "", 0.0, 0, 0.0, 0.0, 0.0, "0", 0,
                                        0.0, Math.abs(cari.bakiye), evrakTip, 0.0, 0.0, 0.0, 0.0, 0.0,
                                        "", 0, 0, "", 0, 0, 0.0, "", "100", true);
                                getData_base().hareket_ekle(hareket);
                            }
                        } catch (Exception ex) {
                            // A failing record is reported and the loop moves on, so earlier and
                            // later records are still saved.
                            Frm_HataYakalama.HataYakalama.HataYakala(ex);
                        }
                    }
                    // After the last record the bar is hidden, a completion message is shown, and
                    // the window is hidden and disposed; a failure outside the per-record try only
                    // prints its stack trace.
                    prg_bar.setVisible(false);
                    btn_kaydet.setVisible(true);
                    Ayarlar.Mesaj_Bilgi(this, "Kayıt Tamamlandı");
                    this.setVisible(false);
                    this.dispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
    }
}
