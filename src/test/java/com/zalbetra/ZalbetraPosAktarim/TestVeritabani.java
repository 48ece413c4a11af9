package com.zalbetra.ZalbetraPosAktarim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import stubs.sqlserver.SqlServerStandin;

/**
 * Test databases: SQL Server ones on the stand-in, in a fresh folder for each test class, and
 * SQLite files made from the shipped schema.
 */
public class TestVeritabani {
    public static final Path STUBS = Path.of(System.getProperty("user.dir")).getParent().resolve("stubs");
    private static int sayac = 0;

    /**
     * Points the stand-in at a new data folder; every jdbc:sqlserver: URL goes there from now on.
     */
    public static Path yeniSunucu() throws IOException {
        Path klasor = Files.createTempDirectory("sqlserver");
        System.setProperty(SqlServerStandin.AYAR, klasor.toString());
        return klasor;
    }

    /**
     * Creates a database on the stand-in from shipped scripts (names under stubs/sqlserver) and SQL of the test's own.
     */
    public static void olustur(String veritabani, String... scriptler) throws Exception {
        SqlServerStandin.veritabaniOlustur(veritabani);
        try (Connection c = mssql(veritabani); Statement st = c.createStatement()) {
            for (String s : scriptler)
                st.execute(s.endsWith(".sql") ? Files.readString(STUBS.resolve("sqlserver").resolve(s), StandardCharsets.UTF_8) : s);
        }
    }

    public static Connection mssql(String veritabani) throws SQLException {
        return DriverManager.getConnection("jdbc:sqlserver://localhost;databaseName=" + veritabani + ";user=sa;password=x;");
    }

    /**
     * A new SQLite file made from stubs/sqlite/zalbetra_pos.sql, plus SQL of the test's own.
     */
    public static Path sqlite(String... sql) throws Exception {
        Path dosya = Files.createTempDirectory("sqlite").resolve("pos" + (sayac++) + ".db");
        try (Connection c = sqliteBaglan(dosya); Statement st = c.createStatement()) {
            for (String s : Files.readString(STUBS.resolve("sqlite/zalbetra_pos.sql"), StandardCharsets.UTF_8).split(";"))
                if (!s.replaceAll("--.*", "").isBlank()) st.execute(s);
            for (String s : sql) st.execute(s);
        }
        return dosya;
    }

    public static Connection sqliteBaglan(Path dosya) throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + dosya);
    }

    /**
     * The rows of a query, each row its columns' values joined with '|'.
     */
    public static List<String> satirlar(Connection c, String sql) throws SQLException {
        List<String> satirlar = new ArrayList<>();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                satirlar.add(sb.toString());
            }
        }
        return satirlar;
    }
}
