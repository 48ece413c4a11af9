/*
 * Describes one entry with a stock code, a name, an optional image path and a color code string.
 * It also holds a tartili flag and a price, which are set together through setTartili and default
 * to false and 0.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.annotations.DontObfuscate;

import java.awt.Color;

@DontObfuscate
public class KisaYolStok {
    String sto_kod;
    /**
     * transient keeps sto_isim out of Java serialization, so a deserialized entry has a null name
     * until setSto_isim is called.
     */
    transient String sto_isim;
    String resim_path;
    String color_code;
    private boolean tartili = false;
    private double fiyat = 0;

    public KisaYolStok(String sto_kod, String sto_isim, String resim_path, String color_code) {
        this.sto_kod = sto_kod;
        this.sto_isim = sto_isim;
        this.resim_path = resim_path;
        this.color_code = color_code;
    }

    public KisaYolStok setTartili(boolean tartili, double fiyat) {
        this.tartili = tartili;
        this.fiyat = fiyat;
        return this;
    }

    public boolean isTartili() {
        return tartili;
    }

    public double getFiyat() {
        return fiyat;
    }

    /**
     * Leaves color_code null, so getColor has no code to decode for entries built this way.
     */
    public KisaYolStok(String sto_kod, String sto_isim, String resim_path) {
        this.sto_kod = sto_kod;
        this.sto_isim = sto_isim;
        this.resim_path = resim_path;
    }

    /**
     * Parses the string with Color.decode, so "#FF8000" gives red 255, green 128 and blue 0; a
     * malformed code throws NumberFormatException.
     */
    public Color getColor() {
        return Color.decode(color_code);
    }

    public String getColor_code() {
        return color_code;
    }

    /**
     * Treats null, an empty string and the literal text "null" alike and returns null for all
     * three, so callers need only one null check.
     */
    public String getResim_path() {
        return resim_path != null && !resim_path.isEmpty() && !resim_path.equals("null") ? resim_path : null;
    }

    public String getSto_isim() {
        return Kontroller._isnull(sto_isim, "");
    }

    public KisaYolStok setSto_isim(String sto_isim) {
        this.sto_isim = sto_isim;
        return this;
    }

    public String getSto_kod() {
        return sto_kod;
    }
}
