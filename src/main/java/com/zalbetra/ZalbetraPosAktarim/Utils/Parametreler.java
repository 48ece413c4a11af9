/*
 * Holds the application's settings as public static fields and moves them between those fields, a
 * JSON settings file and a flat key-value map. AyarlariYukle reads the file through GenelAyarOku
 * and writes each matching field by reflection, converting numbers, booleans, strings and MyEnum
 * types. It then looks up a name for each bank and meal-voucher code through
 * Ayarlar.getVeritabani() and fills the name fields and the bankas and yemek_ceks lists. getDatas
 * goes the other way, turning each DegiskenAdi-annotated field into an entry keyed by its
 * veritabaniAdi. All state is static and shared, so the name fields and the two lists hold only
 * their initial values until AyarlariYukle has run.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbetra.Gridview.Editable.Ayarlar.MyEnum;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Both loaders find fields through Class.getFields(), so only public fields take part. Renaming a
 * field changes the file key AyarlariYukle accepts for it, and changing a veritabaniAdi changes
 * the key in both directions.
 */
public class Parametreler {
    /*sql server*/
    @DegiskenAdi(veritabaniAdi = "param_remotesqlserver")
    public static String param_remote_sqlserver = ".";

    @DegiskenAdi(veritabaniAdi = "param_remotedb")
    public static String param_remote_db = "ORNEKDB";

    @DegiskenAdi(veritabaniAdi = "param_remotesqlkullanici")
    public static String param_remote_sql_kullanici = "sa";

    @DegiskenAdi(veritabaniAdi = "param_remotesqlkullanicisifre")
    public static String param_remote_sql_kullanici_sifre = "CHANGE_ME";

    /**
     * Has no DegiskenAdi, so getDatas never exports it and AyarlariYukle sets it only when the
     * file has a key spelled exactly param_tckimlik.
     */
    public static String param_tckimlik = "";

    /**
     * Int settings are loaded through _DoubleParse and then cast to int, because Gson gives JSON
     * numbers as Double when the map values are typed Object. A stored 2000.0 becomes 2000, and a
     * value parsed as 7.9 is truncated to 7.
     */
    @DegiskenAdi(veritabaniAdi = "param_max_fis_limiti")
    public static int param_max_fis_tutar = 2000;
    @DegiskenAdi(veritabaniAdi = "param_calismamodu")
    public static int param_calisma_modu = 1;
    @DegiskenAdi(veritabaniAdi =  "param_isksifre")
    public static String param_isk_sifre = "1";
    @DegiskenAdi(veritabaniAdi = "param_ayarsifre")
    public static String param_ayar_sifre = "1";
    @DegiskenAdi(veritabaniAdi = "param_iptalsifre")
    public static String param_iptal_sifre = "1";
    @DegiskenAdi(veritabaniAdi = "param_raporsifre")
    public static String param_rapor_sifre = "1";
    /**
     * Boolean settings leave getDatas as EvetHayir values through BooleanToInt and come back
     * through _ObjectToBoolean in AyarlariYukle.
     */
    @DegiskenAdi(veritabaniAdi = "param_aramalistesitablogorunum")
    public static boolean param_arama_listesi_tablo_gorunum = false;
    @DegiskenAdi(veritabaniAdi = "param_aramabakiyestok")
    public static boolean param_arama_bakiye_stok = false;
    @DegiskenAdi(veritabaniAdi = "param_aramabakiyecari")
    public static boolean param_arama_bakiye_cari = false;
    @DegiskenAdi(veritabaniAdi = "param_yonetici_mailadresi")
    public static String param_yonetici_mail_adresi = "";
    @DegiskenAdi(veritabaniAdi = "param_ekrangoruntusual")
    public static boolean param_ekran_goruntusu_al = false;
    @DegiskenAdi(veritabaniAdi = "param_merkezkasakod")
    public static String param_merkez_kasa_kod = "100";
    @DegiskenAdi(veritabaniAdi = "param_fisfontbuyuklugu")
    public static int param_fis_font_buyuklugu = 7;
    @DegiskenAdi(veritabaniAdi = "param_finansevrakyazdir")
    public static boolean param_finans_evrak_yazdir = false;
    @DegiskenAdi(veritabaniAdi = "param_sirketadi")
    public static String param_sirket_adi = "ORNEK SIRKET";
    /**
     * One of six required fields, with param_cikis_depo, param_nakit_kasa_kodu, param_fiyat_kodu,
     * param_evrak_serisi and param_banka1_kod. required only changes which fields AyarlariYukle
     * visits; getDatas ignores the flag.
     */
    @DegiskenAdi(veritabaniAdi = "param_carikod",required = true)
    public static String param_cari_kod = "001";

    /**
     * When the enum type implements MyEnum, getDatas exports it as getValue(), and AyarlariYukle
     * loads it through the type's static getInstance(int), found by reflection. If that call
     * fails, the field keeps its value and the error goes to stderr.
     */
    @DegiskenAdi(veritabaniAdi = "param_cari_limitinde_yapilacak_islem")
    public static Enumlar.Cari_limitinde_yapilacak_islem param_cari_limitinde_yapilacak_islem = Enumlar.Cari_limitinde_yapilacak_islem.MesajVerSatisaDevamet;
    @DegiskenAdi(veritabaniAdi = "param_cikisdepo",required = true)
    public static int param_cikis_depo = 1;
    @DegiskenAdi(veritabaniAdi = "param_nakitkasakodu",required = true)
    public static String param_nakit_kasa_kodu = "100";
    @DegiskenAdi(veritabaniAdi = "param_cekkasakodu")
    public static String param_cekkasakodu = "108";
    @DegiskenAdi(veritabaniAdi = "param_fiyatkodu",required = true)
    public static String param_fiyat_kodu = "1";
    @DegiskenAdi(veritabaniAdi = "param_fiyatkodu2")
    public static String param_fiyat_kodu2 = "1";
    @DegiskenAdi(veritabaniAdi = "param_fiyat2uygulama")
    public static boolean param_fiyat2_uygulama = false;
    @DegiskenAdi(veritabaniAdi = "param_griddecimal")
    public static int param_grid_decimal = 2;
    @DegiskenAdi(veritabaniAdi = "param_minimumfiyat")
    public static int param_minimum_fiyat = 0;
    @DegiskenAdi(veritabaniAdi = "param_kisaisimgoster")
    public static boolean param_kisa_isim_goster = false;
    @DegiskenAdi(veritabaniAdi = "param_evrakserisi",required = true)
    public static String param_evrak_serisi = "POS";
    @DegiskenAdi(veritabaniAdi = "param_kdvdahilmi")
    public static boolean param_kdv_dahilmi = true;
    @DegiskenAdi(veritabaniAdi = "param_evrakadi")
    public static Enumlar.Evrakadi param_evrak_adi = Enumlar.Evrakadi.Fatura;

    @DegiskenAdi(veritabaniAdi = "param_satiskarlilikgoster")
    public static boolean param_satis_karlilik_goster = false;
    @DegiskenAdi(veritabaniAdi = "param_kasiyermodu")
    public static boolean param_kasiyer_modu = false;
    @DegiskenAdi(veritabaniAdi = "param_kasiyerkodu")
    public static String param_kasiyer_kodu = "";

    @DegiskenAdi(veritabaniAdi = "param_rapor_yazici_sec")
    public static Enumlar.Rapor_yazici_sec param_rapor_yazici_sec = Enumlar.Rapor_yazici_sec.Fatura;
    @DegiskenAdi(veritabaniAdi = "param_fisyazici_adres")
    public static String param_fisyazici_adres = "POSPOS";
    @DegiskenAdi(veritabaniAdi = "param_etiketyazici_adres")
    public static String param_etiket_yazici_adres = "ETIKET";
    @DegiskenAdi(veritabaniAdi = "param_faturayazici_adres")
    public static String param_fatura_yazici_adres = "FATURA";
    @DegiskenAdi(veritabaniAdi = "param_fatura_form")
    public static Enumlar.Fatura_form param_fatura_form = Enumlar.Fatura_form.ZALBETRA;
    @DegiskenAdi(veritabaniAdi = "param_fatura_baskiadet")
    public static int param_fatura_baski_adet = 1;
    @DegiskenAdi(veritabaniAdi = "param_sabitfiyat")
    public static boolean param_sabit_fiyat = true;
    @DegiskenAdi(veritabaniAdi = "param_standartmaliyetdegistir")
    public static boolean param_standart_maliyet_degistir = false;
    @DegiskenAdi(veritabaniAdi = "param_otosipariskapat")
    public static boolean param_oto_siparis_kapat = true;

    @DegiskenAdi(veritabaniAdi = "param_display_var")
    public static boolean param_display_var = false;
    @DegiskenAdi(veritabaniAdi = "param_display_port")
    public static String param_display_port = "COM2";
    @DegiskenAdi(veritabaniAdi = "param_displaymesaj")
    public static String param_display_mesaj = "HOS GELDINIZ";
    @DegiskenAdi(veritabaniAdi = "param_ciftekran_var")
    public static boolean param_ciftekran_var = false;
    @DegiskenAdi(veritabaniAdi = "param_ciftekran_gorsel")
    public static Enumlar.Ciftekran_gorsel param_ciftekran_gorsel = Enumlar.Ciftekran_gorsel.Grid;
    @DegiskenAdi(veritabaniAdi = "param_kredikartaktif")
    public static boolean param_kredi_kart_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_carisatisaktif")
    public static boolean param_cari_satis_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_eksistokkontrolu")
    public static boolean param_eksi_stok_kontrolu = false;
    @DegiskenAdi(veritabaniAdi = "param_cekmece_aktif")
    public static boolean param_cekmece_aktif = false;
    //satış ayarı
    @DegiskenAdi(veritabaniAdi = "param_fisiaskiyaal_aktif")
    public static boolean param_fisiaskiyaal_aktif = true;
    @DegiskenAdi(veritabaniAdi = "param_indirim_aktif")
    public static boolean param_indirim_aktif = true;

    @DegiskenAdi(veritabaniAdi = "param_rapor_aktif")
    public static boolean param_rapor_aktif = true;
    @DegiskenAdi(veritabaniAdi = "param_fiyatgor_aktif")
    public static boolean param_fiyatgor_aktif = true;

    @DegiskenAdi(veritabaniAdi = "param_fis_baslik1")
    public static String param_fis_baslik1 = "";
    @DegiskenAdi(veritabaniAdi = "param_fis_baslik2")
    public static String param_fis_baslik2 = "";
    @DegiskenAdi(veritabaniAdi = "param_fis_baslik3")
    public static String param_fis_baslik3 = "";
    @DegiskenAdi(veritabaniAdi = "param_fis_baslik4")
    public static String param_fis_baslik4 = "";
    @DegiskenAdi(veritabaniAdi = "param_fis_baslik5")
    public static String param_fis_baslik5 = "";


    /**
     * Required, so a missing file key leaves its initial value. Because that value is not blank,
     * AyarlariYukle still looks up a bank name for it, and the code enters bankas when the lookup
     * returns a non-empty name.
     */
    @DegiskenAdi(veritabaniAdi = "param_banka1_kod",required = true)
    public static String param_banka1_kod = "102";
    @DegiskenAdi(veritabaniAdi = "param_banka2_kod")
    public static String param_banka2_kod = "";

    @DegiskenAdi(veritabaniAdi = "param_banka3_kod")
    public static String param_banka3_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka4_kod")
    public static String param_banka4_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka5_kod")
    public static String param_banka5_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka6_kod")
    public static String param_banka6_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka7_kod")
    public static String param_banka7_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka8_kod")
    public static String param_banka8_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka9_kod")
    public static String param_banka9_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_banka10_kod")
    public static String param_banka10_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_varsay_banka")
    public static int param_varsay_banka = 1;
    @DegiskenAdi(veritabaniAdi = "param_yemekceki1")
    public static String param_yemekceki1 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki2")
    public static String param_yemekceki2 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki3")
    public static String param_yemekceki3 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki4")
    public static String param_yemekceki4 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki5")
    public static String param_yemekceki5 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki6")
    public static String param_yemekceki6 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki7")
    public static String param_yemekceki7 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki8")
    public static String param_yemekceki8 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki9")
    public static String param_yemekceki9 = "";
    @DegiskenAdi(veritabaniAdi = "param_yemekceki10")
    public static String param_yemekceki10 = "";
    /**
     * Unlike param_varsay_banka this has no DegiskenAdi, so getDatas leaves it out and only a file
     * key named param_varsay_yemekceki sets it.
     */
    public static int param_varsay_yemekceki = 1;

    @DegiskenAdi(veritabaniAdi = "param_fiyat_fonksion")
    public static boolean param_fiyat_fonksion_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasamodu")
    public static Enumlar.Yazarkasa_mod param_yazarkasa_modu = Enumlar.Yazarkasa_mod.BasitUsul;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_aktif")
    public static boolean param_yazarkasa_aktif =false;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_port")
    public static String param_yazarkasa_port = "";
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_marka")
    public static Enumlar.Yazarkasa_marka param_yazarkasa_marka = Enumlar.Yazarkasa_marka.HUGIN;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_seri_no")
    public static String param_yazarkasa_seri_no = "";
    /**
     * The double setting takes the raw branch in AyarlariYukle, receiving the parsed Double
     * unchanged, with no parsing helper.
     */
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_indirim")
    public static double param_yazarkasa_indirim = 0;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_carikapat")
    public static Enumlar.Yazarkasa_carikapat param_yazarkasa_carikapat = Enumlar.Yazarkasa_carikapat.Nakit;
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_sepetsatis")
    public static boolean param_yazarkasa_sepetsatis =false;

    /**
     * Not annotated: it is absent from getDatas and is loaded only from a key equal to the field
     * name.
     */
    public static boolean param_ayarlar_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_iptal_aktif")
    public static boolean param_iptal_aktif = false;
    /**
     * The stored key param_cari_arama differs from the field name. AyarlariYukle accepts either
     * key and prefers the field-name key when it is present and non-null, while getDatas writes
     * only param_cari_arama.
     */
    @DegiskenAdi(veritabaniAdi = "param_cari_arama")
    public static boolean param_carikart_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_stok_arama")
    public static boolean param_stokkart_aktif = false;

    /**
     * These eight flags have no DegiskenAdi either, so the same field-name-only loading applies to
     * them.
     */
    public static boolean param_tahsilat_aktif = false;
    public static boolean param_tediye_aktif = false;
    public static boolean param_etiket_aktif = false;
    public static boolean param_giderpusula_aktif = false;
    public static boolean param_kasagiris_aktif = false;
    public static boolean param_kasacikis_aktif = false;
    public static boolean param_alfatura_aktif = false;
    public static boolean param_satfatura_aktif = false;

    public static String param_kasiyer_carisorgu = "";
    /**
     * The bank name fields are overwritten by AyarlariYukle with the result of getBankaAdi, so
     * these initial values last only until then. They have no annotation and are not exported by
     * getDatas.
     */
    public static String param_banka1_isim = "AKBANK";
    public static String param_banka2_isim = "";

    public static String param_banka3_isim = "";
    public static String param_banka4_isim = "";
    public static String param_banka5_isim = "";
    public static String param_banka6_isim = "";
    public static String param_banka7_isim = "";
    public static String param_banka8_isim = "";
    public static String param_banka9_isim = "";
    public static String param_banka10_isim = "";

    /**
     * Filled by AyarlariYukle through getCariAdi from the matching param_yemekceki code; a blank
     * code gives an empty name.
     */
    public static String param_yemekceki1_isim = "";

    public static String param_yemekceki2_isim = "";
    public static String param_yemekceki3_isim = "";
    public static String param_yemekceki4_isim = "";
    public static String param_yemekceki5_isim = "";
    public static String param_yemekceki6_isim = "";
    public static String param_yemekceki7_isim = "";
    public static String param_yemekceki8_isim = "";
    public static String param_yemekceki9_isim = "";
    public static String param_yemekceki10_isim = "";

    @DegiskenAdi(veritabaniAdi = "param_terazi_marka")
    public static Enumlar.Terazi_marka param_terazi_marka = Enumlar.Terazi_marka.CASERJR2;
    @DegiskenAdi(veritabaniAdi = "param_terazi_port")
    public  static String param_terazi_port = "COM1";
    @DegiskenAdi(veritabaniAdi = "param_terazi_aktif")
    public static boolean param_terazi_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_stok_pasif_aktif")
    public static boolean param_arama_stok_pasif_aktif = false;
    @DegiskenAdi(veritabaniAdi = "param_cikti_tipi")
    public static Enumlar.CiktiTipi param_cikti_tipi = Enumlar.CiktiTipi.Kaydet;
    @DegiskenAdi(veritabaniAdi = "param_miktar_giris")
    public static boolean param_miktar_giris = false;
    @DegiskenAdi(veritabaniAdi = "param_etiket_birim_carpan")
    public static int param_etiket_birim_carpan = 2;

    /**
     * The field name lacks the param_ prefix, but the annotation key carries it, so the file and
     * getDatas both use param_yazarkasa_kasiyer_kod.
     */
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_kasiyer_kod")
    public static String yazarkasa_kasiyer_kod = "";
    @DegiskenAdi(veritabaniAdi = "param_yazarkasa_kasiyer_sifre")
    public static String yazarkasa_kasiyer_sifre = "";


    /**
     * Both lists are filled only by AyarlariYukle, with codes whose looked-up name and code are
     * both non-empty, in slot order 1 to 10. Nothing here clears them, so a second call appends
     * the codes after the earlier ones.
     */
    public static List<String> yemek_ceks = new ArrayList<>();
    public static List<String> bankas = new ArrayList<>();

    /**
     * Reads the whole file as UTF-8 into one string, adding a \n after each line, and parses it
     * with Gson into an insertion-ordered map. The values are Double for JSON numbers, Boolean for
     * booleans and String for strings. Only the read is inside the try; an exception from Gson
     * while parsing propagates to the caller.
     */
    public static LinkedHashMap<String, Object> GenelAyarOku(File file) {
        StringBuilder resultStringBuilder = new StringBuilder();
        try (BufferedReader br
                     = new BufferedReader(new FileReader(file,StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                resultStringBuilder.append(line).append("\n");
            }
        } catch (Exception ex){
            // Any read error, including a missing file, yields an empty map, which AyarlariYukle
            // handles like a file with no keys.
            return new LinkedHashMap<>();
        }

        return new Gson().fromJson(resultStringBuilder.toString(), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }
    /**
     * Builds a map of every annotated public field, keyed by its veritabaniAdi, in the order
     * getFields returns them, which Java does not fix. Unannotated fields are skipped. MyEnum
     * values become getValue() and booleans become EvetHayir values, so the map uses the same keys
     * and the same value forms that AyarlariYukle reads.
     */
    public static LinkedHashMap<String, Object> getDatas(){
        Class sinif = Parametreler.class;
        LinkedHashMap<String, Object> items = new LinkedHashMap<>();
        for (Field field : sinif.getFields()) {
            String name = field.getName();
            if (field.getAnnotation(DegiskenAdi.class) != null) {
                // Looks the annotation up again among the declared annotations and takes its
                // veritabaniAdi as the key in place of the field name.
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    if (annotation.annotationType() == DegiskenAdi.class) {
                        DegiskenAdi degiskenAdi = (DegiskenAdi) annotation;
                        name = degiskenAdi.veritabaniAdi();
                    }
                }
                field.setAccessible(true);
                try {
                    // Static fields are read with a null target.
                    Object data = field.get(null);
                    // The MyEnum check comes first, so enum-typed fields never reach the raw
                    // branch.
                    if (MyEnum.class.isAssignableFrom(field.getType())) {
                        MyEnum myEnum = (MyEnum) data;
                        items.put(name, myEnum.getValue());
                    } else if (field.getType() == boolean.class) {
                        Boolean boolvalue = (Boolean) data;
                        items.put(name, BooleanToInt(boolvalue));
                    } else {
                        items.put(name,data);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
    /**
     * Maps true to the value of EvetHayir.Evet and false to that of EvetHayir.Hayir. The argument
     * is unboxed, so it must not be null; getDatas passes only values of primitive boolean fields.
     */
    private static int BooleanToInt(Boolean value){
        return   (value ? Enumlar.EvetHayir.Evet.getValue() : Enumlar.EvetHayir.Hayir.getValue());
    }
    /**
     * Loads the file into the static fields, then derives the bank and meal-voucher names and
     * lists. A field is written when the file has its field name or its veritabaniAdi as a key, or
     * when it is required. A conversion error for one field goes to stderr and does not stop the
     * rest. It returns true whenever it finishes, while a parse error from GenelAyarOku or an
     * exception during the name lookups propagates.
     */
    public static boolean AyarlariYukle(File file){
        Class sinif = Parametreler.class;
        // If the file cannot be read this is an empty map. Then only required fields are touched,
        // and they keep their values as described below.
        LinkedHashMap<String, Object> genelAyar = GenelAyarOku(file);
        try {
            // Every public field is visited, including unannotated ones such as the two lists,
            // which can match only by field name.
            for (Field field : sinif.getFields()) {
                String name = field.getName();
                String annotation_name = "";
                boolean required = false;
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    if (annotation.annotationType() == DegiskenAdi.class) {
                        DegiskenAdi degiskenAdi = (DegiskenAdi) annotation;
                        annotation_name = degiskenAdi.veritabaniAdi();
                        required = degiskenAdi.required();
                    }
                }

                // name comes from a Java field and is never empty, so the test reduces to: either
                // key is present, or the field is required. For example, a file key
                // param_cari_arama matches the field param_carikart_aktif.
                if (((!name.isEmpty()) && (genelAyar.containsKey(name) || genelAyar.containsKey(annotation_name))) || required) {
                    field.setAccessible(true);
                    try {
                        // The field-name key is tried first. The veritabaniAdi key is used only
                        // when that lookup gives null, either because the key is absent or because
                        // its JSON value is null.
                        Object data = genelAyar.get(name);
                        if(data == null){
                            data = genelAyar.get(annotation_name);
                        }
                        if ((MyEnum.class.isAssignableFrom(field.getType()))) {
                            // Enum fields are converted even when data is null: the value goes
                            // through _IntegerParse into the type's static getInstance(int). A
                            // missing method or a failing call lands in the catch below and leaves
                            // the field as it was.
                            data = field.getType().getDeclaredMethod("getInstance", int.class).invoke(null, Kontroller._IntegerParse(data));
                            field.set(null, data);
                        } else {
                            if (data != null) {
                                if (field.getType() == int.class) {
                                    // The cast truncates toward zero, so a Double 7.0 from the
                                    // JSON sets 7.
                                    field.set(null, (int) Kontroller._DoubleParse(data));
                                } else if (field.getType() == boolean.class) {
                                    field.set(null, Kontroller._ObjectToBoolean(data));
                                } else if (field.getType() == String.class) {
                                    field.set(null, Kontroller._ObjectToString(data));
                                } else {
                                    // Other types receive the parsed object as is. If its type
                                    // does not fit the field, field.set throws
                                    // IllegalArgumentException, which the catch below reports.
                                    field.set(null, data);
                                }
                            } else {
                                // This is reached for a required field that is absent from the
                                // file. It keeps its current value, so param_cari_kod keeps its
                                // default.
                                field.set(null, field.get(null));
                            }
                        }
                    } catch (Exception ex) {
                        // Prints the field name and the message and moves to the next field, so
                        // one bad value leaves the other settings loading.
                        System.err.println("Hatalı Değer:" + field.getName() + " => " + ex.getMessage());
                    }

                }
            }
        } catch (Exception ex) {
        }


        // Runs after the loop so that the lookups use the codes just loaded from the file. Each
        // non-blank code costs one database query through getCariAdi.
        param_yemekceki1_isim = getCariAdi(Parametreler.param_yemekceki1);
        param_yemekceki2_isim = getCariAdi(Parametreler.param_yemekceki2);
        param_yemekceki3_isim = getCariAdi(Parametreler.param_yemekceki3);
        param_yemekceki4_isim = getCariAdi(Parametreler.param_yemekceki4);
        param_yemekceki5_isim = getCariAdi(Parametreler.param_yemekceki5);
        param_yemekceki6_isim = getCariAdi(Parametreler.param_yemekceki6);
        param_yemekceki7_isim = getCariAdi(Parametreler.param_yemekceki7);
        param_yemekceki8_isim = getCariAdi(Parametreler.param_yemekceki8);
        param_yemekceki9_isim = getCariAdi(Parametreler.param_yemekceki9);
        param_yemekceki10_isim = getCariAdi(Parametreler.param_yemekceki10);

        // Same pattern for banks: getBankaAdi queries the database only for non-blank codes.
        param_banka1_isim = getBankaAdi(Parametreler.param_banka1_kod);
        param_banka2_isim = getBankaAdi(Parametreler.param_banka2_kod);
        param_banka3_isim = getBankaAdi(Parametreler.param_banka3_kod);
        param_banka4_isim = getBankaAdi(Parametreler.param_banka4_kod);
        param_banka5_isim = getBankaAdi(Parametreler.param_banka5_kod);
        param_banka6_isim = getBankaAdi(Parametreler.param_banka6_kod);
        param_banka7_isim = getBankaAdi(Parametreler.param_banka7_kod);
        param_banka8_isim = getBankaAdi(Parametreler.param_banka8_kod);
        param_banka9_isim = getBankaAdi(Parametreler.param_banka9_kod);
        param_banka10_isim = getBankaAdi(Parametreler.param_banka10_kod);

        // A slot enters bankas only when both its name and its code are non-empty after _isnull,
        // so a code the lookup cannot name is left out. Slots keep their 1-to-10 order with gaps
        // closed: codes 102, blank and 105, with names found for both, give bankas [102, 105].
        if((!Kontroller._isnull(Parametreler.param_banka1_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka1_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka1_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka2_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka2_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka2_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka3_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka3_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka3_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka4_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka4_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka4_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka5_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka5_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka5_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka6_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka6_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka6_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka7_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka7_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka7_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka8_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka8_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka8_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka9_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka9_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka9_kod);
        }
        if((!Kontroller._isnull(Parametreler.param_banka10_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_banka10_kod).isEmpty())){
            Parametreler.bankas.add(Parametreler.param_banka10_kod);
        }

        // Same rule for meal vouchers: yemek_ceks gets each param_yemekceki code from 1 to 10
        // whose code and looked-up name are both non-empty.
        if((!Kontroller._isnull(Parametreler.param_yemekceki1_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki1).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki1);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki2_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki2).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki2);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki3_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki3).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki3);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki4_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki4).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki4);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki5_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki5).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki5);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki6_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki6).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki6);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki7_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki7).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki7);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki8_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki8).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki8);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki9_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki9).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki9);
        }
        if((!Kontroller._isnull(Parametreler.param_yemekceki10_isim).isEmpty()) && (!Kontroller._isnull(Parametreler.param_yemekceki10).isEmpty())){
            Parametreler.yemek_ceks.add(Parametreler.param_yemekceki10);
        }
        return true;
    }

    /**
     * Returns an empty name for a blank code without touching the database; otherwise the name
     * comes from Ayarlar.getVeritabani().getBankaAdi. The code is trimmed only for the blank test,
     * and the lookup receives it untrimmed.
     */
    private static String getBankaAdi(String Bankakod) {
        if (Bankakod.trim().isEmpty())
            return "";
        return Ayarlar.getVeritabani().getBankaAdi(Bankakod);
    }

    /**
     * Public, unlike getBankaAdi, but with the same blank check. It then asks the database for the
     * name, passing the code untrimmed.
     */
    public static String getCariAdi(String carikod) {
        if (carikod.trim().isEmpty())
            return "";
        return Ayarlar.getVeritabani().getCariAdi(carikod);
    }
}
