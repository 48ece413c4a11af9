/*
 * Copies every stock card from a source database into a target database on a background thread,
 * while a small window shows progress. For each stock, the main and sub group codes are mapped to
 * the target's codes by group name, and the tax rates are swapped for target departments. The
 * stock and its barcodes are then inserted or updated, new groups are created, two prices are
 * added and a count entry is written. When the loop ends, a message is shown and the window
 * closes; an SQLException goes to the shared error handler instead.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.zalbetra.ZalbetraPosAktarim.Models.AltGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.AnaGrup;
import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Departman;
import com.zalbetra.ZalbetraPosAktarim.Models.SayimGiris;
import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;

public class FrmAktarim extends javax.swing.JFrame {

    /**
     * The transfer thread starts inside the constructor, so it runs as soon as the frame is built,
     * before it is positioned or shown.
     */
    public FrmAktarim(DB hedef, DB kaynak) {
        initComponents();
        Basla(hedef, kaynak);
        setLocationRelativeTo(null);
    }

    private void Basla(DB hedef, DB kaynak) {
        new Thread(() -> {
            try {
                // Both maps go from a source group code to a target group code and live for the
                // whole run, so each source group is resolved against the target only once.
                var ana_grups = new LinkedHashMap<String, String>();
                var alt_grups = new LinkedHashMap<String, String>();
                var dep_grups = new LinkedHashMap<String, String>();
                jLabel1.setText("Stoklar Hazırlanıyor");
                jProgressBar1.setIndeterminate(true);
                // The bar stays indeterminate while all source stocks are read, because the total
                // is not known until this call returns.
                var stoks = kaynak.stokkarti_oku_all_kod();
                jProgressBar1.setIndeterminate(false);
                var count = stoks.size();
                jProgressBar1.setMaximum(count);
                jProgressBar1.setMinimum(0);
                jProgressBar1.setValue(0);
                var index = 0;
                // Target departments are read once before the loop and reused by getDepartman for
                // every stock.
                var departmanlar = hedef.departmankarti_oku();
                for (Stok stok : stoks) {
                    // The counter shows stocks finished before this one: "0 / 120" for the first
                    // of 120.
                    jLabel1.setText(index + " / " + count);
                    jProgressBar1.setValue(index++);
                    // Barcodes are read before the tax check below, so they are fetched even for
                    // stocks that are then skipped.
                    var barkods = kaynak.barkodkarti_okustokkod(stok.kod);
                    // A stock missing either tax is skipped entirely, but index has already
                    // advanced, so progress still counts it.
                    if (stok.parekende_vergi == null || stok.toptan_vergi == null) {
                        continue;
                    }
                    // A missing main group becomes an empty one, so the later steps can read its
                    // code without a null check; the empty code also keeps it from being inserted
                    // below.
                    if (stok.anaGrup == null || Kontroller._isnullOrEmpty(stok.anaGrup.kod)) {
                        stok.anaGrup = new AnaGrup("", "");
                    } else {
                        // Top groups of stocks and top groups of sub groups share the same map, so
                        // both resolve to the same target code: the code of the target group with
                        // that name, or a new one.
                        if (!ana_grups.containsKey(stok.anaGrup.kod)) {
                            // Example: source code "01" named "Drinks" maps to the target code of
                            // the target group named "Drinks" if there is one, otherwise to a
                            // freshly generated code.
                            ana_grups.put(stok.anaGrup.kod, hedef_anagrup_kod(hedef, stok.anaGrup.isim));
                        }
                        // A new group object, since the source DB caches and shares the one it read.
                        stok.anaGrup = new AnaGrup(ana_grups.get(stok.anaGrup.kod), stok.anaGrup.isim);
                    }
                    // A sub group without a main group is treated like a missing one and replaced
                    // by all-empty values.
                    if (stok.altGrup == null || Kontroller._isnullOrEmpty(stok.altGrup.kod) || stok.altGrup.anaGrup == null) {
                        stok.altGrup = new AltGrup(new AnaGrup("", ""), "", "");
                    } else {
                        if (!alt_grups.containsKey(stok.altGrup.kod)) {
                            var hedef_alt_grup = hedef.altgrupkarti_oku_isim(stok.altGrup.isim);
                            // Sub groups are matched by name like main groups: the existing target
                            // code if found, otherwise a generated one.
                            alt_grups.put(stok.altGrup.kod, hedef_alt_grup == null || Kontroller._isnullOrEmpty(hedef_alt_grup.kod) ? hedef.altgrupkarti_uret_kod() : hedef_alt_grup.kod);
                        }
                        // The sub group's own main group goes through the same map, so it gets the
                        // same target code as a stock whose main group shares its source code.
                        var ana_grup = stok.altGrup.anaGrup.kod;
                        if (!ana_grups.containsKey(ana_grup)) {
                            ana_grups.put(ana_grup, hedef_anagrup_kod(hedef, stok.altGrup.anaGrup.isim));
                        }
                        stok.altGrup = new AltGrup(new AnaGrup(ana_grups.get(ana_grup), stok.altGrup.anaGrup.isim), alt_grups.get(stok.altGrup.kod), stok.altGrup.isim);
                    }
                    if (index == 8) {
                        System.out.println("FrmAktarim.Basla");
                    }
                    // Each source tax is replaced by the first target department found with the
                    // same VAT rate whose type is Satis or Alis_Satis; null if none matches.
                    stok.parekende_vergi = getDepartman(departmanlar, stok.parekende_vergi.kdv.oran, false);
                    stok.toptan_vergi = getDepartman(departmanlar, stok.toptan_vergi.kdv.oran, false);
                    if (stok.parekende_vergi == null) {
                        System.out.println("FrmAktarim.Basla");
                    }
                    // The target stock is read before the insert or update so its old quantity is
                    // still there for the count entry below.
                    var hedef_stok = hedef.stokkarti_oku_kod(stok.kod);
                    try {
                        if (hedef_stok != null) {
                            hedef.stokkarti_guncelle(stok);
                        } else {
                            hedef.stokkarti_ekle(stok);
                        }
                        // A group is inserted only when the target has no group with that name,
                        // which is the case where the map handed out a generated code.
                        if (stok.altGrup.kod != null && !stok.altGrup.kod.isEmpty()) {
                            var hedef_alt_grup = hedef.altgrupkarti_oku_isim(stok.altGrup.isim);
                            if (hedef_alt_grup == null || Kontroller._isnullOrEmpty(hedef_alt_grup.kod)) {
                                hedef.altgrupkarti_ekle(stok.altGrup);
                            }
                        }
                        if (stok.anaGrup.kod != null && !stok.anaGrup.kod.isEmpty()) {
                            var hedef_ana_grup = hedef.anagrupkarti_oku_isim(stok.anaGrup.isim);
                            if (hedef_ana_grup == null || Kontroller._isnullOrEmpty(hedef_ana_grup.kod)) {
                                hedef.anagrupkarti_ekle(stok.anaGrup);
                            }
                        }
                        // Each barcode is updated if the target already has that barcode value,
                        // otherwise inserted.
                        for (Barkod barkod : barkods) {
                            if (hedef.barkodkarti_oku_barkod(barkod.barkod) != null) {
                                hedef.barkodkarti_guncelle(barkod);
                            } else {
                                hedef.barkodkarti_ekle(barkod);
                            }
                        }
                        // A failure while adding either price goes to the error handler, and the
                        // count entry is still written.
                        try {
                            // The two price codes come from Parametreler as strings and are parsed
                            // to integers here.
                            hedef.stokkarti_fiyat_ekle(stok.kod, Kontroller._IntegerParse(Parametreler.param_fiyat_kodu), stok.satis_fiyat, 1, 1);
                            hedef.stokkarti_fiyat_ekle(stok.kod, Kontroller._IntegerParse(Parametreler.param_fiyat_kodu2), stok.satis_fiyat2, 1, 1);
                        } catch (Exception e) {
                            Frm_HataYakalama.HataYakalama.HataYakala(e);
                        }

                        // The old quantity is 0.0 for a stock that did not exist in the target;
                        // the new one is the source quantity.
                        var giris = new SayimGiris(stok.kod, hedef_stok != null ? hedef_stok.stok_miktar : 0.0, stok.stok_miktar);
                        // No count entry is written when getStokSonMiktar is zero.
                        if (giris.getStokSonMiktar() != 0.0) {
                            hedef.stok_sayim_giris(giris);
                        }
                    } catch (Exception ex) {
                        // The failing stock is printed and the exception is rethrown, ending the
                        // whole transfer; an SQLException then reaches the handler below.
                        System.out.println(stok);
                        throw ex;
                    }
                }
                // Reached only after every stock is processed; the frame is then disposed.
                Ayarlar.Mesaj_Bilgi(this, "Aktarım Tamamlandı");
                dispose();
            } catch (SQLException e) {
                Frm_HataYakalama.HataYakalama.HataYakala(e);
            }
        }).start();
    }

    /**
     * The code of the target main group with this name, or a new code when there is none.
     */
    private String hedef_anagrup_kod(DB hedef, String isim) throws SQLException {
        // Looks up the target group by name, so two source groups with the same name get the same
        // target code.
        var hedef_ana_grup = hedef.anagrupkarti_oku_isim(isim);
        return hedef_ana_grup == null || Kontroller._isnullOrEmpty(hedef_ana_grup.kod) ? hedef.anagrupkarti_uret_kod() : hedef_ana_grup.kod;
    }

    /**
     * With alis false, departments of type Satis or Alis_Satis match; with true, Alis or
     * Alis_Satis. When several match, any one of them is returned.
     */
    private Departman getDepartman(List<Departman> departman, int oran, Boolean alis) {
        return departman.stream()
                .filter(d1 -> d1.kdv.oran == oran)
                .filter(departman1 -> departman1.departman_tip == Departman.Departman_Tip.Alis_Satis
                || departman1.departman_tip == (alis ? Departman.Departman_Tip.Alis : Departman.Departman_Tip.Satis))
                .findAny().orElse(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();

        // Closing this window exits the application, even while the transfer is still running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Shows the current phase, then the processed / total counter.
     */
    private javax.swing.JLabel jLabel1;
    /**
     * Indeterminate while stocks load, then counts from 0 up to the number of stocks.
     */
    private javax.swing.JProgressBar jProgressBar1;
}
