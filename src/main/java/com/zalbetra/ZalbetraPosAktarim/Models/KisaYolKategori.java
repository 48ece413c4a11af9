/*
 * Groups a named list of KisaYolStok entries. Items are appended one at a time with AddStok, or
 * the whole list is replaced with setStoklar.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.annotations.DontObfuscate;

import java.util.ArrayList;
import java.util.List;

@DontObfuscate
public class KisaYolKategori {
    String kategori_adi;
    List<KisaYolStok> stoklar = new ArrayList<>();

    public KisaYolKategori(String kategori_adi) {
        this.kategori_adi = kategori_adi;
    }

    public void AddStok(KisaYolStok stok) {
        stoklar.add(stok);
    }

    /**
     * Keeps the caller's list object itself, so later AddStok calls write into that list. A null
     * argument makes the next AddStok throw NullPointerException.
     */
    public KisaYolKategori setStoklar(List<KisaYolStok> stoklar) {
        this.stoklar = stoklar;
        return this;
    }

    public void setKategori_adi(String kategori_adi) {
        this.kategori_adi = kategori_adi;
    }

    public List<KisaYolStok> getStoklar() {
        return stoklar;
    }

    public String getKategori_adi() {
        return kategori_adi;
    }
}
