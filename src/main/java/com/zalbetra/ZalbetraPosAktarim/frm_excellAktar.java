/*
 * Loads the first sheet of a user-chosen Excel workbook into an editable stock table and later
 * writes each row to the database as a stock card, with its main and sub groups, prices, barcode
 * and count entry. The file path goes from the chooser into DosyaListele, which reads the sheet
 * with OkumaXls or OkumaXlsx and excellDonustur, normalises it in DataDuzenle and fills the model.
 * Saving goes from btn_kaydetActionPerformed through TabloKontrol and parseStok to per-row
 * database calls on a background thread. The department list read once in the constructor is
 * shared by validation, parsing and saving through getDepartman. The model's column names also
 * serve as the map keys produced from the sheet and as the lookup names for getStringData.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.Gridview.Editable.EditTableModel;
import com.zalbetra.Gridview.Editable.TableListeners;
import com.zalbetra.ZalbetraPosAktarim.Models.AltGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Departman;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.SayimGiris;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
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
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The column order given to the model in the constructor must match the order of the array that
 * DosyaListele builds for each row, because addRow places values by position.
 */
public class frm_excellAktar extends JFrame {
    private final EditTableModel model;
    private final EditTable table;
    /**
     * Department cards are read once when the frame is built, so every rate check and tax lookup
     * works from this snapshot and not from the live database.
     */
    private final List<Departman> departman;
    private final DB data_base;
    private JButton btn_kaydet;
    private JScrollPane jScrollPane1;
    private JProgressBar prg_bar;
    private AramaTextField txt_dosya;

    /**
     * initComponents has to run first because it creates txt_dosya, jScrollPane1 and prg_bar,
     * which the following lines use. An SQLException while reading departments is rethrown as
     * RuntimeException, so construction fails and no frame is returned.
     */
    public frm_excellAktar(DB data_base) {
        initComponents();
        this.data_base = data_base;
        // The path can be set only through the chooser button, never by typing.
        txt_dosya.setEditable(false);
        txt_dosya.setListener(new TableListeners.AramaTextActionListener() {
            @Override
            public void ButtonTiklandi(Object eskiDeger, Object value, int column, int row, String tag) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setDialogTitle("Aktarılacak Dosyayı Seç");
                FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter("Excell","xls","xlsx");
                fileChooser.setFileFilter(fileNameExtensionFilter);
                // A null parent centres the dialog on the screen. Cancelling the dialog leaves the
                // current table and path unchanged.
                int r = fileChooser.showOpenDialog(null);
                if(r == JFileChooser.APPROVE_OPTION){
                    try {
                        DosyaListele(fileChooser.getSelectedFile());
                    } catch (IOException e) {
                        // DosyaListele clears the table before it reads, so a read failure leaves
                        // the table empty while the field still shows the path of the failed file.
                        Frm_HataYakalama.HataYakalama.HataYakala(e);
                    }
                }
            }
        });
        // Column positions here are fixed: 8, 9 and 10 (Mensei, Ana Grup, Alt Grup) are the
        // optional ones exempted in the exit check below. The names are also the exact strings
        // that GetColumnIndex looks up.
        model = new EditTableModel(null,new String[]{"Stok Kodu","Stok Adı","Barkod","Fiyat","KDV","Birim","Maaliyet","Miktar","Mensei","Ana Grup","Alt Grup"},new LinkedHashMap<Integer, Class<?>>(){{
            put(0,String.class);
            put(1,String.class);
            put(2,String.class);
            put(3,Float.class);
            put(4,Integer.class);
            put(5,String.class);
            put(6,Float.class);
            put(7,Float.class);
            put(8,String.class);
            put(9,String.class);
            put(10,String.class);
        }});
        // The exit check returns true for columns 8 to 10 whatever they hold; any other column
        // returns true only when its value is non-empty. For example, an empty Barkod cell (column
        // 2) gives false.
        table = new EditTable(model, new TableListeners.CellCikisListener() {
            @Override
            public boolean CikaBilirmi(int satir, int sutun, Object deger) {
                return sutun == 8 || sutun == 9 || sutun == 10 || !Kontroller._isnullOrEmpty(deger);
            }
        });
        jScrollPane1.setViewportView(table);
        // This listener only passes DuzenlemeBitti on to the parent behaviour. The same instance
        // is registered for text cells, default cells and number cells.
        TableListeners.AramaTextActionListener listener = new TableListeners.AramaTextActionListener() {
            @Override
            public void DuzenlemeBitti(Object eskiDeger, Object value, int column, int row, String tag) {
                super.DuzenlemeBitti(eskiDeger, value, column, row, tag);
            }
        };
        table.TextboxCellAyarla(listener);
        table.DefaultGiris(listener);
        table.SayiGirisiAyarla(listener);
        // The progress bar stays hidden until a save starts.
        prg_bar.setVisible(false);
        try {
            this.departman = this.getData_base().departmankarti_oku();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The frame takes 75% of the screen in each direction, replacing the size pack() chose; on
        // a 1920x1080 screen it becomes 1440x810, centred.
        Dimension boyut = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (int) (boyut.getWidth() * 0.75);
        int height = (int) (boyut.getHeight() * 0.75);
        this.setSize(width, height);
        this.setLocationRelativeTo(null);
        this.setTitle("Excell Aktarım");
    }

    /**
     * Returns a department whose VAT rate equals kdv_oran and whose type is Alis_Satis, or Alis
     * when the flag is true and Satis when it is false. findAny means that when several match,
     * which one comes back is not fixed. The result is null when none match.
     */
    private Departman getDepartman(int kdv_oran, Boolean parekendemi) {
        return departman.stream().filter(d1 -> d1.kdv.oran == kdv_oran)
                .filter(d1 -> d1.departman_tip == Departman.Departman_Tip.Alis_Satis ||
                        d1.departman_tip == (parekendemi ? Departman.Departman_Tip.Alis : Departman.Departman_Tip.Satis)).findAny().orElse(null);
    }

    /**
     * An open cell editor is stopped first so its pending value is in the table before the checks
     * read it. Rows are scanned top to bottom and the five required columns in list order. The
     * first failure shows a message, moves the cursor to that cell and returns false, so only one
     * problem is reported per click.
     */
    private boolean TabloKontrol(){
        if (table.isEditing()) table.editingStopped(null);
        List<String> non_null_columns = Arrays.asList("Stok Kodu", "Stok Adı", "Fiyat", "KDV", "Birim");
        for (int r = 0; r < table.getRowCount(); r++) {
            for (String column_name : non_null_columns) {
                int column = GetColumnIndex(column_name);
                if (Kontroller._isnullOrEmpty(table.getValueAt(r, column))) {
                    Ayarlar.Mesaj_Bilgi(this, "Boş Alanları Kontrol Ediniz!!!");
                    table.satir_git(r,column);
                    return false;
                }
                if(column_name.equalsIgnoreCase("Barkod")){
                    if(Kontroller.BarkodParse(Kontroller._ObjectToString(table.getValueAt(r, column))) == null){
                        Ayarlar.Mesaj_Bilgi(this, "Geçersiz Barkod!!");
                        table.satir_git(r,column);
                        return false;
                    }
                }
                else if(column_name.equalsIgnoreCase("KDV")){
                    // A KDV value passes only if its rate finds a department for both flag values.
                    // For example, rate 18 passes when an Alis_Satis department with rate 18
                    // exists, or when both an Alis one and a Satis one do. If only a Satis
                    // department has rate 18, the true lookup gives null and the row fails.
                    if(getDepartman(Kontroller._IntegerParse(getStringData(r,"KDV")),true) == null ||
                            getDepartman(Kontroller._IntegerParse(getStringData(r,"KDV")), false) == null){
                        Ayarlar.Mesaj_Bilgi(this, "Geçersiz KDV");
                        table.satir_git(r,column);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The name must equal a header passed to the model exactly, including case and Turkish
     * letters.
     */
    private int GetColumnIndex(String sutunAdi) {
        return model.findColumn(sutunAdi);
    }

    /**
     * The previous rows are cleared before reading, so the table shows only the newly chosen file.
     */
    private void DosyaListele(File file) throws IOException {
        txt_dosya.setText(file.getAbsolutePath());
        if (table.isEditing()) table.editingStopped(null);
        model.ClearAll();
        List<LinkedHashMap<String, Object>> items;
        // A name ending in "xls" uses the old binary format reader. Everything else, including
        // "xlsx", goes to the OOXML reader. The check ignores case.
        if (file.getName().toLowerCase().endsWith("xls")) items = OkumaXls(file);
        else items = OkumaXlsx(file);
        // If DataDuzenle returns null, requireNonNull throws NullPointerException, which the
        // IOException catch in the chooser listener does not catch.
        Objects.requireNonNull(DataDuzenle(items)).forEach(m -> {
            try {
                // Throwing here skips a row with an empty stock code; the empty catch below drops
                // it with no message. Any other exception from addRow drops its row the same way.
                if(Kontroller._isnullOrEmpty(m.get("Stok Kodu"))) throw new Exception();
                model.addRow(new Object[]{m.get("Stok Kodu"), m.get("Stok Adı"), m.get("Barkod"), m.get("Fiyat"), m.get("KDV"), m.get("Birim"), m.get("Maaliyet"), m.get("Miktar"), m.get("Mensei"), m.get("Ana Grup"), m.get("Alt Grup")});
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Changes the maps in place and returns the same list. Any exception during the pass returns
     * null instead, so no rows from the file are shown.
     */
    private List<LinkedHashMap<String, Object>> DataDuzenle(List<LinkedHashMap<String, Object>> items) {
        try {
            for (LinkedHashMap<String, Object> item : items) {
                // An item with no barcode but a whole-number stock code gets the stock code copied
                // in as its barcode. For example, code "8690000000001" with an empty Barkod becomes
                // that barcode.
                if(Kontroller._isnullOrEmpty(item.get("Barkod")) && Kontroller._isDouble(item.get("Stok Kodu") + ".")) item.replace("Barkod", item.get("Stok Kodu"));
                // The KDV text is turned into an integer with _IntegerParse. replace always finds
                // the key because every map built by excellDonustur holds all default keys.
                if(!Kontroller._isnullOrEmpty(item.get("KDV"))) item.replace("KDV",Kontroller._IntegerParse(item.get("KDV")));
            }
            return items;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds one map per sheet row below the header, each holding every default key in the
     * defaults' order. Sheet columns whose header matches no default key are ignored. A key whose
     * column is missing from the sheet takes the typed default, such as "Adet" for Birim,
     * "TÜRKİYE" for Mensei and 0 for the numbers.
     */
    private List<LinkedHashMap<String, Object>> excellDonustur(Sheet sheet) {
        List<LinkedHashMap<String, Object>> items = new ArrayList<>();
        // The numeric defaults are Integer 0 rather than text. This holds only when a column or
        // cell is missing, since cells that are present arrive as strings.
        LinkedHashMap<String, Object> defaults = new LinkedHashMap<String, Object>() {
            {
                put("Stok Kodu", "");
                put("Stok Adı", "");
                put("Barkod", "");
                put("Fiyat", 0);
                put("KDV", 0);
                put("Maaliyet", 0);
                put("Miktar", 0);
                put("Birim", "Adet");
                put("Mensei","TÜRKİYE");
                put("Ana Grup", "");
                put("Alt Grup", "");
            }
        };
        // the first row holds the column headers
        List<String> cell_keys = new ArrayList<>();
        int first_row = sheet.getFirstRowNum();
        // The header list position is later used as the column index for data cells, so the
        // headers must start in column A with no blank cells between them. Each header cell must
        // hold text for getStringCellValue to read it.
        for (Cell cell : sheet.getRow(first_row)) {
            cell_keys.add(cell.getStringCellValue());
        }

        // The loop runs through the last row number inclusive. Rows never written in the file come
        // back null from getRow and are skipped. A written row with empty cells still yields a
        // map, which DosyaListele later drops if its stock code is empty.
        for (int r = first_row + 1; r <= sheet.getLastRowNum(); r++) {
            LinkedHashMap<String, Object> item = new LinkedHashMap<>();
            Row row = sheet.getRow(r);
            if (row == null) continue;
            for (String key_degeri : defaults.keySet()) {
                // Headers are matched case-insensitively against the default keys, and the first
                // matching header wins. The value is stored under the default key name.
                int index = cell_keys.stream().map(String::toLowerCase).collect(Collectors.toList()).indexOf(key_degeri.toLowerCase());
                if (index != -1) {
                    Cell cell = row.getCell(index);
                    if (cell != null) {
                        // Every cell that is present is forced to text before it is read, so
                        // numbers reach the map as strings, written as typed (18, not 18.0).
                        // Later parsing (KDV, Fiyat, Miktar) therefore always works from text.
                        if (cell.getCellType() == CellType.NUMERIC) cell.setCellValue(NumberToTextConverter.toText(cell.getNumericCellValue()));
                        // The cell type change touches only the workbook in memory; the readers
                        // close it without writing, so the file on disk stays as it was.
                        cell.setCellType(CellType.STRING);
                        item.put(key_degeri, Kontroller._isnull(cell.getStringCellValue(), defaults.get(key_degeri).toString()));
                    } else if (cell != null) {
                        if (cell.getCellType() == CellType.NUMERIC) {
                            item.put(key_degeri, cell.getNumericCellValue());
                        } else {
                            item.put(key_degeri, Kontroller._isnull(cell.getStringCellValue(), defaults.get(key_degeri).toString()));
                        }
                    } else if (defaults.get(key_degeri) != null) item.put(key_degeri, defaults.get(key_degeri));
                    else {
                        item = null;
                        break;
                    }
                } else {
                    if (defaults.get(key_degeri) != null) item.put(key_degeri, defaults.get(key_degeri));
                    else {
                        item = null;
                        break;
                    }
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Only the first sheet is read. try-with-resources closes both the workbook and the stream,
     * even when parsing throws.
     */
    List<LinkedHashMap<String, Object>> OkumaXlsx(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            return excellDonustur(wb.getSheetAt(0));
        }
    }

    /**
     * Same as OkumaXlsx, but uses the binary HSSF reader for .xls files.
     */
    List<LinkedHashMap<String, Object>> OkumaXls(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            return excellDonustur(wb.getSheetAt(0));
        }
    }

    /**
     * Builds one (barcode, stock) pair per model row from the cells' text. Groups carry names only
     * and empty codes; the save step resolves their codes. A row whose parsing throws is silently
     * left out, so the list can be shorter than the table.
     */
    public List<Map.Entry<Barkod, Stok>> parseStok() {
        List<Map.Entry<Barkod, Stok>> items = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            try {
                String ana_grup_text = getStringData(r, "Ana Grup");
                String alt_grup_text = getStringData(r, "Alt Grup");
                AnaGrup anaGrup = null;
                // This initial value is always replaced by one of the two branches below.
                AltGrup altGrup = new AltGrup(anaGrup, "", "");
                if (!Kontroller._isnullOrEmpty(ana_grup_text)) {
                    anaGrup = new AnaGrup("", ana_grup_text);
                } else {
                    anaGrup = new AnaGrup("", "");
                }
                // A sub group name is kept only when a main group name is also present. For
                // example, Ana Grup "" with Alt Grup "Süt" gives a sub group with an empty name.
                if (!Kontroller._isnullOrEmpty(ana_grup_text) && !Kontroller._isnullOrEmpty(alt_grup_text)) {
                    altGrup = new AltGrup(anaGrup, "", alt_grup_text);
                } else {
                    altGrup = new AltGrup(anaGrup, "", "");
                }
                // BarkodParse may return null, for example for an empty Barkod cell. The pair then
                // has a null key, and the scale-weight flag passed to Stok becomes false.
                Barkod barkod = Kontroller.BarkodParse(getStringData(r,"Barkod"));
                // The retail tax field gets the department from the false lookup (Satis or
                // Alis_Satis) and the wholesale field gets the one from the true lookup (Alis or
                // Alis_Satis). An unparseable Fiyat falls back to 0 through _DoubleParse's second
                // argument.
                Stok stok = new Stok(getStringData(r,"Stok Kodu"), getStringData(r,"Stok Adı"), "","", anaGrup, altGrup,
                        getDepartman(Kontroller._IntegerParse(getStringData(r,"KDV")),false),
                        getDepartman(Kontroller._IntegerParse(getStringData(r,"KDV")),true), getStringData(r,"Birim"), 1,
                        false, false, false, false, false, barkod == null ? false : barkod.icerik == Enumlar.BarkodIcerik.KOD_MIKTAR, false, Kontroller._DoubleParse(getStringData(r,"Fiyat"),0), 0, Kontroller._DoubleParse(getStringData(r,"Maaliyet")), 0, false,
                        0, getStringData(r,"Mensei"), 0, 0, Kontroller._DoubleParse(getStringData(r,"Miktar")),false);
                // Ties the barcode to its stock so the saved barcode card points at this stock
                // code.
                if (barkod != null) barkod.stok_kod = stok.kod;
                items.add(new AbstractMap.SimpleEntry<>(barkod, stok));
            } catch (Exception ex) {

            }
        }
        return items;
    }

    public DB getData_base() {
        return data_base;
    }

    /**
     * Reads from the model by model row index, and _ObjectToString turns Float, Integer and String
     * cells into text.
     */
    public String getStringData(int r, String colname) {
        return Kontroller._ObjectToString(model.getValue(r, GetColumnIndex(colname)));
    }

    /**
     * Lays out the path label and field on top, the table in the middle and the progress bar
     * beside the save button at the bottom, using GroupLayout.
     */
    private void initComponents() {

        var jLabel1 = new javax.swing.JLabel();
        txt_dosya = new AramaTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        btn_kaydet = new javax.swing.JButton();
        prg_bar = new javax.swing.JProgressBar();

        // EXIT_ON_CLOSE ends the whole JVM when this window is closed, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setText("Dosya");

        btn_kaydet.setText("Kaydet");
        btn_kaydet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_kaydetActionPerformed(evt);
            }
        });

        var layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                                                .addComponent(prg_bar,javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        pack();
    }

    /**
     * Nothing happens unless TabloKontrol passes. The button is disabled before the worker thread
     * starts, so a second click cannot start another save.
     */
    private void btn_kaydetActionPerformed(java.awt.event.ActionEvent evt) {
        if(TabloKontrol()){
            // one save at a time
            btn_kaydet.setEnabled(false);
            new Thread(() -> {
                try {
                    // Taking the table out and packing shrinks the window to the path row and the
                    // progress row for the duration of the save; the model keeps its rows, so
                    // parseStok can still read them.
                    getContentPane().remove(jScrollPane1);
                    pack();
                    setLocationRelativeTo(null);
                    List<Map.Entry<Barkod,Stok>> stoks = parseStok();
                    prg_bar.setVisible(true);
                    prg_bar.setValue(0);
                    prg_bar.setMinimum(0);
                    // The maximum is the number of parsed pairs, which can be smaller than the
                    // table's row count when parseStok dropped rows.
                    prg_bar.setMaximum(stoks.size());
                    // These maps cache group name to code for this save only, so each distinct
                    // group name is looked up or created in the database at most once.
                    LinkedHashMap<String,String> ana_grups = new LinkedHashMap<>();
                    LinkedHashMap<String,String> alt_grups = new LinkedHashMap<>();
                    LinkedHashMap<String,Departman> departman = new LinkedHashMap<>();
                    this.getData_base().departmankarti_oku();

                    for (int q = 0; q < stoks.size(); q++) {
                        prg_bar.setValue(q + 1);
                        try {
                            Stok stok = stoks.get(q).getValue();
                            // The 25 and 40 limits are applied before any lookup, so the existence
                            // check, the insert or update, the prices, the barcode link and the
                            // count entry all use the shortened code.
                            stok.kod = Kontroller._SubString(stok.kod, 25);
                            stok.isim = Kontroller._SubString(stok.isim, 40);

                            if (stok.anaGrup != null && !Kontroller._isnullOrEmpty(stok.anaGrup.isim)) {
                                if (ana_grups.containsKey(stok.anaGrup.isim))
                                    stok.anaGrup = new AnaGrup(ana_grups.get(stok.anaGrup.isim), stok.anaGrup.isim);
                                else {
                                    AnaGrup anaGrup = this.data_base.anagrupkarti_oku_isim(stok.anaGrup.isim);
                                    // A null result, or a group found without a code, counts as
                                    // missing: a new code is generated and the group inserted, and
                                    // that code is then cached for the later rows.
                                    if (anaGrup == null || Kontroller._isnullOrEmpty(anaGrup.kod)) {
                                        anaGrup = new AnaGrup(this.data_base.anagrupkarti_uret_kod(), stok.anaGrup.isim);
                                        this.data_base.anagrupkarti_ekle(anaGrup);
                                    }
                                    ana_grups.put(stok.anaGrup.isim, anaGrup.kod);
                                    stok.anaGrup = anaGrup;
                                }
                            }
                            if (stok.altGrup != null && !Kontroller._isnullOrEmpty(stok.altGrup.isim)) {
                                // The sub group cache is keyed by name alone. A sub group name
                                // that appears under two different main groups gets the code found
                                // or created for its first row.
                                if (alt_grups.containsKey(stok.altGrup.isim))
                                    stok.altGrup = new AltGrup(stok.anaGrup, alt_grups.get(stok.altGrup.isim), stok.altGrup.isim);
                                else {
                                    AltGrup altGrup = this.data_base.altgrupkarti_oku_isim(stok.altGrup.isim);
                                    if (altGrup == null || Kontroller._isnullOrEmpty(altGrup.kod)) {
                                        altGrup = new AltGrup(stok.anaGrup, this.data_base.altgrupkarti_uret_kod(), stok.altGrup.isim);
                                        this.data_base.altgrupkarti_ekle(altGrup);
                                    }
                                    alt_grups.put(stok.altGrup.isim, altGrup.kod);
                                    stok.altGrup = altGrup;
                                }
                            }
                            Barkod barkod = stoks.get(q).getKey();
                            // Both departments are looked up again by the rates chosen in
                            // parseStok. If parseStok left one null, reading .kdv throws, and the
                            // row-level catch reports it and goes on to the next row.
                            stok.parekende_vergi = this.getDepartman(stok.parekende_vergi.kdv.oran,false);
                            stok.toptan_vergi = this.getDepartman(stok.toptan_vergi.kdv.oran,true);

                            try{
                                // The stock's existence by code decides between update and insert.
                                // An SQLException from the lookup itself is caught by the outer
                                // handler, so the price, barcode and count steps for that row
                                // still run.
                                if (this.getData_base().stokkarti_oku_kod(stok.kod) != null) {
                                    try {
                                        this.getData_base().stokkarti_guncelle(stok);
                                    } catch (SQLException throwables) {
                                        Frm_HataYakalama.HataYakalama.HataYakala(throwables);
                                    }
                                } else {
                                    try {
                                        this.getData_base().stokkarti_ekle(stok);
                                    } catch (SQLException throwables) {
                                        Frm_HataYakalama.HataYakalama.HataYakala(throwables);
                                    }
                                }
                            } catch (SQLException e) {
                                Frm_HataYakalama.HataYakalama.HataYakala(e);
                            }

                            try {
                                // Writes price levels 1 and 2 for the configured output warehouse
                                // after the stock card, so the stock code exists by the time its
                                // prices are written.
                                this.getData_base().stokkarti_fiyat_ekle(stok.kod, 1, stok.satis_fiyat, 0, Parametreler.param_cikis_depo);
                                this.getData_base().stokkarti_fiyat_ekle(stok.kod, 2, stok.satis_fiyat2, 0, Parametreler.param_cikis_depo);
                            } catch (SQLException throwables) {
                                Frm_HataYakalama.HataYakalama.HataYakala(throwables);
                            }

                            try {
                                // Rows without a parsed barcode skip this step. An existing
                                // barcode card is updated and a new one inserted.
                                if (barkod != null) {
                                    if (this.getData_base().barkodkarti_oku_barkod(barkod.barkod) != null) {
                                        this.getData_base().barkodkarti_guncelle(barkod);
                                    } else {
                                        this.getData_base().barkodkarti_ekle(barkod);
                                    }
                                }
                            } catch (Exception ex) {
                                Frm_HataYakalama.HataYakalama.HataYakala(ex);
                            }

                            // A count entry is written only for a non-zero quantity, so rows whose
                            // Miktar was missing or 0 add no count record.
                            if (stok.stok_miktar != 0) {
                                try {
                                    this.data_base.stok_sayim_giris(new SayimGiris(stok.kod, 0, stok.stok_miktar));
                                } catch (SQLException e) {
                                    Frm_HataYakalama.HataYakalama.HataYakala(e);
                                }
                            }
                        }
                        catch (Exception ex){
                            // An error in one row is reported and the loop goes on with the next
                            // row, and the progress bar has already moved past it.
                            Frm_HataYakalama.HataYakalama.HataYakala(ex);
                        }
                    }
                    // After every row has been tried, the bar is hidden, a completion message is
                    // shown, and the frame is closed and disposed.
                    prg_bar.setVisible(false);
                    btn_kaydet.setVisible(true);
                    Ayarlar.Mesaj_Bilgi(this, "Kayıt Tamamlandı");
                    this.setVisible(false);
                    this.dispose();
                } catch (Exception e) {
                }
            }).start();
        }
    }
}
