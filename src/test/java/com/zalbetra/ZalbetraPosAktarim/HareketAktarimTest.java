package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.lgooddatepicker.components.DatePicker;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * "Hareket Düzenle" run from the main window over four days of an ERP company database, then of a
 * second store's in the same session.
 */
public class HareketAktarimTest extends AnaPencereTesti {
    /**
     * Series POS. 5 January: a cash sale (1), a sale paid 100 in cash of which 40 by card through a
     * transfer (2), and a locked one; 6 January: nothing; 7 January: a card sale (3), and one paid
     * by card twice, without cash (6); 8 January: a
     * document of a type the job does not know.
     */
    static final String CARI_HAREKET = "insert into CARI_HESAP_HAREKETLERI (cha_evrakno_seri, cha_evrakno_sira, cha_fis_sirano, cha_tarihi, cha_evrak_tip,"
            + " cha_tip, cha_cari_cins, cha_kod, cha_kasa_hizkod, cha_meblag, cha_tpoz, cha_normal_Iade, cha_ciro_cari_kodu, cha_cinsi, cha_firmano, cha_subeno,"
            + " cha_kilitli, cha_aciklama) values";
    static final String HAREKETLER = "insert into BANKALAR values ('102', 'AKBANK');" + CARI_HAREKET
            + " ('POS', 1, 11, '2026-01-05', 63, 0, 4, '100', '', 100, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 2, 12, '2026-01-05', 63, 0, 4, '100', '', 100, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 2, 12, '2026-01-05', 33, 0, 2, '102', '102', 40, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 9, 19, '2026-01-05', 63, 0, 4, '100', '', 70, 0, 0, '', 0, 0, 0, 1, ''),"
            + " ('POS', 3, 13, '2026-01-07', 63, 0, 2, '102', '', 25, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 6, 16, '2026-01-07', 63, 0, 2, '102', '', 30, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 6, 16, '2026-01-07', 33, 0, 2, '102', '102', 20, 0, 0, '', 0, 0, 0, 0, ''),"
            + " ('POS', 4, 14, '2026-01-08', 99, 0, 4, '100', '', 5, 0, 0, '', 0, 0, 0, 0, '')";

    private static List<DatePicker> tarihler(Component c, List<DatePicker> liste) {
        if (c instanceof DatePicker) liste.add((DatePicker) c);
        else if (c instanceof Container) for (Component alt : ((Container) c).getComponents()) tarihler(alt, liste);
        return liste;
    }

    private void aktar(String veritabani) throws Exception {
        kullanici.mesajlar.clear();
        kullanici.dosyalarSec(Hedefler.dosya("Settings.properties", "VeriTabaniSunucu=localhost", "VeriTabaniAdi=" + veritabani,
                "VeriTabaniKullaniciAdi=sa", "VeriTabaniSifre=x"), Hedefler.json());
        // the buttons come back a moment after the previous run's message is closed
        Kullanici.bekle(() -> Kullanici.dugme(main, "Hareket Düzenle").isEnabled(), "Hareket Düzenle");
        Kullanici.tikla(main, "Hareket Düzenle");
        kullanici.mesajBekle("Hareket Aktarım Tamamlandı");
    }

    private static List<String> odemeler(String veritabani) throws Exception {
        try (Connection c = TestVeritabani.mssql(veritabani)) {
            return TestVeritabani.satirlar(c, "select ppo_evrak_sira, ppo_fis_no, ppo_evrak_tip, ppo_odeme_tipi, ppo_tutar from ZALBETRA_POS_ODEME"
                    + " where ppo_evrak_seri = 'POS' order by ppo_evrak_sira, ppo_odeme_tipi, ppo_tutar");
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"MikroDB_V15_FIRMA", "MikroDB_V16_FIRMA"})
    void gunlukOdemeler(String veritabani) throws Exception {
        Hedefler.erp(veritabani, HAREKETLER);
        // a second store: one cash sale on 6 January
        TestVeritabani.olustur(veritabani + "_D", veritabani.contains("V16") ? "mikro_v16.sql" : "mikro_v15.sql", Hedefler.ERP_VERGI,
                CARI_HAREKET + " ('POS', 5, 21, '2026-01-06', 63, 0, 4, '100', '', 80, 0, 0, '', 0, 0, 0, 0, '')");
        SwingUtilities.invokeAndWait(() -> {
            List<DatePicker> t = tarihler(main, new ArrayList<>());
            t.get(0).setDate(LocalDate.of(2026, 1, 5));
            t.get(1).setDate(LocalDate.of(2026, 1, 8));
        });
        aktar(veritabani);
        // the unknown document of the last day was reported, and the run ended
        assertEquals(1, kullanici.mesajlar.stream().filter(m -> !m.equals("Hareket Aktarım Tamamlandı")).count());
        // then the second store's settings file in the same session
        aktar(veritabani + "_D");

        // each payment carries its receipt number, in its own store's database
        assertEquals(List.of("1|11|2|1|100.0", "2|12|2|1|60.0", "2|12|2|2|40.0", "3|13|2|2|25.0", "6|16|11|2|20.0", "6|16|2|2|30.0"), odemeler(veritabani));
        assertEquals(List.of("5|21|2|1|80.0"), odemeler(veritabani + "_D"));
    }
}
