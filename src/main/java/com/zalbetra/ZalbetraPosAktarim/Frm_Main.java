/*
 * Main Swing window from which each import or copy job is started by a button. Every handler first
 * asks for one or more files through getFile, which returns null on cancel, and the handler then
 * stops or warns. The spreadsheet, stock, customer and copy handlers turn each chosen file into a
 * DbSettings through readFileSettingsFile and open a separate window with it. readFileSettingsFile
 * also changes static Parametreler values, so values set while reading one file can be replaced by
 * the next file read. The movement handler loads settings itself and calls Aktarim.HareketAktarim
 * once per day of the chosen range on a background thread, while the settings handler passes an
 * .inf file to Aktarim and saves Parametreler.getDatas() as ayarlar.json.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.google.gson.GsonBuilder;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbSettings;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The window keeps no job state in its own fields beyond the Swing components; settings travel
 * through the static Parametreler and Ayarlar helpers and through the DbSettings objects built on
 * each click.
 */
public class Frm_Main extends javax.swing.JFrame {

    /**
     * Creates new form Frm_Main
     */
    public Frm_Main() {
        // The layout must be built first so that the fields used below exist. The progress bar and
        // date label are then hidden, and pack() runs again so the window shrinks to fit the
        // components still shown. Both pickers start on today, so a movement run with the default
        // dates covers exactly one day.
        initComponents();
        setTitle("Zalbetra Pos - Marketcim Aktarım");

        pr_tarih.setVisible(false);
        lbl_tarih.setVisible(false);
        dp_bitis_tarih.setDateToToday();
        dp_baslangic_tarihi.setDateToToday();
        pack();
    }

    public static void main(String[] args) {
        // Builds and shows the window on the Swing event thread, where Swing components are meant
        // to be created.
        java.awt.EventQueue.invokeLater(() -> new Frm_Main().setVisible(true));
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Generated form code: it creates every component, wires each button to its handler method
        // and stacks everything in one column under the date label, the progress bar and the two
        // date rows.
        btn_ayar_duzenle = new javax.swing.JButton();
        btn_hareket_duzenle = new javax.swing.JButton();
        btn_kisayol_duzenle = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        dp_baslangic_tarihi = new com.github.lgooddatepicker.components.DatePicker();
        jLabel2 = new javax.swing.JLabel();
        dp_bitis_tarih = new com.github.lgooddatepicker.components.DatePicker();
        lbl_tarih = new javax.swing.JLabel();
        pr_tarih = new javax.swing.JProgressBar();
        btn_excell_aktar = new javax.swing.JButton();
        btn_stok_aktar = new javax.swing.JButton();
        btn_cari_aktarim = new javax.swing.JButton();
        btn_db_copy = new javax.swing.JButton();

        // Closing this main window ends the whole application, including any movement thread still
        // running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        btn_ayar_duzenle.setText("Ayar Düzenle");
        btn_ayar_duzenle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_ayar_duzenleActionPerformed(evt);
            }
        });

        btn_hareket_duzenle.setText("Hareket Düzenle");
        btn_hareket_duzenle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_hareket_duzenleActionPerformed(evt);
            }
        });

        btn_kisayol_duzenle.setText("Kısa Yol Düzenle");
        btn_kisayol_duzenle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_kisayol_duzenleActionPerformed(evt);
            }
        });

        jLabel1.setText("Başlangıç");

        dp_baslangic_tarihi.setMinimumSize(new java.awt.Dimension(135, 32));

        jLabel2.setText("Bitiş");

        dp_bitis_tarih.setMinimumSize(new java.awt.Dimension(135, 32));

        // Placeholder text only; during a movement run the label is overwritten with the day
        // currently being processed.
        lbl_tarih.setText("jLabel3");

        btn_excell_aktar.setText("Excell Aktar");
        btn_excell_aktar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_excell_aktarActionPerformed(evt);
            }
        });

        btn_stok_aktar.setText("Stok Aktar");
        btn_stok_aktar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_stok_aktarActionPerformed(evt);
            }
        });

        btn_cari_aktarim.setText("Excell Cari Aktarım");
        btn_cari_aktarim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cari_aktarimActionPerformed(evt);
            }
        });

        btn_db_copy.setText("Veritabanı Kopyalama");
        btn_db_copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_db_copyActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 26, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(dp_baslangic_tarihi, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dp_bitis_tarih, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(lbl_tarih, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pr_tarih, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_hareket_duzenle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_ayar_duzenle, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_stok_aktar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_excell_aktar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_kisayol_duzenle, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_cari_aktarim, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_db_copy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbl_tarih)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pr_tarih, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(dp_baslangic_tarihi, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(dp_bitis_tarih, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_ayar_duzenle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_hareket_duzenle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_kisayol_duzenle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_excell_aktar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_stok_aktar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_cari_aktarim)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_db_copy)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        pack();
        // Passing null centres the window on the screen; this call follows pack() so that the
        // final size is already known.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows a modal open dialog that starts in the working directory and returns the chosen file,
     * or null when the user cancels or closes it. file_filter holds extensions without the dot,
     * e.g. ("inf", "properties") lists both kinds under one description. The filter limits what is
     * listed, but a name typed by hand can still come back with another extension.
     */
    private File getFile(String title, String file_filter_description, String... file_filter) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(title);
        fileChooser.setCurrentDirectory(new File("."));
        //yalnızca verilen uzantılı dosyaların seçimine izin ver
        fileChooser.setFileFilter(new FileNameExtensionFilter(file_filter_description, file_filter));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //dosyaSeçiciyi göster
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION)
            return fileChooser.getSelectedFile();
        return null;
    }

    /**
     * Passes an .inf file through two Aktarim calls on the same file, then writes
     * Parametreler.getDatas() as indented JSON. Only IOException is caught here; other exceptions
     * from the Aktarim calls are not handled by this method.
     */
    private void btn_ayar_duzenleActionPerformed(ActionEvent evt) {
        File file = getFile("Marketcim Ayar Dosyası", "Marketcim Ayar Dosyası", "inf");
        if (file != null) {
            try {
                Aktarim.AyarAktarim(file);
                Aktarim.SettingsAktarim(file);
                // write object to json file
                String str_ayar = new GsonBuilder().setPrettyPrinting().create().toJson(Parametreler.getDatas());

                // The file is written as ayarlar.json in the working directory, as UTF-8,
                // replacing any previous copy. A write failure shows the warning below instead of
                // the success message.
                try (FileWriter writer = new FileWriter("ayarlar.json", StandardCharsets.UTF_8)) {
                    writer.write(str_ayar);
                    writer.flush();
                }
                // Reached only after the JSON file has been written and closed without error.
                Ayarlar.Mesaj_Bilgi(Frm_Main.this, "Ayarlar Kaydedildi");
            } catch (IOException e) {
                Ayarlar.Mesaj_Uyari(Frm_Main.this, "Hata Oluştu", e.getMessage());
            }
        }
    }

    /**
     * Passes the chosen .ini file to Aktarim.KisaYolAktarim; success and IOException each end in a
     * dialog, and this window keeps nothing from the file.
     */
    private void btn_kisayol_duzenleActionPerformed(ActionEvent evt) {
        File file = getFile("Marketcim Stok Kısa Yol Dosyası", "Marketcim Stok Kısa Yol Dosyası", "ini");
        if (file != null) {
            try {
                Aktarim.KisaYolAktarim(file);
                Ayarlar.Mesaj_Bilgi(Frm_Main.this, "KısaYol Kaydedildi");
            } catch (IOException e) {
                Ayarlar.Mesaj_Uyari(Frm_Main.this, "Hata Oluştu", e.getMessage());
            }
        }
    }

    /**
     * Asks for two files in turn: a .properties file for Ayarlar and a JSON file for Parametreler.
     * The second dialog still appears if the first was cancelled, and nothing runs unless both
     * files were chosen.
     */
    private void btn_hareket_duzenleActionPerformed(ActionEvent evt) {
        File file = getFile("Zalbetra Pos Ayar Dosyası", "Zalbetra Pos Ayar Dosyası", "properties");
        File zalbetra_ayar = getFile("Zalbetra Json Dosyası", "Zalbetra Pos Json Dosyası", "json");
        if (file != null && zalbetra_ayar != null) {
            try {
                // Both settings loads run on the event thread before the worker starts, so a
                // failure here is reported by the catch below and no day is processed.
                Ayarlar.ayar_dosyasi_oku(file);
                Parametreler.AyarlariYukle(zalbetra_ayar);
                // The day loop runs on its own thread so the window stays responsive while each
                // day is transferred. Exceptions thrown inside run() are not seen by the outer
                // catch of this handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The start date is read once, when the thread begins. The end date is
                        // read again on every loop test.
                        LocalDate tarih = dp_baslangic_tarihi.getDate();
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                        DateTimeFormatter lbl_format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
                        lbl_tarih.setVisible(true);
                        pack();
                        //butonları devre dışı bırak
                        btn_hareket_duzenle.setEnabled(false);
                        btn_ayar_duzenle.setEnabled(false);
                        btn_kisayol_duzenle.setEnabled(false);
                        // The pickers are locked so the range cannot change while the loop keeps
                        // reading the end date. Only these three buttons and the two pickers are
                        // locked; the spreadsheet, stock, customer and copy buttons stay usable
                        // during a run.
                        dp_bitis_tarih.setEnabled(false);
                        dp_baslangic_tarihi.setEnabled(false);


                        // The range is inclusive: with start and end on the same day the body runs
                        // once, and with start after end it never runs, yet the completion message
                        // still appears. The label shows each day as dd.MM.yyyy, while Aktarim
                        // receives it as yyyy-MM-dd.
                        while (!tarih.isAfter(dp_bitis_tarih.getDate())) {
                            try {
                                lbl_tarih.setText(tarih.format(lbl_format));
                                Aktarim.HareketAktarim(tarih.format(formatter));
                            } catch (Exception ex) {
                                // A failing day shows a warning and the loop then moves on to the
                                // next day rather than stopping the run.
                                Ayarlar.Mesaj_Uyari(Frm_Main.this, "Hata Oluştu", ex.getMessage());
                            }
                            tarih = tarih.plusDays(1);
                        }

                        // Runs after the last day whether or not any day failed, and restores the
                        // controls and label to their state before the loop.
                        Ayarlar.Mesaj_Bilgi(Frm_Main.this, "Hareket Aktarım Tamamlandı");
                        //butonları tekrar aktif et
                        btn_hareket_duzenle.setEnabled(true);
                        btn_ayar_duzenle.setEnabled(true);
                        btn_kisayol_duzenle.setEnabled(true);
                        dp_bitis_tarih.setEnabled(true);
                        dp_baslangic_tarihi.setEnabled(true);
                        lbl_tarih.setVisible(false);
                        pack();
                    }
                }).start();
            } catch (Exception e) {
                Ayarlar.Mesaj_Uyari(Frm_Main.this, "Hata Oluştu", e.getMessage());
            }
        }
    }

    /**
     * Opens frm_excellAktar for one database described by an .inf or .properties file. A check()
     * result of true is treated as missing connection data, and the window is not opened. An
     * unrecognised database type makes readFileSettingsFile throw, and this handler does not catch
     * that exception.
     */
    private void btn_excell_aktarActionPerformed(ActionEvent evt) {
        File file = getFile("Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
        if (file != null) {
            DbSettings settings = readFileSettingsFile(file);
            if (settings.check())
                Ayarlar.Mesaj_Uyari(this, "Hata", "Veri tabanı Bilgileri Boş Olamaz");
            else
                new frm_excellAktar(settings.getDb()).setVisible(true);
        }
    }

    /**
     * Needs a source file and then a target file, each parsed by readFileSettingsFile; cancelling
     * either one shows a warning that names the missing side. FrmAktarim receives the target
     * database first and the source second. Since an .inf file writes depot and price codes into
     * Parametreler, the target file's values are the ones left in place, and with .properties
     * files a JSON dialog appears after each of the two files.
     */
    private void btn_stok_aktarActionPerformed(ActionEvent evt) {
        File file = getFile("Kaynak Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
        if (file != null) {
            DbSettings kaynak = readFileSettingsFile(file);
            file = getFile("Hedef Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
            if (file != null) {
                DbSettings hedef = readFileSettingsFile(file);
                if (kaynak.check() || hedef.check())
                    Ayarlar.Mesaj_Uyari(this, "Hata", "Veri tabanı Bilgileri Boş Olamaz");
                else
                    new FrmAktarim(hedef.getDb(), kaynak.getDb()).setVisible(true);
            } else {
                Ayarlar.Mesaj_Uyari(this, "Hata", "Lütfen Hedef Veritabanı Seçiniz");
            }
        } else {
            Ayarlar.Mesaj_Uyari(this, "Hata", "Lütfen Kaynak Veritabanı Seçiniz");
        }
    }

    /**
     * Same flow as the spreadsheet handler, but it opens frm_excellAktarCari instead of
     * frm_excellAktar.
     */
    private void btn_cari_aktarimActionPerformed(ActionEvent evt) {
        File file = getFile("Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
        if (file != null) {
            DbSettings settings = readFileSettingsFile(file);
            if (settings.check())
                Ayarlar.Mesaj_Uyari(this, "Hata", "Veri tabanı Bilgileri Boş Olamaz");
            else
                new frm_excellAktarCari(settings.getDb()).setVisible(true);
        }
    }

    /**
     * Same source-then-target flow as the stock handler, but Frm_TableCopy receives the whole
     * DbSettings objects rather than getDb(), target first, plus this window.
     */
    private void btn_db_copyActionPerformed(ActionEvent evt) {
        File file = getFile("Kaynak Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
        if (file != null) {
            DbSettings kaynak = readFileSettingsFile(file);
            file = getFile("Hedef Ayar Dosyası", "Ayar Dosyası", "inf", "properties");
            if (file != null) {
                DbSettings hedef = readFileSettingsFile(file);
                if (kaynak.check() || hedef.check())
                    Ayarlar.Mesaj_Uyari(this, "Hata", "Veri tabanı Bilgileri Boş Olamaz");
                else
                    new Frm_TableCopy(hedef, kaynak, this).setVisible(true);
            } else {
                Ayarlar.Mesaj_Uyari(this, "Hata", "Lütfen Hedef Veritabanı Seçiniz");
            }
        } else {
            Ayarlar.Mesaj_Uyari(this, "Hata", "Lütfen Kaynak Veritabanı Seçiniz");
        }
    }

    // <editor-fold default desc="Autogenerated">
    /**
     * Variables declaration//GEN-BEGIN:variables
     */
    private javax.swing.JButton btn_ayar_duzenle;
    private javax.swing.JButton btn_cari_aktarim;
    private javax.swing.JButton btn_db_copy;
    private javax.swing.JButton btn_excell_aktar;
    private javax.swing.JButton btn_hareket_duzenle;
    private javax.swing.JButton btn_kisayol_duzenle;
    private javax.swing.JButton btn_stok_aktar;
    /**
     * The two pickers bound the inclusive day range of a movement run; both are disabled while a
     * run is active.
     */
    private com.github.lgooddatepicker.components.DatePicker dp_baslangic_tarihi;
    private com.github.lgooddatepicker.components.DatePicker dp_bitis_tarih;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Visible only while a movement run is active, showing the day being processed.
     */
    private javax.swing.JLabel lbl_tarih;
    private javax.swing.JProgressBar pr_tarih;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    public DbSettings readFileSettingsFile(File file) {
        // Builds a DbSettings from a settings file and picks the parser by the end of the file
        // name. .inf files are read as fixed-width lines, while names ending in properties are
        // read as key=value pairs and are followed by a JSON settings dialog. The integer
        // parameters start at 2, 1, 1 and 2 and keep those values when a key is missing. If no
        // branch sets the database type, the method throws instead of returning null.
        String sunucu = "", veritabani = "", sql_kullaniciAdi = "", sql_sifre = "";
        Enumlar.VeriTabani veritabani_type = null;
        int param_etiket_birim_carpan = 2, param_cikis_depo = 1, param_fiyat_kodu = 1, param_fiyat_kodu2 = 2;
        if (file.getName().endsWith(".inf")) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
                String s;
                // Every key in the .inf format takes 15 characters including its colon, e.g.
                // "SQLSERVERADRES:" and "DEPO..........:", so each value starts at index 15. Keys
                // matched on a shorter prefix, such as VERITABANI, are still cut at 15, so a
                // matching line must be at least 15 characters long.
                int index = 15;
                while ((s = reader.readLine()) != null) {
                    // Each line is tested against the prefixes in order and only the first match
                    // is used; a key that appears again later overwrites the earlier value. In the
                    // server address every comma becomes a colon, e.g. host,port turns into
                    // host:port.
                    if (s.startsWith("SQLSERVERADRES:"))
                        sunucu = s.substring(index).replace(",", ":");
                    else if (s.startsWith("VERITABANI"))
                        veritabani = s.substring(index);
                    else if (s.startsWith("SQLKULLANICIAD"))
                        sql_kullaniciAdi = s.substring(index);
                    else if (s.startsWith("SQLKULLANICISI"))
                        sql_sifre = s.substring(index);
                    else if (s.startsWith("ETIKETBIRIM"))
                        param_etiket_birim_carpan = Kontroller._IntegerParse(s.substring(index));
                    else if (s.startsWith("DEPO..........:"))
                        param_cikis_depo = Kontroller._IntegerParse(s.substring(index));
                    else if (s.startsWith("FIYATKODU.....:"))
                        param_fiyat_kodu = Kontroller._IntegerParse(s.substring(index));
                    else if (s.startsWith("FIYATKODU2....:"))
                        param_fiyat_kodu2 = Kontroller._IntegerParse(s.substring(index));
                }
            } catch (IOException e) {
                // A read failure surfaces as an unchecked exception, so the caller gets no
                // DbSettings and the handler does not go on to open a window.
                throw new RuntimeException(e);
            }
            // The jobs write with the parameters' depot and price codes, as a JSON sets them.
            Parametreler.param_cikis_depo = param_cikis_depo;
            Parametreler.param_fiyat_kodu = "" + param_fiyat_kodu;
            Parametreler.param_fiyat_kodu2 = "" + param_fiyat_kodu2;
            // A database name containing V16 selects MikroDb; every other name, an empty one
            // included, selects MikroV15, so this branch never leaves the type null.
            veritabani_type = veritabani.contains("V16") ? Enumlar.VeriTabani.MikroDb : Enumlar.VeriTabani.MikroV15;
        } else if (file.getName().endsWith("properties")) {
            // The name test has no leading dot, so any file name ending in properties takes this
            // branch.
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8));
                HashMap<String, String> properties = new HashMap<>();
                String st;
                try {
                    while ((st = reader.readLine()) != null) {
                        // Lines starting with # and blank lines are skipped. Keys and values are
                        // not trimmed, so a space beside = becomes part of the key or value and a
                        // lookup below would then miss it.
                        if (st.startsWith("#") || st.trim().isEmpty())
                            continue;
                        // değer kısmı '=' içerebilir, yalnızca ilk '=' işaretinden böl
                        String[] items = st.split("=", 2);
                        // A line ending in = gets an empty value, as does a line with no = at all;
                        // a later duplicate key replaces the earlier one.
                        if (items.length == 2)
                            properties.put(items[0], items[1]);
                        else if (items.length == 1)
                            properties.put(items[0], "");
                    }
                    reader.close();
                    // Missing keys fall back to empty strings rather than null.
                    sunucu = properties.getOrDefault("VeriTabaniSunucu", "");
                    sql_sifre = properties.getOrDefault("VeriTabaniSifre", "");
                    sql_kullaniciAdi = properties.getOrDefault("VeriTabaniKullaniciAdi", "");
                    veritabani = properties.getOrDefault("VeriTabaniAdi", "");
                } catch (Exception ignored) {
                }
                // The JSON dialog opens even when reading the properties file failed, because the
                // inner catch swallows that error. The depot and price codes are then taken from
                // Parametreler after AyarlariYukle, while the label multiplier keeps its default
                // of 2.
                File zalbetra_ayar = getFile("Zalbetra Json Dosyası", "Zalbetra Pos Json Dosyası", "json");
                Parametreler.AyarlariYukle(zalbetra_ayar);
                param_cikis_depo = Parametreler.param_cikis_depo;
                param_fiyat_kodu = Kontroller._IntegerParse(Parametreler.param_fiyat_kodu);
                param_fiyat_kodu2 = Kontroller._IntegerParse(Parametreler.param_fiyat_kodu2);
                // The type name comes from the VeriTabani key, or an empty string when that key is
                // absent.
                veritabani_type = Enumlar.VeriTabani.getInstance(properties.getOrDefault("VeriTabani", ""));
            } catch (Exception ignored) {
            }
        }
        // Null here means an unknown file ending, a properties branch that threw before the type
        // was set, or getInstance returning null.
        if (veritabani_type == null)
            throw new RuntimeException("Tanımsız Veritabanı");
        // The arguments are positional: server, database name, user, password and type, then the
        // four integer parameters in the order they are declared above.
        return new DbSettings(sunucu, veritabani, sql_kullaniciAdi, sql_sifre, veritabani_type, param_etiket_birim_carpan, param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
    }
}
