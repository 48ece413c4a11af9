/*
 * Turns a settings file into a DbSettings value, and the file name decides how it is parsed: a
 * name ending in .inf is read as fixed-prefix lines, and a name ending in properties is read as
 * key=value pairs. Both paths start from the same defaults. Each path must end with a database
 * type, or the method throws instead of returning partial settings.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class Utils {
    public static DbSettings readFileSettingsFile(File file) {
        String param_sunucu_adi = "";
        String param_veritabani = "";
        String param_sql_kullaniciadi = "";
        String param_sql_sifre = "";
        Enumlar.VeriTabani veritabani_type = null;
        // These defaults are kept when a key is absent: label unit multiplier 2, output depot 1,
        // and price codes 1 and 2. The properties path never sets the multiplier, so there it
        // always stays 2.
        int param_etiket_birim_carpan = 2;
        int param_cikis_depo = 1;
        int param_fiyat_kodu = 1;
        int param_fiyat_kodu2 = 2;

        if (file.getName().endsWith(".inf")) {
            String inputLine = null;
            try {
                try (BufferedReader input = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
                // The full keys such as SQLSERVERADRES: and DEPO..........: are 15 characters
                // long, so each value is cut from index 15. For example, SQLSERVERADRES:host,1433
                // gives host,1433.
                int deger_pos = 15;
                while ((inputLine = input.readLine()) != null) {
                    if (inputLine.startsWith("SQLSERVERADRES:")) {
                        // Commas become colons, so host,1433 is stored as host:1433.
                        param_sunucu_adi = inputLine.substring(deger_pos).replace(",", ":");
                    } else if (inputLine.startsWith("VERITABANI")) {
                        param_veritabani = inputLine.substring(deger_pos);
                    } else if (inputLine.startsWith("SQLKULLANICIAD")) {
                        param_sql_kullaniciadi = inputLine.substring(deger_pos);
                    } else if (inputLine.startsWith("SQLKULLANICISI")) {
                        param_sql_sifre = inputLine.substring(deger_pos);
                    } else if (inputLine.startsWith("ETIKETBIRIM")) {
                        param_etiket_birim_carpan = Kontroller._IntegerParse(inputLine.substring(deger_pos));
                    } else if (inputLine.startsWith("DEPO..........:")) {
                        param_cikis_depo = Kontroller._IntegerParse(inputLine.substring(deger_pos));
                    } else if (inputLine.startsWith("FIYATKODU.....:")) {
                        param_fiyat_kodu = Kontroller._IntegerParse(inputLine.substring(deger_pos));
                    } else if (inputLine.startsWith("FIYATKODU2....:")) {
                        param_fiyat_kodu2 = Kontroller._IntegerParse(inputLine.substring(deger_pos));
                    }
                }
                }
            } catch (IOException e) {
                // A read failure escapes unchecked, so the caller gets no DbSettings at all.
                throw new RuntimeException(e);
            }
            // The type comes only from the database name. A name containing V16 selects MikroDb,
            // and any other name, even an empty one, selects MikroV15, so this path always yields
            // a type.
            veritabani_type = param_veritabani.contains("V16") ? Enumlar.VeriTabani.MikroDb : Enumlar.VeriTabani.MikroV15;
        } else if (file.getName().endsWith("properties")) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8));
                var props = new HashMap<String, String>();
                String st;
                try {
                    while ((st = reader.readLine()) != null) {
                        // Lines starting with # and blank lines are skipped. Keys and values are
                        // not trimmed, so the line 'VeriTabaniAdi = x' is stored under
                        // 'VeriTabaniAdi ' and the lookup below does not find it.
                        if (!st.startsWith("#") && !st.trim().isEmpty()) {
                            // The split happens at the first = only, so a value may itself contain
                            // =. A line with no = maps its whole text to an empty value.
                            String[] items = st.split("=", 2);
                            if (items.length == 2) {
                                props.put(items[0], items[1]);
                            } else if (items.length == 1) {
                                props.put(items[0], "");
                            }
                        }
                    }
                    reader.close();
                    param_sunucu_adi = props.getOrDefault("VeriTabaniSunucu","");
                    param_sql_sifre = props.getOrDefault("VeriTabaniSifre","");
                    param_sql_kullaniciadi = props.getOrDefault("VeriTabaniKullaniciAdi", "");
                    param_veritabani = props.getOrDefault("VeriTabaniAdi", "");
                } catch (Exception ignored) {
                }
                // Depot and price codes come from Parametreler, not from the file, even when the
                // file was read.
                param_cikis_depo = Parametreler.param_cikis_depo;
                param_fiyat_kodu = Kontroller._IntegerParse(Parametreler.param_fiyat_kodu);
                param_fiyat_kodu2 = Kontroller._IntegerParse(Parametreler.param_fiyat_kodu2);

                // The type is resolved from the VeriTabani key. Any exception in this block is
                // swallowed and leaves the type null, so the check below throws.
                veritabani_type = Enumlar.VeriTabani.getInstance(props.getOrDefault("VeriTabani", ""));
            }catch (Exception ignored) {
            }
        }
        // The type is still null here when the file name matches neither suffix or the properties
        // path could not resolve one.
        if (veritabani_type == null) {
            throw new RuntimeException("Tanımsız Veritabanı");
        }
        return new DbSettings(param_sunucu_adi, param_veritabani, param_sql_kullaniciadi, param_sql_sifre, veritabani_type
                , param_etiket_birim_carpan, param_cikis_depo, param_fiyat_kodu, param_fiyat_kodu2);
    }
}
