/*
 * Defines document kinds, each with an integer code and an uppercase Turkish title that toString
 * returns. Other forms convert into them: a code, a combination of four integers, a title with a
 * normal/return flag, or an Evrakadi constant. Only the code lookup defaults to SatisFaturasi; the
 * others return null when nothing matches.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

/**
 * Codes do not follow declaration order and skip 3 and 5; they must stay unique, since getInstance
 * returns the first match.
 */
public enum EvrakTip {
    AlisFaturasi(1, "ALIŞ FATURASI"),
    SatisFaturasi(2, "SATIŞ FATURASI"),
    SatisIrsaliyesi(4, "SATIŞ İRSALİYESİ"),
    IadeAlisFaturasi(9, "İADE ALIŞ FATURASI"),
    Tahsilat(6, "TAHSİLAT"),
    Odeme(7, "ÖDEME"),
    Fis(10, "FİŞ"),
    SayimGiris(8, "SAYIM GİRİŞ"),
    Virman(11, "GENEL AMAÇLI VİRMAN DEKONTU");

    private final int value;
    private String title;

    EvrakTip(int value, String title) {
        this.value = value;
        this.title = title;
    }


    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public EvrakTip setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * getInstance(3), or any other unused code, returns SatisFaturasi, not null.
     */
    public static EvrakTip getInstance(int value) {
        for (EvrakTip item : EvrakTip.values()) {
            if (value == item.getValue()) {
                return item;
            }
        }
        return SatisFaturasi;
    }

    /**
     * Only exact combinations match, with arguments in the order subeguid, islemTipi, evrakTip,
     * normalIadeTip; e.g. (1, 1, 4, 0) gives SatisFaturasi and (1, 1, 3, 1) gives
     * IadeAlisFaturasi, while any other combination gives null.
     */
    public static EvrakTip getInstanceMikro(int subeguid, int islemTipi, int evrakTip, int normalIadeTip) {

        if ((islemTipi == 1) && (subeguid == 1) && (normalIadeTip == 0) && (evrakTip == 4))
            return SatisFaturasi;
        if ((islemTipi == 0) && (subeguid == 0) && (normalIadeTip == 0) && (evrakTip == 3))
            return AlisFaturasi;
        if ((islemTipi == 1) && (subeguid == 1) && (normalIadeTip == 1) && (evrakTip == 3))
            return IadeAlisFaturasi;
        if ((islemTipi == 1) && (subeguid == 1) && (normalIadeTip == 0) && (evrakTip == 1))
            return SatisIrsaliyesi;
        if ((islemTipi == 0) && (subeguid == 11) && (normalIadeTip == 0) && (evrakTip == 12))
            return SayimGiris;
        return null;
    }

    /**
     * title must not be null; iadestr is read only when title is "Alış faturası", so it may be
     * null for other titles. The two purchase kinds also match their own titles through toString.
     */
    public static EvrakTip getInstance(String title, String iadestr) {
        if (title.equalsIgnoreCase("Satış faturası")) {
            return EvrakTip.SatisFaturasi;
        } else if (title.equalsIgnoreCase("Tahsilat Makbuzu")) {
            return EvrakTip.Tahsilat;
        } else if (title.equalsIgnoreCase("Tediye Makbuzu")) {
            return EvrakTip.Odeme;
        } else if ((title.equalsIgnoreCase("Alış faturası") && iadestr.equalsIgnoreCase("iade")) || title.equalsIgnoreCase(EvrakTip.IadeAlisFaturasi.toString())) {
            return EvrakTip.IadeAlisFaturasi;
        } else if ((title.equalsIgnoreCase("Alış faturası") && iadestr.equalsIgnoreCase("normal")) || title.equalsIgnoreCase(EvrakTip.AlisFaturasi.toString())) {
            return EvrakTip.AlisFaturasi;
        } else if (title.equalsIgnoreCase("Çıkış irsaliyesi")) {
            return EvrakTip.SatisIrsaliyesi;
        }
        else if (title.equalsIgnoreCase("Genel amaçlı virman dekontu")) {
            return EvrakTip.Virman;
        }
        return null;
    }
    /**
     * Both Fatura and Fis map to SatisFaturasi, so Fis cannot be recovered from the result; a null
     * argument returns null.
     */
    public static EvrakTip getEvrakTip(Enumlar.Evrakadi evrakadi) {
        if ((evrakadi == Enumlar.Evrakadi.Fatura)||(evrakadi == Enumlar.Evrakadi.Fis)) return EvrakTip.SatisFaturasi;
        else if (evrakadi == Enumlar.Evrakadi.Irsaliye) return EvrakTip.SatisIrsaliyesi;
        return null;
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
