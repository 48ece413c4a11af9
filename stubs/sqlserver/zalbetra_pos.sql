-- Stand-in for SQL Server: the point-of-sale database on SQL Server, the same tables and columns as
-- stubs/sqlite/zalbetra_pos.sql, with the two functions MssqlDB calls.

CREATE TABLE STOK (
    stok_id INT IDENTITY(1,1) PRIMARY KEY,
    stok_tip INT,
    stok_kod NVARCHAR(255),
    stok_isim NVARCHAR(255),
    stok_isim_kisa NVARCHAR(255),
    stok_isim_yabanci NVARCHAR(255),
    stok_tarih_kayit DATETIME,
    stok_tarih_degisim DATETIME,
    stok_kullanici_kayit NVARCHAR(255),
    stok_kullanici_degisim NVARCHAR(255),
    stok_birimadi1 NVARCHAR(255),
    stok_birimadi2 NVARCHAR(255),
    stok_birimadi3 NVARCHAR(255),
    stok_birimadi4 NVARCHAR(255),
    stok_birimadi5 NVARCHAR(255),
    stok_birim_katsayi1 FLOAT,
    stok_birim_katsayi2 FLOAT,
    stok_birim_katsayi3 FLOAT,
    stok_birim_katsayi4 FLOAT,
    stok_birim_katsayi5 FLOAT,
    stok_anagrupkod NVARCHAR(255),
    stok_altgrupkod NVARCHAR(255),
    stok_bedenkod NVARCHAR(255),
    stok_renkkod NVARCHAR(255),
    stok_departman_toptan NVARCHAR(255),
    stok_departman_perakende NVARCHAR(255),
    stok_departman_satis BIT,
    stok_satisdursun BIT,
    stok_alisdursun BIT,
    stok_sevkdursun BIT,
    stok_siparisdursun BIT,
    stok_webde_satis BIT,
    stok_alis_fiyati FLOAT,
    stok_puan INT,
    stok_sabitiskonto FLOAT,
    stok_maxiskonto FLOAT,
    stok_tartiliurun BIT,
    stok_miktarkontrolu BIT,
    stok_sonkullanimtarihiaktif BIT,
    stok_sonkullanimgun INT,
    stok_uretimyeri NVARCHAR(255),
    stok_devirgirismiktari FLOAT,
    stok_pasif BIT,
    stok_seri_takip BIT
);

CREATE TABLE BARKOD (
    barkod_id INT IDENTITY(1,1) PRIMARY KEY,
    barkod_stok_kod NVARCHAR(255),
    barkod_barkod NVARCHAR(255),
    barkod_birim INT,
    barkod_tip INT,
    barkod_icerik INT,
    barkod_kullanici_kayit NVARCHAR(255),
    barkod_tarih_kayit DATETIME,
    barkod_kullanici_degisim NVARCHAR(255),
    barkod_tarih_degisim DATETIME
);

CREATE TABLE CARI (
    cari_id INT IDENTITY(1,1) PRIMARY KEY,
    cari_kod NVARCHAR(255),
    cari_adi NVARCHAR(255),
    cari_soyadi NVARCHAR(255),
    cari_vkn_tc NVARCHAR(255),
    cari_temsilci_kod NVARCHAR(255),
    cari_bolge_kod NVARCHAR(255),
    cari_sevk_adres_kod INT,
    cari_fatura_adres_kod INT,
    cari_vergi_dairesi_kod NVARCHAR(255),
    cari_tip INT,
    cari_efatura BIT,
    cari_efatura_tip INT,
    cari_eirsaliye BIT,
    cari_limit FLOAT,
    cari_cepno NVARCHAR(255),
    cari_mail_adresi NVARCHAR(255),
    cari_kilitli BIT,
    cari_iskonto FLOAT,
    cari_efatura_baslangic_tarihi DATETIME,
    cari_eirsaliye_baslangic_tarihi DATETIME,
    cari_fiyat_kodu INT,
    cari_kullanici_kayit NVARCHAR(255),
    cari_tarih_kayit DATETIME,
    cari_kullanici_degisim NVARCHAR(255),
    cari_tarih_degisim DATETIME
);

CREATE TABLE CARI_ADRES (
    adres_id INT IDENTITY(1,1) PRIMARY KEY,
    adres_kod INT,
    adres_cari_kod NVARCHAR(255),
    adres_adres1 NVARCHAR(255),
    adres_adres2 NVARCHAR(255),
    adres_ulke NVARCHAR(255),
    adres_sehir NVARCHAR(255),
    adres_telefon1 NVARCHAR(255),
    adres_telefon2 NVARCHAR(255),
    adres_efatura_alias NVARCHAR(255),
    adres_eirsaliye_alias NVARCHAR(255),
    adres_kullanici_kayit NVARCHAR(255),
    adres_tarih_kayit DATETIME,
    adres_kullanici_degisim NVARCHAR(255),
    adres_tarih_degisim DATETIME,
    adres_posta_kodu NVARCHAR(255),
    adres_ilce NVARCHAR(255)
);

CREATE TABLE STOK_FIYAT (
    fiyat_id INT IDENTITY(1,1) PRIMARY KEY,
    fiyat_stok_kod NVARCHAR(255),
    fiyat_fiyat_kodu INT,
    fiyat_fiyat FLOAT,
    fiyat_birim INT,
    fiyat_kullanici_kayit NVARCHAR(255),
    fiyat_tarih_kayit DATETIME,
    fiyat_kullanici_degisim NVARCHAR(255),
    fiyat_tarih_degisim DATETIME
);

CREATE TABLE STOK_ANAGRUP (
    ana_id INT IDENTITY(1,1) PRIMARY KEY,
    ana_kod NVARCHAR(255),
    ana_isim NVARCHAR(255),
    ana_kullanici_kayit NVARCHAR(255),
    ana_tarih_kayit DATETIME,
    ana_kullanici_degisim NVARCHAR(255),
    ana_tarih_degisim DATETIME
);

CREATE TABLE STOK_ALTGRUP (
    alt_id INT IDENTITY(1,1) PRIMARY KEY,
    alt_kod NVARCHAR(255),
    alt_isim NVARCHAR(255),
    alt_anakod NVARCHAR(255),
    alt_kullanici_kayit NVARCHAR(255),
    alt_tarih_kayit DATETIME,
    alt_kullanici_degisim NVARCHAR(255),
    alt_tarih_degisim DATETIME
);

CREATE TABLE HAREKET (
    hareket_id INT IDENTITY(1,1) PRIMARY KEY,
    hareket_seri NVARCHAR(255),
    hareket_sira INT,
    hareket_belge_no NVARCHAR(255),
    hareket_kullanici_kayit NVARCHAR(255),
    hareket_tarih_kayit DATETIME,
    hareket_kullanici_degisim NVARCHAR(255),
    hareket_tarih_degisim DATETIME,
    hareket_tarih_belge DATETIME,
    hareket_evrak_tip INT,
    hareket_tip INT,
    hareket_normal_iade INT,
    hareket_odeme_tip INT,
    hareket_odeme_kod NVARCHAR(255),
    hareket_cari_kod NVARCHAR(255),
    hareket_cikis_depo_kod INT,
    hareket_giris_depo_kod INT,
    hareket_stok_kod NVARCHAR(255),
    hareket_miktar FLOAT,
    hareket_birim INT,
    hareket_birim_fiyat FLOAT,
    hareket_kdv FLOAT,
    hareket_tutar FLOAT,
    hareket_departman_kod NVARCHAR(255),
    hareket_kdv_oran INT,
    hareket_aratoplam FLOAT,
    hareket_genel_toplam FLOAT,
    hareket_iskonto1 FLOAT,
    hareket_iskonto2 FLOAT,
    hareket_iskonto3 FLOAT,
    hareket_iskonto4 FLOAT,
    hareket_iskonto_aratoplam FLOAT,
    hareket_aciklama NVARCHAR(255),
    hareket_aratoplam_isk_turu INT,
    hareket_htip INT,
    hareket_temsilci_kod NVARCHAR(255),
    hareket_fisno INT,
    hareket_satirno INT,
    hareket_miktar2 FLOAT,
    hareket_barkod NVARCHAR(255),
    hareket_kasiyer NVARCHAR(255),
    hareket_askida BIT,
    hareket_kapali BIT,
    hareket_yazarkasa_fis INT,
    hareket_yazarkasa_z INT,
    hareket_cikti INT,
    hareket_doviz INT
);

CREATE TABLE IHAREKET (
    ihareket_id INT IDENTITY(1,1) PRIMARY KEY,
    ihareket_seri NVARCHAR(255),
    ihareket_sira INT,
    ihareket_belge_no NVARCHAR(255),
    ihareket_kullanici_kayit NVARCHAR(255),
    ihareket_tarih_kayit DATETIME,
    ihareket_kullanici_degisim NVARCHAR(255),
    ihareket_tarih_degisim DATETIME,
    ihareket_tarih_belge DATETIME,
    ihareket_evrak_tip INT,
    ihareket_tip INT,
    ihareket_normal_iade INT,
    ihareket_odeme_tip INT,
    ihareket_odeme_kod NVARCHAR(255),
    ihareket_cari_kod NVARCHAR(255),
    ihareket_cikis_depo_kod INT,
    ihareket_giris_depo_kod INT,
    ihareket_stok_kod NVARCHAR(255),
    ihareket_miktar FLOAT,
    ihareket_birim INT,
    ihareket_birim_fiyat FLOAT,
    ihareket_kdv FLOAT,
    ihareket_tutar FLOAT,
    ihareket_departman_kod NVARCHAR(255),
    ihareket_kdv_oran INT,
    ihareket_aratoplam FLOAT,
    ihareket_genel_toplam FLOAT,
    ihareket_iskonto1 FLOAT,
    ihareket_iskonto2 FLOAT,
    ihareket_iskonto3 FLOAT,
    ihareket_iskonto4 FLOAT,
    ihareket_iskonto_aratoplam FLOAT,
    ihareket_aciklama NVARCHAR(255),
    ihareket_aratoplam_isk_turu INT,
    ihareket_temsilci_kod NVARCHAR(255),
    ihareket_fisno INT,
    ihareket_satirno INT,
    ihareket_miktar2 FLOAT,
    ihareket_barkod NVARCHAR(255),
    ihareket_kasiyer NVARCHAR(255),
    ihareket_askida BIT,
    ihareket_kapali BIT,
    ihareket_yazarkasa_fis INT,
    ihareket_yazarkasa_z INT,
    ihareket_cikti INT
);

CREATE TABLE DEPARTMAN (
    departman_id INT IDENTITY(1,1) PRIMARY KEY,
    departman_kod NVARCHAR(255),
    departman_isim NVARCHAR(255),
    departman_tip INT,
    departman_kdv_kod NVARCHAR(255),
    departman_yemek_ceki INT
);

CREATE TABLE KDV (
    kdv_id INT IDENTITY(1,1) PRIMARY KEY,
    kdv_kod NVARCHAR(255),
    kdv_oran INT
);

CREATE TABLE VERGIDAIRESI (
    vergidairesi_kod NVARCHAR(255),
    vergidairesi_isim NVARCHAR(255)
);

CREATE TABLE BANKA (
    banka_id INT IDENTITY(1,1) PRIMARY KEY,
    banka_kod NVARCHAR(255)
);

CREATE TABLE BEDEN (
    beden_id INT IDENTITY(1,1) PRIMARY KEY,
    beden_kod NVARCHAR(255)
);

CREATE TABLE BIRIM (
    birim_id INT IDENTITY(1,1) PRIMARY KEY,
    birim_kod NVARCHAR(255)
);

CREATE TABLE BOLGE (
    bolge_id INT IDENTITY(1,1) PRIMARY KEY,
    bolge_kod NVARCHAR(255)
);

CREATE TABLE DEPO (
    depo_id INT IDENTITY(1,1) PRIMARY KEY,
    depo_kod NVARCHAR(255)
);

CREATE TABLE EXHAREKET (
    hareket_id INT IDENTITY(1,1) PRIMARY KEY,
    hareket_aciklama NVARCHAR(255)
);

CREATE TABLE FIRMA_TANITIM (
    ID INT,
    firma_aciklama NVARCHAR(255)
);

CREATE TABLE HIZMET (
    hizmet_id INT IDENTITY(1,1) PRIMARY KEY,
    hizmet_kod NVARCHAR(255)
);

CREATE TABLE ISTISNALAR (
    ist_id INT IDENTITY(1,1) PRIMARY KEY,
    ist_aciklama NVARCHAR(255)
);

CREATE TABLE KASA (
    kasa_id INT IDENTITY(1,1) PRIMARY KEY,
    kasa_kod NVARCHAR(255)
);

CREATE TABLE KULLANICI (
    kullanici_id INT IDENTITY(1,1) PRIMARY KEY,
    kullanici_kod NVARCHAR(255)
);

CREATE TABLE KULLANICI_YETKI (
    yetki_id INT IDENTITY(1,1) PRIMARY KEY,
    yetki_aciklama NVARCHAR(255)
);

CREATE TABLE MASRAF (
    masraf_id INT IDENTITY(1,1) PRIMARY KEY,
    masraf_kod NVARCHAR(255)
);

CREATE TABLE MULTIKOD (
    multikod_id INT IDENTITY(1,1) PRIMARY KEY,
    multikod_aciklama NVARCHAR(255)
);

CREATE TABLE Odeme_Yontemi (
    oy_id INT IDENTITY(1,1) PRIMARY KEY,
    oy_aciklama NVARCHAR(255)
);

CREATE TABLE PCPOS_AYARLAR (
    param_id INT IDENTITY(1,1) PRIMARY KEY,
    param_aciklama NVARCHAR(255)
);

CREATE TABLE promosyon (
    promosyon_id INT IDENTITY(1,1) PRIMARY KEY,
    promosyon_kod NVARCHAR(255)
);

CREATE TABLE promosyon_hediye (
    promosyon_hediye_id INT IDENTITY(1,1) PRIMARY KEY,
    promosyon_hediye_aciklama NVARCHAR(255)
);

CREATE TABLE promosyon_kosul (
    promosyon_kosul_id INT IDENTITY(1,1) PRIMARY KEY,
    promosyon_kosul_aciklama NVARCHAR(255)
);

CREATE TABLE promosyon_periyot (
    periyot_id INT IDENTITY(1,1) PRIMARY KEY,
    periyot_aciklama NVARCHAR(255)
);

CREATE TABLE recete (
    rec_id INT IDENTITY(1,1) PRIMARY KEY,
    rec_aciklama NVARCHAR(255)
);

CREATE TABLE RENK (
    renk_id INT IDENTITY(1,1) PRIMARY KEY,
    renk_kod NVARCHAR(255)
);

CREATE TABLE SAYIM (
    say_id INT IDENTITY(1,1) PRIMARY KEY,
    say_aciklama NVARCHAR(255)
);

CREATE TABLE SEHIR (
    sehir_id INT IDENTITY(1,1) PRIMARY KEY,
    sehir_kod NVARCHAR(255)
);

CREATE TABLE STOK_TIP (
    tip_id INT IDENTITY(1,1) PRIMARY KEY,
    tip_aciklama NVARCHAR(255)
);

CREATE TABLE TEMSILCI (
    temsilci_id INT IDENTITY(1,1) PRIMARY KEY,
    temsilci_kod NVARCHAR(255)
);

CREATE ALIAS cari_bakiye FOR 'stubs.sqlserver.Fonksiyonlar.cari_bakiye';
CREATE ALIAS depo_miktar_irsaliye_detayli FOR 'stubs.sqlserver.Fonksiyonlar.depo_miktar_irsaliye_detayli';
