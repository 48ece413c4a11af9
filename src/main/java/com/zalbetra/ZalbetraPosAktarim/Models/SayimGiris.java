/*
 * Holds a stock code with two quantities fixed at construction; all fields are final and there are
 * no setters.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

public class SayimGiris {
    private final String sto_kod;
    private final double stok_miktar;
    private final double stok_olmasi_gereken_miktar;

    public SayimGiris(String sto_kod, double stok_miktar, double stok_olmasi_gereken_miktar) {
        this.sto_kod = sto_kod;
        this.stok_miktar = stok_miktar;
        this.stok_olmasi_gereken_miktar = stok_olmasi_gereken_miktar;
    }

    public String getSto_kod() {
        return sto_kod;
    }

    public double getStok_miktar() {
        return stok_miktar;
    }

    public double getStok_olmasi_gereken_miktar() {
        return stok_olmasi_gereken_miktar;
    }

    /**
     * Returns the expected quantity minus stok_miktar. For example, 10 expected and 7 recorded
     * gives 3, and a recorded amount above the expected one gives a negative result.
     */
    public double getStokSonMiktar() {
        return stok_olmasi_gereken_miktar - stok_miktar;
    }
}
