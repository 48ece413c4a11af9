-- Stand-in for SQL Server: the ERP's main database (MikroDB_V15 or MikroDB_V16) with its tax offices.

CREATE TABLE VERGI_DAIRELERI (
    Vgd_orj_kod NVARCHAR(255),
    Vgd_adi NVARCHAR(255)
);
