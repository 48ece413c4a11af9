/*
 * Lets the user pick tables from TableCopy.tables and copy them from the source to the target, one
 * table at a time, on a new thread through TableCopy.Copy. A CopyListener passes progress and
 * refused rows back, and each of its updates is wrapped in invokeLater so the label, progress bar
 * and error list change only on the event thread. The Kopyala button stays disabled while a run is
 * going, so a second run cannot start on top of it. It is enabled again once every chosen table
 * has been tried.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy.CopyListener;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy.ITableCopy;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy.TableCopy;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbSettings;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Copies the chosen tables of TableCopy.tables from the source database to the target, one after
 * the other on its own thread, and lists the rows the target refused.
 */
public class Frm_TableCopy extends javax.swing.JFrame {
    /**
     * Taken once in the constructor from the target settings' getDb() and handed to every
     * TableCopy.Copy call.
     */
    private final DB hedef;
    private final DB kaynak;
    /**
     * Backs lst_hatalar; it is cleared at the start of each run and added to only through
     * invokeLater.
     */
    private final DefaultListModel<String> hatalar = new DefaultListModel<>();

    public Frm_TableCopy(DbSettings hedef, DbSettings kaynak, java.awt.Window parent) {
        initComponents();
        setTitle("Veritabanı Kopyalama");
        this.hedef = hedef.getDb();
        this.kaynak = kaynak.getDb();
        // The list holds the ITableCopy objects themselves, so the selection can be passed
        // straight to the copy.
        lst_tablolar.setListData(TableCopy.tables.toArray(new ITableCopy[0]));
        lst_tablolar.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Each entry is drawn as its table name instead of the object's toString text.
                return super.getListCellRendererComponent(list, ((ITableCopy) value).getTable_name(), index, isSelected, cellHasFocus);
            }
        });
        lst_hatalar.setModel(hatalar);
        setLocationRelativeTo(parent);
    }

    private void btn_kopyalaActionPerformed(java.awt.event.ActionEvent evt) {
        List<ITableCopy> secilenler = lst_tablolar.getSelectedValuesList();
        // An empty selection warns and returns before the button is disabled, so nothing has to be
        // restored.
        if (secilenler.isEmpty()) {
            Ayarlar.Mesaj_Uyari(this, "Hata", "Lütfen Tablo Seçiniz");
            return;
        }
        // The check box is read here on the event thread, so the whole run uses the choice made
        // when the button was pressed, even if the box is changed during the run.
        boolean temizle = chk_temizle.isSelected();
        btn_kopyala.setEnabled(false);
        // Clearing first means the list shows only this run's refused rows.
        hatalar.clear();
        CopyListener listener = new CopyListener() {
            @Override
            public void Update(ITableCopy copy, int max, int pos) {
                // The listener may be called from the worker thread, so the label and bar are set
                // on the event thread. Example: pos 250 of max 1000 shows "name 250 / 1000" and a
                // bar a quarter full.
                SwingUtilities.invokeLater(() -> {
                    lbl_tablo.setText(copy.getTable_name() + " " + pos + " / " + max);
                    pr_tablo.setMaximum(max);
                    pr_tablo.setValue(pos);
                });
            }

            @Override
            public void Error(ITableCopy copy, int pos, String message) {
                // Each error becomes one line, "table pos: message"; a table that fails as a whole
                // is listed with pos 0.
                SwingUtilities.invokeLater(() -> hatalar.addElement(copy.getTable_name() + " " + pos + ": " + message));
            }
        };
        // Tables run in the order returned by getSelectedValuesList, one after another on this
        // thread, which leaves the event thread free to repaint the progress.
        new Thread(() -> {
            for (ITableCopy copy : secilenler) {
                try {
                    // A new TableCopy is made for each table, so the copies share no TableCopy
                    // instance.
                    new TableCopy().Copy(copy, temizle, kaynak, hedef, listener);
                } catch (Exception ex) {
                    // A table that cannot be copied is listed, and the next one goes on.
                    listener.Error(copy, 0, ex.getMessage());
                }
            }
            // The button is enabled again through invokeLater because it is a Swing component.
            SwingUtilities.invokeLater(() -> btn_kopyala.setEnabled(true));
            // Called once after the loop, whether or not any table failed.
            Ayarlar.Mesaj_Bilgi(this, "Kopyalama Tamamlandı");
        }).start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        lst_tablolar = new javax.swing.JList<>();
        chk_temizle = new javax.swing.JCheckBox();
        btn_kopyala = new javax.swing.JButton();
        lbl_tablo = new javax.swing.JLabel();
        pr_tablo = new javax.swing.JProgressBar();
        jScrollPane2 = new javax.swing.JScrollPane();
        lst_hatalar = new javax.swing.JList<>();

        // Closing disposes only this form.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setViewportView(lst_tablolar);

        chk_temizle.setText("Hedef Tabloları Temizle");

        btn_kopyala.setText("Kopyala");
        btn_kopyala.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_kopyalaActionPerformed(evt);
            }
        });

        // A single space gives the empty label a line's height in the layout before any progress
        // text arrives.
        lbl_tablo.setText(" ");

        jScrollPane2.setViewportView(lst_hatalar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table list is fixed at 180 pixels wide, and the controls on the right take the
        // remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chk_temizle)
                    .addComponent(btn_kopyala)
                    .addComponent(lbl_tablo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pr_tablo, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(chk_temizle)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_kopyala)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbl_tablo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pr_tablo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2)))
                .addContainerGap())
        );

        pack();
    }

    javax.swing.JButton btn_kopyala;
    javax.swing.JCheckBox chk_temizle;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lbl_tablo;
    javax.swing.JList<String> lst_hatalar;
    javax.swing.JList<ITableCopy> lst_tablolar;
    private javax.swing.JProgressBar pr_tablo;
}
