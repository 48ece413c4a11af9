/*
 * Shows an exception in its own window, with the message in a label and the full stack trace in a
 * read-only, scrollable text area. The nested HataYakalama.HataYakala prints the trace to standard
 * error and queues the window's construction on the Swing event thread. It can therefore be called
 * from any thread and returns without waiting for the window. Each call opens a separate window.
 */
package com.zalbetra.ZalbetraPosAktarim;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.SwingUtilities;

/**
 * The program's error window: it shows an error's message and its detail. HataYakalama.HataYakala
 * opens it from any thread and returns at once, so the caller carries on.
 */
public class Frm_HataYakalama extends javax.swing.JFrame {

    public Frm_HataYakalama(Exception ex) {
        initComponents();
        setTitle("Hata");
        // String.valueOf writes the word null for an exception that has no message.
        lbl_mesaj.setText(String.valueOf(ex.getMessage()));
        StringWriter detay = new StringWriter();
        // The trace, including any chained causes that printStackTrace prints, is collected as
        // text through a StringWriter so it can be placed in the text area.
        ex.printStackTrace(new PrintWriter(detay));
        txt_detay.setText(detay.toString());
        // Putting the caret at the start makes the area open on the first line of the trace rather
        // than its end.
        txt_detay.setCaretPosition(0);
        setLocationRelativeTo(null);
    }

    public static class HataYakalama {
        public static void HataYakala(Exception ex) {
            ex.printStackTrace();
            // The window is built inside invokeLater because Swing components belong to the event
            // thread; the caller's thread never blocks here.
            SwingUtilities.invokeLater(() -> new Frm_HataYakalama(ex).setVisible(true));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        lbl_mesaj = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txt_detay = new javax.swing.JTextArea();

        // Closing disposes only this error window instead of exiting the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        txt_detay.setEditable(false);
        // 60 columns and 15 rows give the text area its preferred size, which pack() uses to size
        // the window.
        txt_detay.setColumns(60);
        txt_detay.setRows(15);
        jScrollPane1.setViewportView(txt_detay);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbl_mesaj, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbl_mesaj)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JLabel lbl_mesaj;
    private javax.swing.JTextArea txt_detay;
}
