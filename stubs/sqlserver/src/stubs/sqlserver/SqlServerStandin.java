/*
 * Stand-in for SQL Server: a JDBC driver for the program's jdbc:sqlserver: URLs that hands each
 * statement on to an H2 database in a folder on this machine. It is active only while the system
 * property zalbetra.sqlserver.standin (or the environment variable ZALBETRA_SQLSERVER_STANDIN)
 * names that folder; otherwise the real SQL Server driver gets every URL.
 *
 * One H2 file (sqlserver.mv.db) plays the server, one schema in it each databaseName. The T-SQL the
 * program sends is taken as is by H2's MSSQLServer mode, except for what cevir() rewrites and the
 * DECLARE/WHILE batches that toplu() runs.
 *
 * As a command it creates a database and runs T-SQL scripts in it:
 *   java -cp ... stubs.sqlserver.SqlServerStandin DATABASE script.sql [script.sql ...]
 */
package stubs.sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerStandin implements Driver {
    public static final String AYAR = "zalbetra.sqlserver.standin";
    private static final String ONEK = "jdbc:sqlserver:";

    static {
        try {
            // The stand-in goes before the real driver, which stays registered for URLs the
            // stand-in declines (when no data folder is set).
            Driver gercek = null;
            try {
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            } catch (ClassNotFoundException ignored) {
            }
            for (Driver d : Collections.list(DriverManager.getDrivers())) {
                if (d.getClass().getName().equals("com.microsoft.sqlserver.jdbc.SQLServerDriver")) {
                    gercek = d;
                    DriverManager.deregisterDriver(d);
                }
            }
            DriverManager.registerDriver(new SqlServerStandin());
            if (gercek != null) DriverManager.registerDriver(gercek);
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The data folder, or null when the stand-in is off.
     */
    static String klasor() {
        String k = System.getProperty(AYAR);
        if (k == null || k.isEmpty()) k = System.getenv("ZALBETRA_SQLSERVER_STANDIN");
        return k == null || k.isEmpty() ? null : k;
    }

    @Override
    public boolean acceptsURL(String url) {
        return klasor() != null && url != null && url.startsWith(ONEK);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String veritabani = null;
        for (String parca : url.substring(ONEK.length()).split(";")) {
            String[] kv = parca.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("databaseName")) veritabani = kv[1].trim();
        }
        // Without databaseName this stub throws. SQL Server instead connects to the login's
        // default database.
        if (veritabani == null || veritabani.isEmpty()) throw new SQLException("databaseName yok: " + url);
        // The user and password in the URL or in info are never read. Every connection opens the
        // H2 file as sa with an empty password, unlike SQL Server, which refuses a wrong login.
        Connection h2 = sunucu();
        try (PreparedStatement ps = h2.prepareStatement("select count(*) from INFORMATION_SCHEMA.SCHEMATA where SCHEMA_NAME = ?")) {
            ps.setString(1, veritabani);
            ResultSet rs = ps.executeQuery();
            rs.next();
            if (rs.getInt(1) == 0) {
                h2.close();
                throw new SQLException("Cannot open database \"" + veritabani + "\" requested by the login.");
            }
        }
        try (Statement st = h2.createStatement()) {
            st.execute("SET SCHEMA \"" + veritabani + "\"");
        }
        return baglanti(h2);
    }

    private static Connection sunucu() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:file:" + Path.of(klasor()).toAbsolutePath().resolve("sqlserver")
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
    }

    /**
     * Creates the database (an H2 schema) when it is missing.
     */
    public static void veritabaniOlustur(String veritabani) throws SQLException {
        try (Connection h2 = sunucu(); Statement st = h2.createStatement()) {
            st.execute("CREATE SCHEMA IF NOT EXISTS \"" + veritabani + "\"");
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || klasor() == null) {
            System.err.println("-D" + AYAR + "=KLASOR ile: SqlServerStandin VERITABANI [script.sql ...]");
            System.exit(2);
        }
        veritabaniOlustur(args[0]);
        try (Connection c = DriverManager.getConnection(ONEK + "//localhost;databaseName=" + args[0]);
             Statement st = c.createStatement()) {
            for (int i = 1; i < args.length; i++)
                st.execute(Files.readString(Path.of(args[i]), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern COLLATE = Pattern.compile("\\s+COLLATE\\s+\\w+", Pattern.CASE_INSENSITIVE);
    private static final Pattern VERITABANI_DBO = Pattern.compile("\\b(\\w+)\\.dbo\\.", Pattern.CASE_INSENSITIVE);
    private static final Pattern DBO = Pattern.compile("\\bdbo\\.", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONVERT_TARIH = Pattern.compile(
            "CONVERT\\s*\\(\\s*DATETIME\\s*,\\s*'(\\d{4})[-.](\\d{1,2})[-.](\\d{1,2})([^']*)'\\s*,\\s*\\d+\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NOKTALI_TARIH = Pattern.compile("'(\\d{2})\\.(\\d{2})\\.(\\d{4})'");

    /**
     * The few T-SQL forms H2 does not take: collations, database.dbo. names, CONVERT(DATETIME, .., style)
     * and dd.MM.yyyy date literals.
     */
    static String cevir(String sql) {
        sql = COLLATE.matcher(sql).replaceAll("");
        sql = VERITABANI_DBO.matcher(sql).replaceAll("$1.");
        sql = DBO.matcher(sql).replaceAll("");
        Matcher m = CONVERT_TARIH.matcher(sql);
        StringBuilder sb = new StringBuilder();
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(String.format("CAST('%s-%02d-%02d%s' AS DATETIME)",
                    m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4))));
        m.appendTail(sb);
        return NOKTALI_TARIH.matcher(sb.toString()).replaceAll("'$3-$2-$1'");
    }

    private static Object cagir(Method m, Object hedef, Object[] args) throws Throwable {
        try {
            return m.invoke(hedef, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Connection baglanti(Connection h2) {
        return (Connection) Proxy.newProxyInstance(SqlServerStandin.class.getClassLoader(), new Class<?>[]{Connection.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("createStatement"))
                        return deyim((Statement) cagir(m, h2, args), (Connection) proxy);
                    if (m.getName().startsWith("prepare") && args != null && args[0] instanceof String)
                        args[0] = cevir((String) args[0]);
                    return cagir(m, h2, args);
                });
    }

    private static Statement deyim(Statement h2, Connection baglanti) {
        // closeOnCompletion waits for the whole batch: H2 would close the statement at its first inner result
        boolean[] kapanacak = {false};
        return (Statement) Proxy.newProxyInstance(SqlServerStandin.class.getClassLoader(), new Class<?>[]{Statement.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("getConnection")) return baglanti;
                    if (m.getName().equals("closeOnCompletion")) return kapanacak[0] = true;
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        String sql = cevir((String) args[0]);
                        if (sql.trim().regionMatches(true, 0, "DECLARE", 0, 7)) {
                            ResultSet rs = toplu(h2, sql);
                            if (kapanacak[0]) h2.closeOnCompletion();
                            if (m.getName().equals("executeQuery")) return rs;
                            if (m.getName().equals("execute")) return rs != null;
                            return h2.getUpdateCount();
                        }
                        args[0] = sql;
                    }
                    Object sonuc = cagir(m, h2, args);
                    if (kapanacak[0] && sonuc instanceof ResultSet) h2.closeOnCompletion();
                    return sonuc;
                });
    }

    private static final Pattern TABLO_DEGISKENI = Pattern.compile("DECLARE\\s+@(\\w+)\\s+TABLE\\s*(\\(.*\\))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DEGISKEN = Pattern.compile("DECLARE\\s+@(\\w+)\\s+.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern WHILE = Pattern.compile("WHILE\\s*(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BASLANGIC = Pattern.compile(
            "^\\s*(DECLARE|SET|WHILE|BEGIN|END|INSERT|UPDATE|DELETE|SELECT|IF)\\b", Pattern.CASE_INSENSITIVE);

    /**
     * Runs a T-SQL batch: table variables become local temporary tables, DECLARE @v T becomes SET @v,
     * WHILE loops re-evaluate their condition, every other statement goes to H2 as it is. Returns the
     * last result set.
     */
    static ResultSet toplu(Statement h2, String sql) throws SQLException {
        List<String> deyimler = new ArrayList<>();
        for (String satir : sql.split(";|\\r?\\n")) {
            if (satir.isBlank()) continue;
            if (deyimler.isEmpty() || BASLANGIC.matcher(satir).find()) deyimler.add(satir.trim());
            else deyimler.set(deyimler.size() - 1, deyimler.get(deyimler.size() - 1) + "\n" + satir.trim());
        }
        ResultSet[] son = {null};
        calistir(h2, deyimler, 0, deyimler.size(), new HashMap<>(), son);
        return son[0];
    }

    private static void calistir(Statement h2, List<String> deyimler, int bas, int bit, Map<String, String> tablolar, ResultSet[] son) throws SQLException {
        for (int i = bas; i < bit; i++) {
            String d = deyimler.get(i);
            for (Map.Entry<String, String> t : tablolar.entrySet())
                d = d.replaceAll("(?i)@" + t.getKey() + "\\b", t.getValue());
            Matcher m;
            if ((m = TABLO_DEGISKENI.matcher(d)).matches()) {
                String ad = "tv_" + m.group(1);
                tablolar.put(m.group(1), ad);
                h2.execute("DROP TABLE IF EXISTS " + ad);
                h2.execute("CREATE LOCAL TEMPORARY TABLE " + ad + " " + m.group(2));
            } else if ((m = DEGISKEN.matcher(d)).matches()) {
                h2.execute("SET @" + m.group(1) + " = NULL");
            } else if ((m = WHILE.matcher(d)).matches()) {
                int govdeBas = i + 1, govdeBit = i + 2;
                if (deyimler.get(i + 1).equalsIgnoreCase("BEGIN")) {
                    int derinlik = 0;
                    for (int j = i + 1; j < bit; j++) {
                        String s = deyimler.get(j).toUpperCase();
                        if (s.equals("BEGIN")) derinlik++;
                        else if (s.equals("END") && --derinlik == 0) {
                            govdeBit = j;
                            break;
                        }
                    }
                    govdeBas = i + 2;
                }
                while (kosul(h2, m.group(1))) calistir(h2, deyimler, govdeBas, govdeBit, tablolar, son);
                i = govdeBit;
            } else if (h2.execute(d)) {
                son[0] = h2.getResultSet();
            }
        }
    }

    private static boolean kosul(Statement h2, String kosul) throws SQLException {
        try (ResultSet rs = h2.executeQuery("SELECT CASE WHEN " + kosul + " THEN 1 ELSE 0 END")) {
            return rs.next() && rs.getInt(1) == 1;
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // This stub always returns an empty array, where the Microsoft driver lists the connection
        // properties it accepts.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // The stub reports a fixed version of 1.0, while the Microsoft driver reports its own
        // release numbers.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // The stub always throws, whereas the Microsoft driver returns its package logger.
        throw new SQLFeatureNotSupportedException();
    }
}
