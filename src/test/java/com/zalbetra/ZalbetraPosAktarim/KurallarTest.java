/*
 * Tests of the rules that the transfer jobs rely on, driven from the main window set up by
 * AnaPencereTesti. One test reads settings files of each kind through readFileSettingsFile or
 * Ayarlar. Another chooses files through the simulated user and checks that each job refuses to
 * open its window when connection details are missing. The last test calls Kontroller.BarkodParse
 * directly and needs no window.
 */
package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.DbSettings;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: reading a settings file, refusing empty connection details, and
 * reading a barcode.
 */
public class KurallarTest extends AnaPencereTesti {

    @Test
    void ayarDosyasiOkuma() throws Exception {
        // Each .inf line has a fixed-width key, a colon and the value. The server "srv,1433" must
        // come back as "srv:1433", and a database name containing V16 must give the MikroDb type.
        DbSettings v16 = main.readFileSettingsFile(Hedefler.dosya("a.inf", "SQLSERVERADRES:srv,1433", "VERITABANI....:MikroDB_V16_X",
                "SQLKULLANICIAD:sa", "SQLKULLANICISI:x"));
        assertEquals("srv:1433", v16.getSunucu());
        assertEquals(Enumlar.VeriTabani.MikroDb, v16.getVeritabaniType());
        // A database name without the V16 mark gives the older V15 type.
        assertEquals(Enumlar.VeriTabani.MikroV15, main.readFileSettingsFile(Hedefler.dosya("b.inf", "VERITABANI....:FIRMA")).getVeritabaniType());
        // an unknown kind of file gives no database type
        assertThrows(RuntimeException.class, () -> main.readFileSettingsFile(Hedefler.dosya("c.txt", "VeriTabani=SQLite")));
        // a password may hold '='
        Ayarlar.ayar_dosyasi_oku(Hedefler.dosya("d.properties", "VeriTabaniSifre=a=b"));
        assertEquals("a=b", Ayarlar.veritabani_sifre);
    }

    @Test
    void bosBaglantiBilgisiReddedilir() throws Exception {
        // a V15 database without a user name, and a SQLite database without a file
        kullanici.dosyalarSec(Hedefler.dosya("a.inf", "SQLSERVERADRES:srv", "VERITABANI....:FIRMA", "SQLKULLANICISI:x"));
        // The .inf file has a server but no user name, so the job must stop with a warning.
        Kullanici.tikla(main, "Excell Aktar");
        kullanici.mesajBekle("Veri tabanı Bilgileri Boş Olamaz");
        kullanici.dosyalarSec(Hedefler.dosya("b.properties", "VeriTabani=SQLite"), Hedefler.json());
        Kullanici.tikla(main, "Excell Cari Aktarım");
        // The second warning has the same text as the first, so the test waits for the message
        // count to reach two rather than for the text.
        Kullanici.bekle(() -> kullanici.mesajlar.size() == 2, "ikinci uyarı");
        // no target chosen
        kullanici.dosyalarSec(Hedefler.sqlite(TestVeritabani.sqlite()));
        // The first choice is the source and the second is the target. Choosing null leaves the
        // target unset.
        kullanici.dosyalarSec((File) null);
        Kullanici.tikla(main, "Stok Aktar");
        kullanici.mesajBekle("Lütfen Hedef Veritabanı Seçiniz");
        // The three warnings must arrive in this order and be the only messages.
        assertEquals(List.of("Veri tabanı Bilgileri Boş Olamaz", "Veri tabanı Bilgileri Boş Olamaz", "Lütfen Hedef Veritabanı Seçiniz"), kullanici.mesajlar);
        // After a refusal, none of the three job windows may be open.
        assertNull(Kullanici.acik(frm_excellAktar.class));
        assertNull(Kullanici.acik(frm_excellAktarCari.class));
        assertNull(Kullanici.acik(FrmAktarim.class));
    }

    @Test
    void barkodOkuma() {
        // Twelve digits gain the EAN check digit. With weights 1 and 3 from the left, 8+18+9+3 =
        // 38, so the check digit is 10 − 8 = 2, giving a 13-digit code.
        Barkod ean13 = Kontroller.BarkodParse("869000000001");
        assertEquals("8690000000012", ean13.barkod);
        assertEquals(Enumlar.BarkodTipi.EAN_13, ean13.barkodTipi);
        assertEquals(Enumlar.BarkodTipi.EAN_8, Kontroller.BarkodParse("12345670").barkodTipi);
        // Seven digits become EAN-8. Weights 3 and 1 from the left give 3+2+9+4+15+6+21 = 60, so
        // the check digit is 0.
        assertEquals("12345670", Kontroller.BarkodParse("1234567").barkod);
        // a wrong check digit, or a length no barcode has
        assertNull(Kontroller.BarkodParse("8690000000013"));
        assertNull(Kontroller.BarkodParse("S001"));
        // a scale barcode carries its price
        assertEquals(Enumlar.BarkodIcerik.KOD_FIYAT, Kontroller.BarkodParse("2712345").icerik);
    }
}
