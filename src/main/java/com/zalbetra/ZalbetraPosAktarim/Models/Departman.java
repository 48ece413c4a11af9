/*
 * Pairs a code and name with a KDV value and a Departman_Tip, substituting Alis_Satis when the
 * type is null; isYemekCeki stays false unless the five-argument constructor sets it. Equality
 * rests on kod alone, and toString shows only isim. The nested enum implements MyEnum, exposing an
 * int value and a title that also serves as its text form.
 */
package com.zalbetra.ZalbetraPosAktarim.Models;

import com.zalbetra.Gridview.Editable.Ayarlar.MyEnum;

public class Departman {
    public String kod;
    public String isim;
    public KDV kdv;
    public boolean isYemekCeki = false;
    public Departman_Tip departman_tip;

    public Departman(String kod, String isim, KDV kdv, Departman_Tip departman_tip) {
        this.kod = kod;
        this.isim = isim;
        this.kdv = kdv;
        this.departman_tip = (departman_tip == null ? Departman_Tip.Alis_Satis : departman_tip);
    }

    public Departman(String kod, String isim, KDV kdv, Departman_Tip departman_tip, boolean isYemekCeki) {
        this.kod = kod;
        this.isim = isim;
        this.kdv = kdv;
        this.departman_tip = (departman_tip == null ? Departman_Tip.Alis_Satis : departman_tip);
        this.isYemekCeki = isYemekCeki;
    }

    @Override
    public String toString() {
        return isim;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Departman) {
            // A null kod on the compared object throws NullPointerException; a null argument fails
            // instanceof and falls through to Object.equals, giving false.
            return ((Departman) obj).kod.equals(kod);
        } else {
            return super.equals(obj);
        }
    }

    public enum Departman_Tip implements MyEnum {
        Alis(0, "ALIŞ"),
        Satis(1, "SATIŞ"),
        Alis_Satis(2, "ALIŞ-SATIŞ");

        final int value;
        final String title;

        Departman_Tip(int value, String title) {
            this.value = value;
            this.title = title;
        }

        /**
         * 0 maps to Alis and 2 to Alis_Satis. Every other value returns Satis.
         */
        public static Departman_Tip getInstance(int value) {
            if (value == 0) {
                return Alis;
            } else if (value == 2) {
                return Alis_Satis;
            } else {
                return Satis;
            }
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getTitle();
        }

        /**
         * Returns only Alis and Satis, leaving out Alis_Satis, unlike the built-in values().
         */
        public static Departman_Tip[] getValues() {
            return new Departman_Tip[]{Alis, Satis};
        }
    }
}
