-- Stand-in for the point-of-sale program's own SQLite database: its plainest working schema, only
-- the tables and columns SqliteDb and TableCopy use, named as TableCopy names them (its
-- delete from sqlite_sequence matches them by that name). Booleans are kept as the text 'true'/'false'.
-- An empty database file: sqlite3 pos.db < stubs/sqlite/zalbetra_pos.sql

CREATE TABLE stok (
    stok_id INTEGER PRIMARY KEY AUTOINCREMENT,
    stok_tip INTEGER,
    stok_kod TEXT,
    stok_isim TEXT,
    stok_isim_kisa TEXT,
    stok_isim_yabanci TEXT,
    stok_tarih_kayit DATETIME,
    stok_tarih_degisim DATETIME,
    stok_kullanici_kayit TEXT,
    stok_kullanici_degisim TEXT,
    stok_birimadi1 TEXT,
    stok_birimadi2 TEXT,
    stok_birimadi3 TEXT,
    stok_birimadi4 TEXT,
    stok_birimadi5 TEXT,
    stok_birim_katsayi1 REAL,
    stok_birim_katsayi2 REAL,
    stok_birim_katsayi3 REAL,
    stok_birim_katsayi4 REAL,
    stok_birim_katsayi5 REAL,
    stok_anagrupkod TEXT,
    stok_altgrupkod TEXT,
    stok_bedenkod TEXT,
    stok_renkkod TEXT,
    stok_departman_toptan TEXT,
    stok_departman_perakende TEXT,
    stok_departman_satis TEXT,
    stok_satisdursun TEXT,
    stok_alisdursun TEXT,
    stok_sevkdursun TEXT,
    stok_siparisdursun TEXT,
    stok_webde_satis TEXT,
    stok_alis_fiyati REAL,
    stok_puan INTEGER,
    stok_sabitiskonto REAL,
    stok_maxiskonto REAL,
    stok_tartiliurun TEXT,
    stok_miktarkontrolu TEXT,
    stok_sonkullanimtarihiaktif TEXT,
    stok_sonkullanimgun INTEGER,
    stok_uretimyeri TEXT,
    stok_devirgirismiktari REAL,
    stok_pasif TEXT,
    stok_seri_takip TEXT
);

CREATE TABLE barkod (
    barkod_id INTEGER PRIMARY KEY AUTOINCREMENT,
    barkod_stok_kod TEXT,
    barkod_barkod TEXT,
    barkod_birim INTEGER,
    barkod_tip INTEGER,
    barkod_icerik INTEGER,
    barkod_kullanici_kayit TEXT,
    barkod_tarih_kayit DATETIME,
    barkod_kullanici_degisim TEXT,
    barkod_tarih_degisim DATETIME
);

CREATE TABLE cari (
    cari_id INTEGER PRIMARY KEY AUTOINCREMENT,
    cari_kod TEXT,
    cari_adi TEXT,
    cari_soyadi TEXT,
    cari_vkn_tc TEXT,
    cari_temsilci_kod TEXT,
    cari_bolge_kod TEXT,
    cari_sevk_adres_kod INTEGER,
    cari_fatura_adres_kod INTEGER,
    cari_vergi_dairesi_kod TEXT,
    cari_tip INTEGER,
    cari_efatura TEXT,
    cari_efatura_tip INTEGER,
    cari_eirsaliye TEXT,
    cari_limit REAL,
    cari_cepno TEXT,
    cari_mail_adresi TEXT,
    cari_kilitli TEXT,
    cari_iskonto REAL,
    cari_efatura_baslangic_tarihi DATETIME,
    cari_eirsaliye_baslangic_tarihi DATETIME,
    cari_fiyat_kodu INTEGER,
    cari_kullanici_kayit TEXT,
    cari_tarih_kayit DATETIME,
    cari_kullanici_degisim TEXT,
    cari_tarih_degisim DATETIME
);

CREATE TABLE cari_adres (
    adres_id INTEGER PRIMARY KEY AUTOINCREMENT,
    adres_kod INTEGER,
    adres_cari_kod TEXT,
    adres_adres1 TEXT,
    adres_adres2 TEXT,
    adres_ulke TEXT,
    adres_sehir TEXT,
    adres_telefon1 TEXT,
    adres_telefon2 TEXT,
    adres_efatura_alias TEXT,
    adres_eirsaliye_alias TEXT,
    adres_kullanici_kayit TEXT,
    adres_tarih_kayit DATETIME,
    adres_kullanici_degisim TEXT,
    adres_tarih_degisim DATETIME
);

CREATE TABLE stok_fiyat (
    fiyat_id INTEGER PRIMARY KEY AUTOINCREMENT,
    fiyat_stok_kod TEXT,
    fiyat_fiyat_kodu INTEGER,
    fiyat_fiyat REAL,
    fiyat_birim INTEGER,
    fiyat_kullanici_kayit TEXT,
    fiyat_tarih_kayit DATETIME,
    fiyat_kullanici_degisim TEXT,
    fiyat_tarih_degisim DATETIME
);

CREATE TABLE stok_anagrup (
    ana_id INTEGER PRIMARY KEY AUTOINCREMENT,
    ana_kod TEXT,
    ana_isim TEXT,
    ana_kullanici_kayit TEXT,
    ana_tarih_kayit DATETIME,
    ana_kullanici_degisim TEXT,
    ana_tarih_degisim DATETIME
);

CREATE TABLE stok_altgrup (
    alt_id INTEGER PRIMARY KEY AUTOINCREMENT,
    alt_kod TEXT,
    alt_isim TEXT,
    alt_anakod TEXT,
    alt_kullanici_kayit TEXT,
    alt_tarih_kayit DATETIME,
    alt_kullanici_degisim TEXT,
    alt_tarih_degisim DATETIME
);

CREATE TABLE hareket (
    hareket_id INTEGER PRIMARY KEY AUTOINCREMENT,
    hareket_seri TEXT,
    hareket_sira INTEGER,
    hareket_belge_no TEXT,
    hareket_kullanici_kayit TEXT,
    hareket_tarih_kayit DATETIME,
    hareket_kullanici_degisim TEXT,
    hareket_tarih_degisim DATETIME,
    hareket_tarih_belge DATETIME,
    hareket_evrak_tip INTEGER,
    hareket_tip INTEGER,
    hareket_normal_iade INTEGER,
    hareket_odeme_tip INTEGER,
    hareket_odeme_kod TEXT,
    hareket_cari_kod TEXT,
    hareket_cikis_depo_kod INTEGER,
    hareket_giris_depo_kod INTEGER,
    hareket_stok_kod TEXT,
    hareket_miktar REAL,
    hareket_birim INTEGER,
    hareket_birim_fiyat REAL,
    hareket_kdv REAL,
    hareket_tutar REAL,
    hareket_departman_kod TEXT,
    hareket_kdv_oran INTEGER,
    hareket_aratoplam REAL,
    hareket_genel_toplam REAL,
    hareket_iskonto1 REAL,
    hareket_iskonto2 REAL,
    hareket_iskonto3 REAL,
    hareket_iskonto4 REAL,
    hareket_iskonto_aratoplam REAL,
    hareket_aciklama TEXT,
    hareket_aratoplam_isk_turu INTEGER,
    hareket_htip INTEGER,
    hareket_temsilci_kod TEXT,
    hareket_fisno INTEGER,
    hareket_satirno INTEGER,
    hareket_miktar2 REAL,
    hareket_barkod TEXT,
    hareket_kasiyer TEXT,
    hareket_askida TEXT,
    hareket_kapali TEXT,
    hareket_yazarkasa_fis INTEGER,
    hareket_yazarkasa_z INTEGER,
    hareket_cikti INTEGER,
    hareket_doviz INTEGER
);

CREATE TABLE ihareket (
    ihareket_id INTEGER PRIMARY KEY AUTOINCREMENT,
    ihareket_seri TEXT,
    ihareket_sira INTEGER,
    ihareket_belge_no TEXT,
    ihareket_kullanici_kayit TEXT,
    ihareket_tarih_kayit DATETIME,
    ihareket_kullanici_degisim TEXT,
    ihareket_tarih_degisim DATETIME,
    ihareket_tarih_belge DATETIME,
    ihareket_evrak_tip INTEGER,
    ihareket_tip INTEGER,
    ihareket_normal_iade INTEGER,
    ihareket_odeme_tip INTEGER,
    ihareket_odeme_kod TEXT,
    ihareket_cari_kod TEXT,
    ihareket_cikis_depo_kod INTEGER,
    ihareket_giris_depo_kod INTEGER,
    ihareket_stok_kod TEXT,
    ihareket_miktar REAL,
    ihareket_birim INTEGER,
    ihareket_birim_fiyat REAL,
    ihareket_kdv REAL,
    ihareket_tutar REAL,
    ihareket_departman_kod TEXT,
    ihareket_kdv_oran INTEGER,
    ihareket_aratoplam REAL,
    ihareket_genel_toplam REAL,
    ihareket_iskonto1 REAL,
    ihareket_iskonto2 REAL,
    ihareket_iskonto3 REAL,
    ihareket_iskonto4 REAL,
    ihareket_iskonto_aratoplam REAL,
    ihareket_aciklama TEXT,
    ihareket_aratoplam_isk_turu INTEGER,
    ihareket_temsilci_kod TEXT,
    ihareket_fisno INTEGER,
    ihareket_satirno INTEGER,
    ihareket_miktar2 REAL,
    ihareket_barkod TEXT,
    ihareket_kasiyer TEXT,
    ihareket_askida TEXT,
    ihareket_kapali TEXT,
    ihareket_yazarkasa_fis INTEGER,
    ihareket_yazarkasa_z INTEGER,
    ihareket_cikti INTEGER,
    ihareket_fatura_id INTEGER
);

CREATE TABLE departman (
    departman_id INTEGER PRIMARY KEY AUTOINCREMENT,
    departman_kod TEXT,
    departman_isim TEXT,
    departman_tip INTEGER,
    departman_kdv_kod TEXT,
    departman_yemek_ceki INTEGER
);

CREATE TABLE kdv (
    kdv_id INTEGER PRIMARY KEY AUTOINCREMENT,
    kdv_kod TEXT,
    kdv_oran INTEGER
);

CREATE TABLE vergidairesi (
    vergidairesi_kod TEXT,
    vergidairesi_isim TEXT
);

CREATE TABLE banka (
    banka_id INTEGER PRIMARY KEY AUTOINCREMENT,
    banka_kod TEXT
);

CREATE TABLE beden (
    beden_id INTEGER PRIMARY KEY AUTOINCREMENT,
    beden_kod TEXT
);

CREATE TABLE birim (
    birim_id INTEGER PRIMARY KEY AUTOINCREMENT,
    birim_kod TEXT
);

CREATE TABLE bolge (
    bolge_id INTEGER PRIMARY KEY AUTOINCREMENT,
    bolge_kod TEXT
);

CREATE TABLE depo (
    depo_id INTEGER PRIMARY KEY AUTOINCREMENT,
    depo_kod TEXT
);

CREATE TABLE exhareket (
    hareket_id INTEGER PRIMARY KEY AUTOINCREMENT,
    hareket_aciklama TEXT
);

CREATE TABLE firma_tanitim (
    id INTEGER,
    firma_aciklama TEXT
);

CREATE TABLE hizmet (
    hizmet_id INTEGER PRIMARY KEY AUTOINCREMENT,
    hizmet_kod TEXT
);

CREATE TABLE istisnalar (
    ist_id INTEGER PRIMARY KEY AUTOINCREMENT,
    ist_aciklama TEXT
);

CREATE TABLE kasa (
    kasa_id INTEGER PRIMARY KEY AUTOINCREMENT,
    kasa_kod TEXT
);

CREATE TABLE kullanici (
    kullanici_id INTEGER PRIMARY KEY AUTOINCREMENT,
    kullanici_kod TEXT
);

CREATE TABLE kullanici_yetki (
    yetki_id INTEGER PRIMARY KEY AUTOINCREMENT,
    yetki_aciklama TEXT
);

CREATE TABLE masraf (
    masraf_id INTEGER PRIMARY KEY AUTOINCREMENT,
    masraf_kod TEXT
);

CREATE TABLE multikod (
    multikod_id INTEGER PRIMARY KEY AUTOINCREMENT,
    multikod_aciklama TEXT
);

CREATE TABLE odeme_yontemi (
    oy_id INTEGER PRIMARY KEY AUTOINCREMENT,
    oy_aciklama TEXT
);

CREATE TABLE pcpos_ayarlar (
    param_id INTEGER PRIMARY KEY AUTOINCREMENT,
    param_aciklama TEXT
);

CREATE TABLE promosyon (
    promosyon_id INTEGER PRIMARY KEY AUTOINCREMENT,
    promosyon_kod TEXT
);

CREATE TABLE promosyon_hediye (
    promosyon_hediye_id INTEGER PRIMARY KEY AUTOINCREMENT,
    promosyon_hediye_aciklama TEXT
);

CREATE TABLE promosyon_kosul (
    promosyon_kosul_id INTEGER PRIMARY KEY AUTOINCREMENT,
    promosyon_kosul_aciklama TEXT
);

CREATE TABLE promosyon_periyot (
    periyot_id INTEGER PRIMARY KEY AUTOINCREMENT,
    periyot_aciklama TEXT
);

CREATE TABLE recete (
    rec_id INTEGER PRIMARY KEY AUTOINCREMENT,
    rec_aciklama TEXT
);

CREATE TABLE renk (
    renk_id INTEGER PRIMARY KEY AUTOINCREMENT,
    renk_kod TEXT
);

CREATE TABLE sayim (
    say_id INTEGER PRIMARY KEY AUTOINCREMENT,
    say_aciklama TEXT
);

CREATE TABLE sehir (
    sehir_id INTEGER PRIMARY KEY AUTOINCREMENT,
    sehir_kod TEXT
);

CREATE TABLE stok_tip (
    tip_id INTEGER PRIMARY KEY AUTOINCREMENT,
    tip_aciklama TEXT
);

CREATE TABLE temsilci (
    temsilci_id INTEGER PRIMARY KEY AUTOINCREMENT,
    temsilci_kod TEXT
);
