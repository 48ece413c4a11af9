/*
 * Drives the main window's "Ayar Düzenle" and "Kısa Yol Düzenle" buttons with input files written
 * here, then checks the files the program leaves in the working directory. In each test, the input
 * is queued with the inherited Kullanici before the button is clicked, so the file dialog the
 * button opens receives it, and the test waits for the success message before reading any output.
 * The settings test also loads ayarlar.json back through Parametreler to prove what was written.
 * Parametreler's static fields are shared across tests, so they are reset before each load.
 */
package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * "Ayar Düzenle" and "Kısa Yol Düzenle" run from the main window on files made here.
 */
public class AyarKisaYolTest extends AnaPencereTesti {
    /**
     * Each call makes a fresh temporary directory, so the file keeps exactly the name and
     * extension given, and two files with the same name never overwrite each other.
     */
    private static File dosya(String ad, String... satirlar) throws Exception {
        Path p = Files.createTempDirectory("girdi").resolve(ad);
        Files.write(p, List.of(satirlar), StandardCharsets.UTF_8);
        return p.toFile();
    }

    @Test
    void ayarDuzenleUcDosyayiYazar() throws Exception {
        File inf = dosya("kasa.inf",
                "SQLSERVERADRES:.",
                "VERITABANI....:MikroDB_V16_DEMO",
                "SQLKULLANICIAD:sa",
                "SQLKULLANICISI:gizli",
                "TC KIMLIK NO..:12345678901",
                "EDONUSUMSERISI:EFT",
                "ETIKET SIRK.AD:DEMO MARKET",
                "FIYATKODU.....:3",
                "DEPO..........:2",
                "EVRAK SERISI..:KASA",
                "KDVDAHILMI....:H",
                "Y.KASA INDIRIM:2,5",
                "BILINMEYEN....:yok sayilir",
                "Y.KASA KASIYER:K7");
        // Queued before the click, so that the dialog-answering timer hands this .inf to the file
        // chooser the button opens.
        kullanici.dosyalarSec(inf);
        Kullanici.tikla(main, "Ayar Düzenle");
        kullanici.mesajBekle("Ayarlar Kaydedildi");

        // Settings.properties is read relative to the working directory. The expected lines show
        // that "." became localhost, the database name chose MikroV16, and the unknown BILINMEYEN
        // key left no trace.
        assertEquals(List.of("VeriTabaniSunucu=localhost", "VeriTabani=MikroV16", "VeriTabaniAdi=MikroDB_V16_DEMO",
                "VeriTabaniKullaniciAdi=sa", "VeriTabaniSifre=gizli", "KullaniciTC=12345678901"), Files.readAllLines(Path.of("Settings.properties")));
        Map<String, Object> donusum = new Gson().fromJson(Files.readString(Path.of("donusum.json")), new TypeToken<Map<String, Object>>() {}.getType());
        assertEquals("12345678901", donusum.get("portal_kullanici_vkn"));
        assertEquals("EFT", donusum.get("portal_efatura_seri"));
        assertEquals("EAR", donusum.get("portal_earsiv_seri"));

        // ayarlar.json is what the movement transfer loads back
        Parametreler.param_sirket_adi = "";
        // Every field is first set to a value that differs from the .inf's, so each assertion
        // below passes only if AyarlariYukle really took that value from the file.
        Parametreler.param_fiyat_kodu = "1";
        Parametreler.param_cikis_depo = 1;
        Parametreler.param_evrak_serisi = "";
        Parametreler.param_kdv_dahilmi = true;
        Parametreler.param_yazarkasa_indirim = 0;
        Parametreler.yazarkasa_kasiyer_kod = "";
        Parametreler.param_evrak_adi = Enumlar.Evrakadi.Irsaliye;
        Parametreler.AyarlariYukle(new File("ayarlar.json"));
        assertEquals("DEMO MARKET", Parametreler.param_sirket_adi);
        assertEquals("3", Parametreler.param_fiyat_kodu);
        assertEquals(2, Parametreler.param_cikis_depo);
        assertEquals("KASA", Parametreler.param_evrak_serisi);
        assertFalse(Parametreler.param_kdv_dahilmi);
        // The .inf wrote "2,5" with a decimal comma, and it comes back as the number 2.5.
        assertEquals(2.5, Parametreler.param_yazarkasa_indirim);
        assertEquals("K7", Parametreler.yazarkasa_kasiyer_kod);
        assertEquals(Enumlar.Evrakadi.Fatura, Parametreler.param_evrak_adi);
        // a file without the required keys leaves them as they were
        String banka = Parametreler.param_banka1_kod;
        Parametreler.AyarlariYukle(dosya("bos.json", "{}"));
        assertEquals(banka, Parametreler.param_banka1_kod);
        assertEquals("3", Parametreler.param_fiyat_kodu);
    }

    @Test
    void kisaYolSayfalaraBolunur() throws Exception {
        String[] satirlar = new String[40];
        // Index 5 is blank, which leaves 39 stock codes: STK0 to STK4 and STK6 to STK39.
        for (int i = 0; i < satirlar.length; i++) satirlar[i] = i == 5 ? "" : "STK" + i;
        kullanici.dosyalarSec(dosya("kisayol.ini", satirlar));
        Kullanici.tikla(main, "Kısa Yol Düzenle");
        kullanici.mesajBekle("KısaYol Kaydedildi");

        List<Map<String, Object>> sayfalar = new Gson().fromJson(Files.readString(Path.of("stok.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        assertEquals(2, sayfalar.size());
        String json = Files.readString(Path.of("stok.json"), StandardCharsets.UTF_8);
        assertTrue(json.contains("Hızlı-Menü-1") && json.contains("Hızlı-Menü-2"));
        // The 39 codes fill the first page with 35 and put the remaining 4 on the second, in the
        // pages named Hızlı-Menü-1 and Hızlı-Menü-2.
        assertEquals(35, ((List<?>) sayfalar.get(0).get("stoklar")).size());
        assertEquals(4, ((List<?>) sayfalar.get(1).get("stoklar")).size());
        // STK39 being present shows the last input line was kept. The blank line produced no
        // entry, so "STK5" never appears.
        assertTrue(json.contains("\"STK39\"") && !json.contains("\"STK5\""));
    }
}
