package com.zalbetra.ZalbetraPosAktarim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalbetra.ZalbetraPosAktarim.Models.Stok;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * "Excell Aktar" run from the main window into each kind of database.
 */
public class ExcelStokTest extends AnaPencereTesti {
    /**
     * An old-format file named in capitals: five rows under headers in other capitals than the form's; numbers typed as numbers; the
     * fourth row's KDV 7 has no department; KDV 1 has one department for purchase and sale.
     */
    static File excel() throws Exception {
    return excel(".XLS", new Object[][]{
                {"STOK KODU", "stok adı", "barkod", "Fiyat", "kdv", "Birim", "miktar", "ANA GRUP", "alt grup"},
                {"S001", "Elma", 8690000000012d, 12.5, 18d, "Adet", 10d, "MEYVE", "YAZ"},
                {"S002", "Armut", null, 20d, 18d, "Kg", 0d, "MEYVE", "YAZ"},
                {8690000000029d, "Süt", null, 30d, 8d, "Adet", 5d, "SUT", null},
                {"S004", "Ekmek", null, 5d, 7d, "Adet", 0d, null, null},
                {"S005", "Su", null, 2d, 1d, "Adet", 0d, null, null}});
    }

    private DB aktar(File... ayarlar) throws Exception {
        kullanici.dosyalarSec(ayarlar);
        // the row with KDV 7 is refused until its KDV is 8
        return excelAktar("Excell Aktar", frm_excellAktar.class, excel(), 5, "Geçersiz KDV", 3, "8",
                () -> assertNull(Kullanici.acik(frm_excellAktar.class).getData_base().stokkarti_oku_kod("S001"))).getData_base();
    }

    private void kontrol(DB db) throws Exception {
        Kullanici.hataYok();
        Stok elma = db.stokkarti_oku_kod("S001");
        assertEquals("Elma", elma.isim);
        assertEquals("MEYVE", elma.anaGrup.isim);
        assertFalse(elma.anaGrup.kod.isEmpty());
        assertEquals("YAZ", elma.altGrup.isim);
        assertEquals(12.5, elma.satis_fiyat);
        assertEquals(10.0, elma.stok_miktar);
        assertEquals(18, elma.parekende_vergi.kdv.oran);
        Stok armut = db.stokkarti_oku_kod("S002");
        assertEquals(elma.anaGrup.kod, armut.anaGrup.kod);
        assertEquals(elma.altGrup.kod, armut.altGrup.kod);
        assertEquals(0.0, armut.stok_miktar);
        assertEquals("S001", db.barkodkarti_oku_barkod("8690000000012").stok_kod);
        Stok sut = db.stokkarti_oku_kod("8690000000029");
        assertEquals("Süt", sut.isim);
        // the whole-number code without a barcode became its barcode
        assertEquals("8690000000029", db.barkodkarti_oku_barkod("8690000000029").stok_kod);
        assertEquals(5.0, sut.stok_miktar);
        assertEquals("SUT", sut.anaGrup.isim);
        assertNotNull(db.stokkarti_oku_kod("S004"));
        assertEquals(1, db.stokkarti_oku_kod("S005").parekende_vergi.kdv.oran);
    }

    /**
     * KDV 1 as one department for purchase and sale.
     */
    static final String POS_KDV1 = "insert into KDV (kdv_kod, kdv_oran) values ('K1', 1);"
            + "insert into DEPARTMAN (departman_kod, departman_isim, departman_tip, departman_kdv_kod, departman_yemek_ceki) values ('D5', 'ALIS-SATIS 1', 2, 'K1', 0)";

    @Test
    void sqlite() throws Exception {
        DB db = aktar(Hedefler.sqlite(TestVeritabani.sqlite((Hedefler.POS_DEPARTMAN + ";" + POS_KDV1).split(";"))));
        kontrol(db);
        // the wholesale department is the purchase one
        assertEquals("D1", db.stokkarti_oku_kod("S001").toptan_vergi.kod);
    }

    @Test
    void mssql() throws Exception {
        kontrol(aktar(Hedefler.mssql(Hedefler.POS_DEPARTMAN, POS_KDV1)));
    }

    @Test
    void mikroV15() throws Exception {
        // the .inf's depot 2: its counts and prices are read back for depot 2
        Hedefler.erp("FIRMA15");
        kontrol(aktar(Hedefler.inf("FIRMA15", 2, 1, 2)));
    }

    @Test
    void mikroV16() throws Exception {
        kontrol(aktar(Hedefler.erp("FIRMA_V16")));
    }
}
