/*
 * Imports data from fixed-format settings files and a sales report into this program.
 * HareketAktarim turns a day's report rows into payment records in the database. SettingsAktarim
 * and AyarAktarim read text files whose lines start with a 15-character key. SettingsAktarim
 * writes Settings.properties and donusum.json, while AyarAktarim fills the static fields of
 * Parametreler. KisaYolAktarim turns a one-product-per-line file into quick-sale categories. The
 * methods share state only through Ayarlar and Parametreler: HareketAktarim stamps every payment
 * with Parametreler.param_evrak_serisi, so it uses the imported series only if AyarAktarim has run
 * before it.
 */
package com.zalbetra.ZalbetraPosAktarim;

import com.google.gson.GsonBuilder;
import com.zalbetra.ZalbetraPosAktarim.Models.Enumlar;
import com.zalbetra.ZalbetraPosAktarim.Models.EvrakTip;
import com.zalbetra.ZalbetraPosAktarim.Models.KasiyerSatis;
import com.zalbetra.ZalbetraPosAktarim.Models.KisaYolKategori;
import com.zalbetra.ZalbetraPosAktarim.Models.KisaYolStok;
import com.zalbetra.ZalbetraPosAktarim.Models.Odeme;
import com.zalbetra.ZalbetraPosAktarim.Utils.Ayarlar;
import com.zalbetra.ZalbetraPosAktarim.Utils.Kontroller;
import com.zalbetra.ZalbetraPosAktarim.Utils.Parametreler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stateless holder of static import routines; each method opens, reads and closes its own input,
 * so they can be called in any order apart from the series dependency noted above.
 */
public class Aktarim {

	/**
	 * Loads the rows that ZRaporu returns for the given date and writes payments through
	 * ZalbetraOdemeEkle, one document at a time. Every payment is tagged with the PaketServis
	 * output type and the imported evrak series. Rows are written as they are processed, so an
	 * exception part-way leaves the earlier documents already written.
	 */
	public static void HareketAktarim(String tarih) throws SQLException {
		// Groups rows by their sira value, so each map entry holds every row of one document.
		// groupingBy builds a HashMap, so documents are visited in no fixed order, while rows
		// inside a group keep their query order. A row whose sira is null makes groupingBy throw
		// NullPointerException.
		Map<Object , List<KasiyerSatis>> evrak = Ayarlar.getVeritabani().ZRaporu(tarih).stream().collect(Collectors.groupingBy(k->k.sira));
		for (List<KasiyerSatis> satirlar : evrak.values()) {
			
			// Only rows that carry a payment type take part; rows with a null odeme_tip are never
			// written.
			List<KasiyerSatis> odemeler = satirlar.stream().filter(k -> k.odeme_tip != null).collect(Collectors.toList());
			// With two or more payment rows and a cash row among them, exactly one cash row and one
			// non-cash row are used.
			if(odemeler.size() > 1 && odemeler.stream().anyMatch(k -> k.odeme_tip == Enumlar.odeme_tipi.nakit_odeme)) {
				// Mixed payment: the cash row holds the full total, so the other payment is subtracted from it
				KasiyerSatis nakit = odemeler.stream().filter(k -> k.odeme_tip == Enumlar.odeme_tipi.nakit_odeme).findAny().get();
				// If every payment row in the group is cash, no non-cash row exists and get()
				// throws NoSuchElementException, which ends the whole import. With more than one
				// non-cash row, findAny picks one of them and the others are not written.
				KasiyerSatis diger = odemeler.stream().filter(k -> k.odeme_tip != Enumlar.odeme_tipi.nakit_odeme).findAny().get();
				// Both payments of a mixed document share the document type, sira and fis_no taken
				// from the cash row.
				EvrakTip evrakTip = EvrakTip.getInstance(nakit.evrak_tip, nakit.tip);
				// Worked example: cash row 100.0 and card row 30.0 give a cash payment of 70.0 and
				// a card payment of 30.0, so the written amounts add back up to the 100.0 total.
				Ayarlar.getVeritabani().ZalbetraOdemeEkle(new Odeme(Enumlar.odeme_tipi.nakit_odeme, nakit.tutar - diger.tutar, nakit.kasa, Enumlar.CiktiTipi.PaketServis).setEvrakTip(evrakTip).setEvrak_sira(nakit.sira).setEvrak_seri(Parametreler.param_evrak_serisi).setFis_no(nakit.fis_no));
				Ayarlar.getVeritabani().ZalbetraOdemeEkle(new Odeme(diger.odeme_tip, diger.tutar, diger.kasa, Enumlar.CiktiTipi.PaketServis).setEvrakTip(evrakTip).setEvrak_sira(nakit.sira).setEvrak_seri(Parametreler.param_evrak_serisi).setFis_no(nakit.fis_no));
			} else {
				// Each row is a payment of its own: a single row, or non-cash rows without a cash
				// row. A group without a payment type writes nothing.
				for (KasiyerSatis satis : odemeler) {
					// In this branch each payment keeps its own document type, amount, kasa, sira
					// and fis_no, unchanged from its row.
					EvrakTip evrakTip = EvrakTip.getInstance(satis.evrak_tip, satis.tip);
					Ayarlar.getVeritabani().ZalbetraOdemeEkle(new Odeme(satis.odeme_tip, satis.tutar, satis.kasa, Enumlar.CiktiTipi.PaketServis).setEvrakTip(evrakTip).setEvrak_sira(satis.sira).setEvrak_seri(Parametreler.param_evrak_serisi).setFis_no(satis.fis_no));
				}
			}
		}
	}
	
	/**
	 * Converts a settings file into two files in the working directory: Settings.properties for
	 * the database connection and donusum.json for the e-document portal fields. Unrecognised
	 * lines are skipped, and keys whose lines are absent are simply not written. The
	 * LinkedHashMaps write keys in first-insertion order, and a repeated line overwrites the value
	 * while keeping its position.
	 */
	public static void SettingsAktarim(File dosya) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(dosya, StandardCharsets.UTF_8));
		String s = null;
		// Every line starts with a 15-character key prefix, the value follows it
		int index = 15;
		LinkedHashMap<String, String> settings = new LinkedHashMap<>();
		LinkedHashMap<String, String> edonusum = new LinkedHashMap<>();
		while ((s = reader.readLine()) != null) {
			// Each branch tests a full 15-character prefix that ends in a colon, so
			// substring(index) on a matching line never runs past its end and yields an empty
			// value for a line with nothing after the colon.
			if (s.startsWith("SQLSERVERADRES:")) {
				String sunucu = s.substring(index);
				// A server given as "." is written out as localhost; any other value is copied as
				// it stands.
				settings.put("VeriTabaniSunucu", sunucu.equals(".") ? "localhost" : sunucu);
			} else if (s.startsWith("VERITABANI....:")) {
				String veritabani = s.substring(index);
				// Only names starting with MikroDB_V15 or MikroDB_V16 set VeriTabani. Any other
				// database name leaves that key out entirely, while VeriTabaniAdi below still
				// receives the full name.
				if (veritabani.startsWith("MikroDB_V15")) {
					settings.put("VeriTabani", "MikroV15");
				} else if (veritabani.startsWith("MikroDB_V16")) {
					settings.put("VeriTabani", "MikroV16");
				}
				settings.put("VeriTabaniAdi", s.substring(index));
			} else if (s.startsWith("SQLKULLANICIAD:")) {
				settings.put("VeriTabaniKullaniciAdi", s.substring(index));
			} else if (s.startsWith("SQLKULLANICISI:")) {
				settings.put("VeriTabaniSifre", s.substring(index));
			} else if (s.startsWith("TC KIMLIK NO..:")) {
				// The same identity number fills three keys: two portal keys in donusum.json and
				// KullaniciTC in Settings.properties.
				edonusum.put("ubl_portal_vkn", s.substring(index));
				edonusum.put("portal_kullanici_vkn", s.substring(index));
				settings.put("KullaniciTC", s.substring(index));
			} else if (s.startsWith("EDONUSUMUSER..:")) {
				edonusum.put("portal_kullanici_adi", s.substring(index));
			} else if (s.startsWith("EDONUSUMSIFRE.:")) {
				edonusum.put("portal_kullanici_sifre", s.substring(index));
			} else if (s.startsWith("EDONUSUMSERISI:")) {
				// The series line also adds two fixed series values, so without an EDONUSUMSERISI
				// line neither fixed series appears in donusum.json.
				edonusum.put("portal_efatura_seri", s.substring(index));
				edonusum.put("portal_earsiv_seri", "EAR");
				edonusum.put("portal_eirsaliye_seri", "EIR");
			}
		}
		reader.close();

		// Serialises the portal map as a pretty-printed JSON object; if no portal line matched,
		// the file holds just an empty object.
		String str_ayar = new GsonBuilder().setPrettyPrinting().create().toJson(edonusum);
		// The empty catch ignores any IOException while writing donusum.json, so the method still
		// goes on to write Settings.properties.
		try {
			FileWriter writer = new FileWriter("donusum.json", StandardCharsets.UTF_8);
			writer.write(str_ayar);
			writer.flush();
			writer.close();
		} catch (IOException e) {
		}

		// Entries are written as key=value lines with a \n ending and no escaping, so values reach
		// the file exactly as read. An IOException here, unlike above, propagates to the caller.
		FileWriter writer = new FileWriter("Settings.properties", StandardCharsets.UTF_8);
		for (Map.Entry<String, String> item : settings.entrySet()) {
			writer.write(item.getKey() + "=" + item.getValue() + "\n");
		}
		writer.flush();
		writer.close();
	}

	/**
	 * Reads the same fixed-prefix format and assigns each recognised key to a static field of
	 * Parametreler, converting the value with a Kontroller helper or an Enumlar getInstance
	 * lookup. Nothing is saved to disk; the values live only in memory. Unmatched lines are
	 * ignored, and when a key appears twice the later line overwrites the earlier value.
	 */
	public static void AyarAktarim(File dosya) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(dosya, StandardCharsets.UTF_8));
		String s = null;
		int index = 15;
		while ((s = reader.readLine()) != null) {
			if (s.startsWith("ETIKET SIRK.AD:")) {
				Parametreler.param_sirket_adi = s.substring(index);
			} else if (s.startsWith("FIYATKODU.....:")) {
				// The price code is parsed as an integer and then turned back into text, so the
				// field holds the parsed number's string form rather than the raw characters after
				// the prefix.
				Parametreler.param_fiyat_kodu = "" + Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("FIYATKODU2....:")) {
				Parametreler.param_fiyat_kodu2 = "" + Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("MINIMUM FIYAT.:")) {
				// Unlike the two price codes, the minimum price is kept as the parsed integer
				// itself.
				Parametreler.param_minimum_fiyat = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("FIYAT2UYGULAMA:")) {
				Parametreler.param_fiyat2_uygulama = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("DEPO..........:")) {
				Parametreler.param_cikis_depo = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("NAKIT KASA KOD:")) {
				Parametreler.param_nakit_kasa_kodu = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("EKSISTOKKONTRO:")) {
				Parametreler.param_eksi_stok_kontrolu = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("EVRAK SERISI..:")) {
				Parametreler.param_evrak_serisi = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("CARI KODU.....:")) {
				Parametreler.param_cari_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("EVRAK ADI.....:")) {
				// Text-valued choices like this one are mapped to enum constants through
				// getInstance, so the stored value depends on that lookup and not on the raw text.
				Parametreler.param_evrak_adi = Enumlar.Evrakadi.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("KDVDAHILMI....:")) {
				Parametreler.param_kdv_dahilmi = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("CEKMECE AKTIF.:")) {
				Parametreler.param_cekmece_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("EVRAK YAZICI..:")) {
				Parametreler.param_fisyazici_adres = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("TERAZI AKTIF..:")) {
				Parametreler.param_terazi_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("TERAZI MARKA..:")) {
				Parametreler.param_terazi_marka = Enumlar.Terazi_marka.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("TERAZI PORT...:")) {
				Parametreler.param_terazi_port = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA AKTIF..:")) {
				Parametreler.param_yazarkasa_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("Y.KASA MARKA..:")) {
				Parametreler.param_yazarkasa_marka = Enumlar.Yazarkasa_marka.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("Y.KASA PORT...:")) {
				Parametreler.param_yazarkasa_port = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA SERI NO:")) {
				Parametreler.param_yazarkasa_seri_no = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA KASIYER:")) {
				Parametreler.yazarkasa_kasiyer_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA KAS.SIF")) {
				Parametreler.yazarkasa_kasiyer_sifre = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA INDIRIM:")) {
				// The only value in this chain that is parsed as a double.
				Parametreler.param_yazarkasa_indirim = Kontroller._DoubleParse(s.substring(index));
			} else if (s.startsWith("Y.KASA SEPETSA:")) {
				Parametreler.param_yazarkasa_sepetsatis = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("Y.KASA BASLIK1:")) {
				Parametreler.param_fis_baslik1 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA BASLIK2:")) {
				Parametreler.param_fis_baslik2 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA BASLIK3:")) {
				Parametreler.param_fis_baslik3 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA BASLIK4:")) {
				Parametreler.param_fis_baslik4 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASA BASLIK5:")) {
				Parametreler.param_fis_baslik5 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("Y.KASACARIKAPA:")) {
				Parametreler.param_yazarkasa_carikapat = Enumlar.Yazarkasa_carikapat.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("KISAISIMGOSTER:")) {
				Parametreler.param_kisa_isim_goster = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KREDIKARTAKTIF:")) {
				Parametreler.param_kredi_kart_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("CARIYESATAKTIF:")) {
				Parametreler.param_cari_satis_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("CARIKARTAKTIF.:")) {
				Parametreler.param_carikart_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("STOKKARTAKTIF.:")) {
				Parametreler.param_stokkart_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("ETIKETAKTIF...:")) {
				Parametreler.param_etiket_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("INDIRIMAKTIF..:")) {
				Parametreler.param_indirim_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("INDIRIM SIFRE.:")) {
				Parametreler.param_isk_sifre = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("IPTALSIFRE....:")) {
				Parametreler.param_iptal_sifre = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("TAHSILATAKTIF.:")) {
				Parametreler.param_tahsilat_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("TEDIYEAKTIF...:")) {
				Parametreler.param_tediye_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("AL.FATURAAKTIF:")) {
				Parametreler.param_alfatura_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("SA.FATURAAKTIF:")) {
				Parametreler.param_satfatura_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("GIDERPUSAKTIF.:")) {
				Parametreler.param_giderpusula_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KASAGIRISAKTIF:")) {
				Parametreler.param_kasagiris_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KASACIKISAKTIF:")) {
				Parametreler.param_kasacikis_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("FIYATGORAKTIF.:")) {
				Parametreler.param_fiyatgor_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("YAZARKASA MODU:")) {
				Parametreler.param_yazarkasa_modu = Enumlar.Yazarkasa_mod.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("ETIKET YAZICI.:")) {
				Parametreler.param_etiket_yazici_adres = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("SABITFIYAT....:")) {
				Parametreler.param_sabit_fiyat = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("STD.MALDEGISTI:")) {
				Parametreler.param_standart_maliyet_degistir = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("OTO.SIP.KAPAT.:")) {
				Parametreler.param_oto_siparis_kapat = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KASIYER KODU..:")) {
				Parametreler.param_kasiyer_kodu = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("RAPORAKTIF....:")) {
				Parametreler.param_rapor_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KASIYER MODAKT:")) {
				Parametreler.param_kasiyer_modu = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("CARIARAMIKTAR.:")) {
				Parametreler.param_arama_bakiye_cari = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("STOKARAMIKTAR.:")) {
				Parametreler.param_arama_bakiye_stok = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("RAPORSIFRE....:")) {
				Parametreler.param_rapor_sifre = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("AYARSIFRE.....:")) {
				Parametreler.param_ayar_sifre = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU1...:")) {
				Parametreler.param_banka1_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU2...:")) {
				Parametreler.param_banka2_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU3...:")) {
				Parametreler.param_banka3_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU4...:")) {
				Parametreler.param_banka4_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU5...:")) {
				Parametreler.param_banka5_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU6...:")) {
				Parametreler.param_banka6_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU7...:")) {
				Parametreler.param_banka7_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU8...:")) {
				Parametreler.param_banka8_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU9...:")) {
				Parametreler.param_banka9_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA KODU10..:")) {
				Parametreler.param_banka10_kod = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("BANKA VARSAYIL:")) {
				// The default bank is stored as an integer, not as one of the ten bank code
				// strings above.
				Parametreler.param_varsay_banka = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 1..:")) {
				Parametreler.param_yemekceki1 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 2..:")) {
				Parametreler.param_yemekceki2 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 3..:")) {
				Parametreler.param_yemekceki3 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 4..:")) {
				Parametreler.param_yemekceki4 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 5..:")) {
				Parametreler.param_yemekceki5 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 6..:")) {
				Parametreler.param_yemekceki6 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 7..:")) {
				Parametreler.param_yemekceki7 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 8..:")) {
				Parametreler.param_yemekceki8 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 9..:")) {
				Parametreler.param_yemekceki9 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("YEMEK CEKI 10.:")) {
				Parametreler.param_yemekceki10 = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("CEK KASA KODU.:")) {
				Parametreler.param_cekkasakodu = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("TC KIMLIK NO..:")) {
				// This key is the same line SettingsAktarim reads into three entries; here it
				// fills only param_tckimlik.
				Parametreler.param_tckimlik = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("FISIASKIYAALMA:")) {
				Parametreler.param_fisiaskiyaal_aktif = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("FATURA YAZICI.:")) {
				Parametreler.param_fatura_yazici_adres = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("DISPLAY VARMI.:")) {
				Parametreler.param_display_var = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("DISPLAY PORT..:")) {
				Parametreler.param_display_port = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("DISPLAY MESAJ1:")) {
				Parametreler.param_display_mesaj = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("CIFT EKRAN VAR:")) {
				Parametreler.param_ciftekran_var = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("2.EKRAN GORSEL:")) {
				Parametreler.param_ciftekran_gorsel = Enumlar.Ciftekran_gorsel.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("GRID DECIMALI.:")) {
				// Display and print counts such as this one are parsed as integers; the result for
				// non-numeric text depends on _IntegerParse.
				Parametreler.param_grid_decimal = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("FATURABASKISAY:")) {
				Parametreler.param_fatura_baski_adet = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("RAPORYAZICISEC:")) {
				Parametreler.param_rapor_yazici_sec = Enumlar.Rapor_yazici_sec.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("CARIRISKSINIRI:")) {
				Parametreler.param_cari_limitinde_yapilacak_islem = Enumlar.Cari_limitinde_yapilacak_islem.getInstance(Kontroller._ObjectToString(s.substring(index)));
			} else if (s.startsWith("SATISKARGOSTER:")) {
				Parametreler.param_satis_karlilik_goster = Kontroller._ObjectToBoolean(s.substring(index));
			} else if (s.startsWith("KASIYERCARISOR:")) {
				Parametreler.param_kasiyer_carisorgu = Kontroller._ObjectToString(s.substring(index));
			} else if (s.startsWith("ETIKETBIRIM...:")) {
				Parametreler.param_etiket_birim_carpan = Kontroller._IntegerParse(s.substring(index));
			} else if (s.startsWith("MERKEZKASAKODU:")) {
				Parametreler.param_merkez_kasa_kod = Kontroller._ObjectToString(s.substring(index));
			}
		}
		// The reader is closed only after the loop finishes, so an exception inside the loop
		// leaves it open.
		reader.close();
		
	}

	/**
	 * Builds quick-sale menu categories from a file where each line is one product entry, then
	 * hands the list to Ayarlar.HizliSatisKaydet. The whole file is read into memory first, then
	 * split into categories of 36 line positions.
	 */
	public static void KisaYolAktarim(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8));
		String s ;
		List<String> stoks = new ArrayList<>();
		while ((s = reader.readLine()) != null) {
			stoks.add(s);
			// Echoes every raw line to standard output with the method name in front.
			System.out.println("Aktarim.KisaYolAktarim" + s);
		}
		reader.close();

		List<KisaYolKategori> kategoris = new ArrayList<>();
		// Category names are a fixed prefix followed by a number starting at 1, written with
		// Unicode escapes.
		KisaYolKategori kategori = new KisaYolKategori("H\u0131zl\u0131-Men\u00fc-1");
		
		// Every 36 lines start a new quick-menu category
		for (int i = 0; i < stoks.size(); i++) {
			s=stoks.get(i);
			// Blank lines still count as positions. Worked example: at i = 36 the first category
			// is closed and the next one is named with (36 / 36) + 1 = 2; at i = 72 the number
			// becomes 3.
			if ((i != 0) && (i % 36 == 0)) {
				if (!kategori.getStoklar().isEmpty()) {
					kategoris.add(kategori);
				}
				kategori = new KisaYolKategori("H\u0131zl\u0131-Men\u00fc-" + ((i / 36) + 1));
			}

			// Null or empty lines are skipped but still hold their position in the 36-line layout.
			if (!Kontroller._isnullOrEmpty(s)) {
				// The line text goes in as the first argument, and every entry gets the same
				// constant values for the remaining three.
				kategori.AddStok(new KisaYolStok(s, "", null, "#E94E1B"));
			}
		}

		// Adds the last, possibly partial, category. An empty file therefore passes an empty list
		// to HizliSatisKaydet.
		if (!kategori.getStoklar().isEmpty()) {
			kategoris.add(kategori);
		}

		Ayarlar.HizliSatisKaydet(kategoris);
	}
}
