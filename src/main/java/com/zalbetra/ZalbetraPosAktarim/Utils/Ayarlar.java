/*
 * Reads a key=value settings file into static connection fields that the whole program shares, and
 * keeps one lazily created Veritabani built from them. Reading a new file clears the cached
 * Veritabani, so the next getVeritabani call builds one from the new values. The class also shows
 * modal Swing message dialogs and writes quick-sale categories to stok.json as JSON.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalbetra.ZalbetraPosAktarim.Models.KisaYolKategori;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

public class Ayarlar {
    /**
     * Shared by every caller and filled only by ayar_dosyasi_oku; veritabani_kullaniciid has no
     * initializer, so it stays null until a file is read.
     */
    public static String veritabani_sunucu = "", veritabani_kullaniciadi = "", veritabani_sifre = "", veritabani_vergino = "",
            veritabani_kullaniciid, veritabani_adi = "";
    /**
     * Pads a number to five digits after a "P", so 42 gives "P00042".
     */
    public static final String kod_uret_format = "P%05d";
    private static Veritabani veritabani = null;

    /**
     * A missing file makes the FileReader constructor throw before the try starts, so that case
     * throws; a failure while reading returns false and leaves every field as it was. Keys and
     * values are not trimmed, so a line "VeriTabaniAdi = x" stores the key "VeriTabaniAdi " and
     * the setting stays empty.
     */
    public static boolean ayar_dosyasi_oku(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8));
        String st;
        HashMap<String, String> properties = new HashMap<>();
        try (reader) {
            while ((st = reader.readLine()) != null) {
                if (!st.startsWith("#") && !st.trim().isEmpty()) {
                    String[] items = st.split("=", 2);
                    // The value runs from the first "=" to the end of the line, so "Key=" gives
                    // an empty value. A repeated key keeps its last value.
                    if (items.length == 2) {
                        properties.put(items[0], items[1]);
                    } else if (items.length == 1) {
                        properties.put(items[0], "");
                    }
                }
            }
            reader.close();
        } catch (Exception ignored) {
            return false;
        }
        // Key lookup is exact and case-sensitive; an absent or unknown key leaves the field as an
        // empty string.
        Ayarlar.veritabani_sunucu = properties.getOrDefault("VeriTabaniSunucu", "");
        veritabani_sifre = properties.getOrDefault("VeriTabaniSifre", "");
        veritabani_kullaniciadi = properties.getOrDefault("VeriTabaniKullaniciAdi", "");
        veritabani_vergino = properties.getOrDefault("KullaniciTC", "");
        veritabani_kullaniciid = properties.getOrDefault("KullaniciID", "");
        veritabani_adi = properties.getOrDefault("VeriTabaniAdi", "");
        // Drops the cached connection object so it cannot keep using the previous file's settings.
        veritabani = null;
        return true;
    }

    /**
     * Created on first call after a settings file is read, and reused until the next one is read.
     */
    public static Veritabani getVeritabani() {
        return veritabani == null ? (veritabani = new Veritabani()) : veritabani;
    }

    /**
     * Blocks until the user closes the dialog; the title is always "ZALBETRA".
     */
    public static void Mesaj_Bilgi(Window parent, String mesaj) {
        JOptionPane.showOptionDialog(parent,
                mesaj,
                "ZALBETRA",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null,
                new Object[]{"Tamam"},
                "Tamam");
    }

    /**
     * A null or empty title falls back to "ZALBETRA". The dialog has a single "Tamam" button.
     */
    public static void Mesaj_Uyari(Window parent, String title, String uyari_mesaj) {
        JOptionPane.showOptionDialog(parent,
                uyari_mesaj,
                Kontroller._isnull(title, "ZALBETRA"),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE, null,
                new Object[]{"Tamam"},
                "Tamam");
    }

    /**
     * Writes to stok.json in the working directory and replaces any earlier content; null fields
     * are written explicitly and the output is indented. A write failure comes out as an unchecked
     * RuntimeException.
     */
    public static void HizliSatisKaydet(List<KisaYolKategori> items) {
        Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
        String res = gson.toJson(items);
        try (FileWriter writer = new FileWriter("stok.json", StandardCharsets.UTF_8)) {
            writer.write(res);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
