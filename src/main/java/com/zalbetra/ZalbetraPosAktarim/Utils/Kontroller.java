/*
 * Static helpers shared across the program: parsing and formatting numbers and dates, null and
 * empty checks, VAT math, fitting font sizes to Swing components, regex lookups, EAN check digits
 * and barcode parsing, and converting and rotating images. KategoriYenile is the one helper that
 * reaches the database, through Ayarlar.getVeritabani(). The parse helpers accept a comma as the
 * decimal separator and return a default instead of throwing, which is why the format and boolean
 * helpers build on _DoubleParse.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.zalbetra.ZalbetraPosAktarim.Models.Barkod;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.KisaYolKategori;
import com.zalbetra.ZalbetraPosAktarim.Models.KisaYolStok;
import com.zalbetra.ZalbetraPosAktarim.Models.SatisStok;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class Kontroller {
    /**
     * Fraction of the component's width and height kept free of text; at 0.4 the text has to fit
     * in 60% of each dimension.
     */
    private static final double font_oran = 0.4;

    public static String _DoubleFormat(Object object) {
        return _DoubleFormat(_DoubleParse(object));
    }

    public static String _DoubleFormat(Number object) {
        return _DoubleFormat(object, 2);
    }

    public static String _DoubleFormat(Number object, int decimal) {
        // Uses the default locale, so 3.14159 with 2 decimals gives "3.14", or "3,14" where the
        // locale uses a comma.
        return String.format("%." + decimal + "f", object);
    }

    public static String _ParaFormat(Number object) {
        return String.format("%,.2f ₺", object);
    }

    public static String _DoubleOrIntegerFormat(Number object) {
        return _DoubleOrIntegerFormat(object, 2);
    }

    public static String _DoubleOrIntegerFormat(Number object, int decimal) {
        // Prints a whole number when the value rounded to the given places equals its truncated
        // integer part: 5.001 gives "5" and 5.25 gives "5.25", but 4.999 rounds to 5.0, which does
        // not equal 4, so it gives "5.00".
        if (_round(object.doubleValue(), decimal) == object.intValue()) return "" + object.intValue();
        return _DoubleFormat(object, decimal);
    }

    public static String _DoubleOrIntegerFormat(Object object) {
        return _DoubleOrIntegerFormat(_DoubleParse(object));
    }

    /**
     * Scales by 10^places, rounds half up with Math.round and scales back; 3.14159 with 2 places
     * gives 314.159, then 314, then 3.14.
     */
    public static double _round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private static final DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Today's local date as yyyy-MM-dd.
     */
    public static String _getTarih() {
        return LocalDateTime.now().format(format);
    }

    public static String _tarihFormat(Object object) {
        // In all three date formatters, null gives the fixed "01.01.1899" whatever the target
        // pattern. SimpleDateFormat accepts a Date or a Number of epoch milliseconds and throws
        // IllegalArgumentException for anything else.
        if (object == null) return "01.01.1899";
        return new SimpleDateFormat("dd.MM.yyyy").format(object);
    }

    public static String _tarihFormatSql(Object object) {
        if (object == null) return "01.01.1899";
        return new SimpleDateFormat("yyyyMMdd").format(object);
    }

    public static String _tarihFormatSqllite(Object object) {
        if (object == null) return "01.01.1899";
        return new SimpleDateFormat("yyyy-MM-dd").format(object);
    }

    /**
     * The argument must not be null. The decimal part is dropped, so "12,9" gives 12, and text
     * that cannot be parsed gives 0.
     */
    public static int _IntegerParse(Object object) {
        if (object.toString().isEmpty()) return 0;
        return (int) _DoubleParse(object);
    }

    /**
     * Wraps a component in a transparent panel with a 5-pixel margin on every side; the component
     * fills the panel's center.
     */
    public static JPanel _List_Item_Border(JComponent container) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setOpaque(false);
        EmptyBorder panelBorder = new EmptyBorder(5, 5, 5, 5);
        CompoundBorder compound = new CompoundBorder(panelBorder, null);
        panel.setBorder(compound);
        panel.add(container);
        return panel;
    }

    public static double _DoubleParse(Object object) {
        return _DoubleParse(object, 0);
    }

    /**
     * Commas become dots before parsing, so "1,5" gives 1.5. A grouped value such as "1.234,5"
     * becomes "1.234.5", fails to parse and returns the default.
     */
    public static double _DoubleParse(Object object, double _default) {
        if (object == null) return _default;
        if (String.valueOf(object).isEmpty()) return _default;
        try {
            return Double.parseDouble(String.valueOf(object).replace(",", "."));
        } catch (NumberFormatException ignored) {
            return _default;
        }
    }

    /**
     * Does not trim, so a string of spaces does not count as empty.
     */
    public static boolean _isnullOrEmpty(Object object) {
        return _isnull(object, "").isEmpty();
    }

    /**
     * Requires a decimal separator: "5" is false, while "5,0" and "5.0" are true. _Doublemi below
     * follows the same rule.
     */
    public static boolean _isDouble(Object object) {
        if (Kontroller._isnullOrEmpty(object)) return false;
        if (!String.valueOf(object).replace(",", ".").contains(".")) return false;
        try {
            Double.parseDouble(String.valueOf(object).replace(",", "."));
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * EAN check digit: walking from the rightmost digit, digits in alternate positions starting
     * with the rightmost are weighted 3 and the rest 1. For "1234567", 3×(7+5+3+1) + (6+4+2) = 60;
     * 10 - 0 = 10, which folds to 0, giving the check digit 0.
     */
    private static char checkDigitKontrolEt(String msg) {
        int check;
        int tekToplam = 0, ciftToplam = 0;
        boolean cift = false;
        for (check = msg.length() - 1; check >= 0; check--) {
            if (cift) {
                ciftToplam += Character.digit(msg.charAt(check), 10);
            } else {
                tekToplam += Character.digit(msg.charAt(check), 10);
            }
            cift = !cift;
        }
        check = 10 - (ciftToplam + 3 * tekToplam) % 10;
        if (check >= 10)
            check = 0;
        return Character.forDigit(check, 10);
    }

    /**
     * Unlike the two-argument form, this trims, so "  " becomes "" and " ab " becomes "ab".
     */
    public static String _isnull(Object object) {
        return object == null || object.toString().isEmpty() ? "" : object.toString().trim();
    }

    public static String _isnull(Object object, String _default) {
        return object == null || object.toString().isEmpty() ? _default : object.toString();
    }

    /**
     * Builds "1." followed by the two-digit percent: 18 gives 1.18 and 8 gives 1.08; a fractional
     * rate such as 8.5 is truncated to 8.
     */
    public static double _KdvCarpan(double kdv_yuzde) {
        return _DoubleParse("1." + String.format("%02d", (int) kdv_yuzde));
    }

    public static double _KdvHesapla(double toplamKdvFiyat, double kdv_yuzde) {
        // The VAT contained in a gross price: 118 at 18% gives 118 - 118/1.18 = 18.
        return toplamKdvFiyat - toplamKdvFiyat / _KdvCarpan(kdv_yuzde);
    }

    public static double _KdvSizFiyat(double toplamKdvFiyat, double kdv_yuzde) {
        return toplamKdvFiyat / _KdvCarpan(kdv_yuzde);
    }

    public static String _ObjectToString(Object object) {
        if (object == null) return "";
        return String.valueOf(object);
    }

    /**
     * "1", "E" and "evet" give true, and "0", "H" and "hayır" give false, all ignoring case; "1.0"
     * also counts as 1. Any other text falls through to Boolean.parseBoolean, which is true only
     * for "true" in any case.
     */
    public static boolean _ObjectToBoolean(Object object) {
        String value = _ObjectToString(object).trim();
        if (_DoubleParse(value, -1) == 1 || value.equalsIgnoreCase("E") || value.equalsIgnoreCase("evet")) {
            return true;
        } else if (_DoubleParse(value, -1) == 0 || value.equalsIgnoreCase("H") || value.equalsIgnoreCase("hayır")) {
            return false;
        } else {
            return Boolean.parseBoolean(_ObjectToString(object));
        }
    }

    public static String _SubString(String sonuc, int bitis) {
        return _SubString(sonuc, 0, bitis);
    }

    /**
     * Returns up to bitis characters starting at baslama: "ABCDEF",2,3 gives "CDE" and "ABC",1,5
     * gives "BC". A start beyond the end returns "0", so "AB",5,1 gives "0".
     */
    public static String _SubString(String sonuc, int baslama, int bitis) {
        sonuc = _isnull(sonuc, "");
        if (sonuc.length() < baslama + bitis) {
            if (sonuc.length() < baslama) return "0";
            return sonuc.substring(baslama);
        } else {
            return sonuc.substring(baslama, baslama + bitis);
        }
    }

    public static String _stok_isim_getir(String isim1, String isim2) {
        return _stok_isim_getir(isim1, isim2, true);
    }

    /**
     * The name comes from isim2, cut to 20 characters by default; a null or empty name gives
     * "İSİMSİZ ÜRÜN".
     */
    public static String _stok_isim_getir(String isim1, String isim2, boolean sub) {
        return _isnull(sub ? _SubString(isim2, 20) : isim2, "İSİMSİZ ÜRÜN");
    }

    public static int getFontSize(JComponent component, String... text) {
        return getFontSize(component, true, text);
    }

    public static int getFontSize(JComponent component, boolean yukseklik_hesapla, String... text) {
        return getFontSize(component, yukseklik_hesapla, font_oran, text);
    }

    /**
     * The usable area first shrinks by font_oran, so a 200×100 component at 0.4 leaves 120×60. In
     * height mode the size grows from 2 until the stacked lines reach the height or the widest
     * line reaches the width, stopping at 240. Otherwise the current size is scaled by the usable
     * width over the first string's width (size 12, text 60 wide and 120 available gives 24) and
     * clamped between 2 and the usable height.
     */
    public static int getFontSize(JComponent component, boolean yukseklik_hesapla, double font_oran, String... text) {
        Font f = component.getFont();
        int componentWidth = (int) (component.getWidth() - (component.getWidth() * font_oran));
        int componentHeight = (int) (component.getHeight() - (component.getHeight() * font_oran));
        int fontSize = 2;
        if (yukseklik_hesapla) {
            for (; ; ++fontSize) {
                if (fontSize >= 240) break;
                f = f.deriveFont(f.getStyle(), fontSize);
                Dimension size = getTextSize(text, component.getFontMetrics(f));
                if ((size.height >= componentHeight && yukseklik_hesapla) || size.width >= componentWidth)
                    break;
            }
            return fontSize;
        } else {
            int stringWidth = component.getFontMetrics(f).stringWidth(text[0]);
            double widthRatio = (double) componentWidth / stringWidth;

            int newFontSize = (int) (f.getSize() * widthRatio);
            return Math.min(Math.max(fontSize, newFontSize), componentHeight == 0 ? 2 : componentHeight);
        }
    }

    /**
     * The width is the widest line and the height is one line height per string; an empty array
     * gives 0×0.
     */
    private static Dimension getTextSize(final String[] text, final FontMetrics fm) {
        Dimension size = new Dimension(0, 0);
        int height;
        int width;

        for (final String item : text) {
            width = fm.stringWidth(item);
            height = fm.getHeight();
            size = new Dimension(Math.max(width, size.width), size.height + height);
        }

        return size;
    }

    /**
     * The pattern is compiled on every call; the result is the first match, or "" when nothing
     * matches.
     */
    public static String _regex_kontrol(final String regex, String text) {
        final Pattern p = Pattern.compile(regex);
        final Matcher m = p.matcher(text);
        if (m.find()) return m.group(0);
        return "";
    }

    /**
     * Every non-overlapping match in order, or an empty list.
     */
    public static List<String> _regex_kontrol_all(final String regex, String text) {
        final Pattern p = Pattern.compile(regex);
        final Matcher m = p.matcher(text);
        List<String> regexs = new ArrayList<>();
        while (m.find()) regexs.add(m.group());
        return regexs;
    }

    public static boolean _Doublemi(Object object) {
        if (object == null) return false;
        if (String.valueOf(object).isEmpty()) return false;
        if (!String.valueOf(object).replace(",", ".").contains(".")) return false;
        try {
            Double.parseDouble(String.valueOf(object).replace(",", "."));
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Treated as a scale barcode when it is at least 7 characters long and starts with 27, 28 or
     * 29.
     */
    public static boolean _terazi_barkod_kontrol(String key) {
        if (key == null) return false;
        if (key.isEmpty()) return false;
        if (key.length() < 7) return false;
        return !Kontroller._regex_kontrol("^(27|28|29)", key).isEmpty();
    }

    /**
     * Replaces Turkish letters with their ASCII look-alikes, including dotless "ı" to "i"; every
     * other character is unchanged.
     */
    public static String _TurkceCevir(String data) {
        return data
                .replace("İ", "I")
                .replace("Ü", "U")
                .replace("Ö", "O")
                .replace("Ç", "C")
                .replace("Ğ", "G")
                .replace("Ş", "S")
                .replace("ı", "i")
                .replace("ü", "u")
                .replace("ö", "o")
                .replace("ç", "c")
                .replace("ğ", "g")
                .replace("ş", "s");
    }

    /**
     * Returns two factors whose product covers gelen: a perfect square such as 16 gives [4,4], and
     * 10 has a root of about 3.16 that rounds to 3. Since 9 < 10, that gives [4,3]. 14 rounds to 4
     * and gives [4,4].
     */
    public static int[] _CarpanHesapla(int gelen) {
        double _i = Math.sqrt(gelen);
        int i;
        if (gelen % _i == 0) {
            i = (int) _i;
            return new int[]{i, i};
        }
        _i = Math.round(_i);
        if (_i * _i < gelen) {
            return new int[]{(int) (_i + 1), (int) _i};
        }
        return new int[]{(int) _i, (int) _i};
    }

    /**
     * Re-reads each shortcut stock by code and takes its name, weighing flag and price from the
     * database. Stocks that are no longer found are dropped, and categories left empty are dropped
     * as well. The first SQLException aborts the whole refresh as a RuntimeException.
     */
    public static ArrayList<KisaYolKategori> KategoriYenile(List<KisaYolKategori> temp) {
        ArrayList<KisaYolKategori> items = new ArrayList<>();
        for (KisaYolKategori item : temp) {
            List<KisaYolStok> stoks = new ArrayList<>();
            for (KisaYolStok stok : item.getStoklar()) {
                try {
                    SatisStok sto_item = Ayarlar.getVeritabani().satis_stok_oku(stok.getSto_kod());
                    if (sto_item != null)
                        stoks.add(stok.setSto_isim(sto_item.getIsim(false)).setTartili(sto_item.tartili, sto_item.fiyat));
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
            if (!stoks.isEmpty()) items.add(new KisaYolKategori(item.getKategori_adi()).setStoklar(stoks));
        }
        return items;
    }

    /**
     * A BufferedImage is returned as the same instance. Any other image must already be loaded so
     * that its width and height are known, then it is drawn onto a new ARGB image.
     */
    public static BufferedImage toBufferedImage(Image img) {
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }

        // Create a buffered image with transparency
        BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);

        // Draw the image on to the buffered image
        Graphics2D bGr = bimage.createGraphics();
        bGr.drawImage(img, 0, 0, null);
        bGr.dispose();

        // Return the buffered image
        return bimage;
    }

    /**
     * The angle is in radians, and the canvas grows to the rotated bounding box: a 100×50 image
     * turned by π/2 becomes 50×100. The original is centered on the canvas and turned about its
     * own center. Because the canvas comes from the default screen device, this needs a graphics
     * environment that is not headless.
     */
    public static BufferedImage rotate(BufferedImage image, double angle) {
        double sin = Math.abs(Math.sin(angle)), cos = Math.abs(Math.cos(angle));
        int w = image.getWidth(), h = image.getHeight();
        int neww = (int) Math.floor(w * cos + h * sin), newh = (int) Math.floor(h * cos + w * sin);

        GraphicsConfiguration gc = getDefaultConfiguration();
        BufferedImage result = gc.createCompatibleImage(neww, newh, Transparency.TRANSLUCENT);
        Graphics2D g = result.createGraphics();
        g.translate((neww - w) / 2, (newh - h) / 2);
        g.rotate(angle, w / 2, h / 2);
        g.drawRenderedImage(image, null);
        g.dispose();
        return result;
    }

    private static GraphicsConfiguration getDefaultConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        return gd.getDefaultConfiguration();
    }

    /**
     * The code must not be null. An 8- or 13-digit code is accepted only if its last digit matches
     * the computed check digit, and gets null otherwise; a 7- or 12-digit code gets its check
     * digit appended, so "1234567" becomes "12345670" as EAN_8. Any other length returns null, and
     * scale barcodes are marked KOD_FIYAT.
     */
    public static Barkod BarkodParse(String code) {
        Enumlar.BarkodIcerik barkodIcerik = Kontroller._terazi_barkod_kontrol(code) ? Enumlar.BarkodIcerik.KOD_FIYAT : Enumlar.BarkodIcerik.KOD;
        if (code.length() == 8) {
            if (code.charAt(code.length() - 1) == Kontroller.checkDigitKontrolEt(code.substring(0, code.length() - 1))) {
                return new Barkod("", code, Enumlar.BarkodTipi.EAN_8, barkodIcerik, 1);
            }
        } else if (code.length() == 7) {
            return new Barkod("", code + Kontroller.checkDigitKontrolEt(code), Enumlar.BarkodTipi.EAN_8, barkodIcerik, 1);
        } else if (code.length() == 13) {
            if (code.charAt(code.length() - 1) == Kontroller.checkDigitKontrolEt(code.substring(0, code.length() - 1))) {
                return new Barkod("", code, Enumlar.BarkodTipi.EAN_13, barkodIcerik, 1);
            }
        } else if (code.length() == 12) {
            return new Barkod("", code + Kontroller.checkDigitKontrolEt(code), Enumlar.BarkodTipi.EAN_13, barkodIcerik, 1);
        }
        return null;
    }
}
