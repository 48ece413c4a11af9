package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalbetra.ZalbetraPosAktarim.Models.Cari;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * "Excell Cari Aktarım" run from the main window into each kind of database.
 */
public class ExcelCariTest extends AnaPencereTesti {
    /**
     * Under headers in other capitals than the form's: a customer with a balance and a tax office,
     * one with a negative balance, one without a code and one without a name or balance; quotes
     * in a name and an address.
     */
    static File excel() throws Exception {
    return excel(".xlsx", new Object[][]{
                {"cari kodu", "cari adı", "Cari Soyadı", "CARI MAIL", "vergi no", "TELEFON", "bakiye", "ADRES", "Şehir", "vergi dairesi"},
                {"C001", "Ahmet", "Yılmaz'lar", "ahmet@ornek.com", 12345678901d, 5551234567d, 150d, "Atatürk Cad. 5", "İstanbul", "kadıköy"},
                {"C002", "Mehmet", null, null, "1111111111", null, -340.5, "Gazi'nin Sok.", "Ankara", null},
                {null, "Kodsuz", null, null, null, null, 0d, null, null, null},
                {"C004", null, null, null, "2222222222", null, 0d, "Merkez", "İzmir", null}});
    }

    private DB aktar(File... ayarlar) throws Exception {
        kullanici.dosyalarSec(ayarlar);
        // the customer without a name is refused until it has one
        return excelAktar("Excell Cari Aktarım", frm_excellAktarCari.class, excel(), 3, "Boş Alanları Kontrol Ediniz!!!", 2, "Ayşe",
                () -> assertNull(Kullanici.acik(frm_excellAktarCari.class).getData_base().carikarti_oku_kod("C001"))).getData_base();
    }

    private void kontrol(DB db, Connection c, String adresSql, String vergiDairesiSql) throws Exception {
        Cari ahmet = db.carikarti_oku_kod("C001");
        assertEquals("Ahmet", ahmet.adi);
        assertEquals("Yılmaz'lar", ahmet.soyadi);
        assertEquals("12345678901", ahmet.vergi_no);
        assertEquals("5551234567", ahmet.telefon);
        // the opening balances became a collection and a payment movement
        assertEquals(-150.0, ahmet.bakiye);
        assertEquals(340.5, db.carikarti_oku_kod("C002").bakiye);
        assertEquals("Mehmet", db.carikarti_oku_kod("C002").adi);
        assertEquals("Ayşe", db.carikarti_oku_kod("C004").adi);
        assertEquals(0.0, db.carikarti_oku_kod("C004").bakiye);
        assertEquals("C001", db.carikarti_oku_vergino("12345678901").kod);
        // the row without a code was not written
        assertEquals(List.of("C001|Atatürk Cad. 5|İstanbul", "C002|Gazi'nin Sok.|Ankara", "C004|Merkez|İzmir"), TestVeritabani.satirlar(c, adresSql));
        // "kadıköy" found the tax office KADIKÖY
        assertEquals(List.of("034"), TestVeritabani.satirlar(c, vergiDairesiSql));
    }

    @Test
    void sqlite() throws Exception {
        Path db = TestVeritabani.sqlite(Hedefler.POS_DEPARTMAN.split(";")[0], "insert into vergidairesi values ('034', 'KADIKÖY')");
        kontrol(aktar(Hedefler.sqlite(db)), TestVeritabani.sqliteBaglan(db), "select adres_cari_kod, adres_adres1, adres_sehir from CARI_ADRES order by adres_cari_kod",
                "select cari_vergi_dairesi_kod from CARI where cari_kod = 'C001'");
    }

    @Test
    void mssql() throws Exception {
        kontrol(aktar(Hedefler.mssql("insert into VERGIDAIRESI values ('034', 'KADIKÖY')")), TestVeritabani.mssql("PERSAMOFIS"),
                "select adres_cari_kod, adres_adres1, adres_sehir from CARI_ADRES order by adres_cari_kod",
                "select cari_vergi_dairesi_kod from CARI where cari_kod = 'C001'");
    }

    /**
     * C002 is there already, with two guarantees.
     */
    static final String[] ERP_CARI = {"insert into CARI_HESAPLAR (cari_kod, cari_unvan1) values ('C002', 'ESKI')",
            "insert into CARI_HESAP_TEMINATLARI (ct_carikodu, ct_tutari) values ('C002', 100), ('C002', 50)"};

    @Test
    void mikroV15() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA15", ERP_CARI)), TestVeritabani.mssql("FIRMA15"), "select adr_cari_kod, adr_cadde, adr_il from CARI_HESAP_ADRESLERI order by adr_cari_kod",
                "select cari_vdaire_no from CARI_HESAPLAR where cari_kod = 'C001'");
    }

    @Test
    void mikroV16() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA_V16", ERP_CARI)), TestVeritabani.mssql("FIRMA_V16"), "select adr_cari_kod, adr_cadde, adr_il from CARI_HESAP_ADRESLERI order by adr_cari_kod",
                "select cari_vdaire_no from CARI_HESAPLAR where cari_kod = 'C001'");
    }
}
