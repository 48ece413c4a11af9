/*
 * Copies every row of one table from a source database to a target, where either side may be
 * SQLite or another server. Copy can first empty the target. It then counts the source rows, drops
 * the excluded columns, and keeps only the column names found on both sides. Each row is inserted
 * through a prepared statement, and the CopyListener hears of progress or of the failing row. Each
 * value passes through parse, which rewrites a few columns by name, and is turned into text when
 * the target is SQLite. The static tables list supplies the settings for each table to copy.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy;

import com.zalbetra.ZalbetraPosAktarim.Utils.Db.DB;
import com.zalbetra.ZalbetraPosAktarim.Utils.Db.SqliteDb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class TableCopy {
    /**
     * Each entry gives the server table, its SQLite counterpart, one excluded column and one check
     * column, with "" where there is none.
     */
    public static final List<ITableCopy> tables = List.of(
            new ITableCopy("","BANKA","banka","banka_id","banka_kod"),
            new ITableCopy("","BARKOD","barkod","barkod_id","barkod_barkod"),
            new ITableCopy("","BEDEN","beden","beden_id","beden_kod"),
            new ITableCopy("","BIRIM","birim","birim_id","birim_kod"),
            new ITableCopy("","BOLGE","bolge","bolge_id","bolge_kod"),
            new ITableCopy("","CARI","cari","cari_id","cari_kod"),
            new ITableCopy("","CARI_ADRES","cari_adres","adres_id",""),
            new ITableCopy("","DEPARTMAN","departman","departman_id","departman_kod"),
            new ITableCopy("","DEPO","depo","depo_id","depo_kod"),
            new ITableCopy("","EXHAREKET","exhareket","hareket_id",""),
            new ITableCopy("","FIRMA_TANITIM","firma_tanitim","",""),
            new ITableCopy("","HAREKET","hareket","hareket_id",""),
            new ITableCopy("","HIZMET","hizmet","hizmet_id","hizmet_kod"),
            new ITableCopy("","IHAREKET","ihareket","ihareket_id",""),
            new ITableCopy("","ISTISNALAR","istisnalar","ist_id",""),
            new ITableCopy("","KASA","kasa","kasa_id","kasa_kod"),
            new ITableCopy("","KDV","kdv","kdv_id","kdv_kod"),
            new ITableCopy("","KULLANICI","kullanici","kullanici_id","kullanici_kod"),
            new ITableCopy("","KULLANICI_YETKI","kullanici_yetki","yetki_id",""),
            new ITableCopy("","MASRAF","masraf","masraf_id","masraf_kod"),
            new ITableCopy("","MULTIKOD","multikod","multikod_id",""),
            new ITableCopy("","Odeme_Yontemi","odeme_yontemi","oy_id",""),
            new ITableCopy("","PCPOS_AYARLAR","pcpos_ayarlar","param_id",""),
            new ITableCopy("","promosyon","promosyon","promosyon_id","promosyon_kod"),
            new ITableCopy("","promosyon_hediye","promosyon_hediye","promosyon_hediye_id",""),
            new ITableCopy("","promosyon_kosul","promosyon_kosul","promosyon_kosul_id",""),
            new ITableCopy("","promosyon_periyot","promosyon_periyot","periyot_id",""),
            new ITableCopy("","recete","recete","rec_id",""),
            new ITableCopy("","RENK","renk","renk_id","renk_kod"),
            new ITableCopy("","SAYIM","sayim","say_id",""),
            new ITableCopy("","SEHIR","sehir","sehir_id","sehir_kod"),
            new ITableCopy("","STOK","stok","stok_id","stok_kod"),
            new ITableCopy("","STOK_ALTGRUP","stok_altgrup","alt_id","alt_kod"),
            new ITableCopy("","STOK_ANAGRUP","stok_anagrup","ana_id","ana_kod"),
            new ITableCopy("","STOK_FIYAT","stok_fiyat","fiyat_id",""),
            new ITableCopy("","STOK_TIP","stok_tip","tip_id",""),
            new ITableCopy("","TEMSILCI","temsilci","temsilci_id","temsilci_kod")
    );

    /**
     * A row that fails to insert is reported and skipped. Any other failure, such as in the clear,
     * the count or the column lookups, is rethrown wrapped in a RuntimeException.
     */
    public void Copy(ITableCopy copy,boolean clearTable,DB kaynak,DB hedef,CopyListener listener) {
        try {
            // Whichever side is a SqliteDb decides the table name used for that side and its SQL
            // dialect.
            boolean isHedefLite = hedef instanceof SqliteDb;
            boolean isKaynakLite = kaynak instanceof SqliteDb;
            if (clearTable) {
                // On SQLite the rows are deleted and the table's autoincrement entry in
                // sqlite_sequence is removed so new keys start over. VACUUM then reclaims the
                // freed space. Other servers use TRUNCATE TABLE.
                if (isHedefLite) {
                    hedef.sql_sorgu_calistir("delete from " + copy.getLite_table_name());
                    hedef.sql_sorgu_calistir("delete from sqlite_sequence where name='" + copy.getLite_table_name() + "';");
                    hedef.sql_sorgu_calistir("vacuum");
                } else {
                    hedef.sql_sorgu_calistir("truncate table " + copy.getTable_name());
                }
            }
            // The row count becomes the listener's max, and the first Update reports position 0
            // before any row is copied.
            int max = kaynak.getValue("select count(*) as count from " + (isKaynakLite ? copy.getLite_table_name() :copy.getTable_name()), "count", 0, Integer.class);
            listener.Update(copy, max, 0);
            List<String> kaynak_columns = getColumns(kaynak, isKaynakLite?copy.getLite_table_name():copy.getTable_name() , isKaynakLite);
            List<String> hedef_columns = getColumns(hedef, isHedefLite?copy.getLite_table_name():copy.getTable_name() , isHedefLite);
            // Names match exactly and case-sensitively, so only columns that are named the same on
            // both sides and not excluded are inserted, in source order. For example, a source
            // with a, b_id and c, an excluded b_id, and a target with a, c and d give a and c.
            kaynak_columns.removeAll(copy.getNonCopyColumn());
            List<String> columns = new ArrayList<>(kaynak_columns);
            columns.retainAll(hedef_columns);
            // FIRMA_TANITIM always gets an extra ID column, read from the source row, and parse
            // turns a null ID into 1.
            if ("FIRMA_TANITIM".equalsIgnoreCase(copy.getTable_name())) {
                columns.add("ID");
            }
            var rs = kaynak.sql_kayitoku("select * from " + (isKaynakLite ? copy.getLite_table_name() :copy.getTable_name()));
            int pos = 0;
            while (rs.next()) {
                // The insert text is rebuilt for every row, with one ? per column.
                String sql = "INSERT INTO " + (isHedefLite ? copy.getLite_table_name() : copy.getTable_name()) + " (" + String.join(", ", columns) + ") VALUES (" + columns.stream().map(c -> "?").collect(Collectors.joining(", ")) + ")";
                try (var statement = hedef.prepareStatement(sql)) {
                    for (int i = 1; i <= columns.size(); i++) {
                        Object deger = parse(columns.get(i - 1), rs.getObject(columns.get(i - 1)));
                        // SQLite takes flags and dates as the text that SqliteDb writes.
                        if (isHedefLite && deger instanceof Boolean) deger = deger.toString();
                        else if (isHedefLite && deger instanceof Date) deger = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(deger);
                        statement.setObject(i, deger);
                    }
                    // Each row is its own one-statement batch and runs at once, so a failure
                    // affects only that row.
                    statement.addBatch();
                    statement.executeBatch();
                    pos++;
                    listener.Update(copy, max, pos);
                    try {
                        statement.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    // A failed row still advances pos, so positions count the rows attempted, and
                    // the loop moves on to the next row.
                    pos++;
                    listener.Error(copy, pos, ex.getMessage());
                    System.err.println(sql);
                    ex.printStackTrace();
                }
            }
            kaynak.BaglantiKapat(rs);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the value unchanged unless its column name matches one of the three cases below.
     */
    private Object parse(String key,Object o){
        if("hareket_doviz".equalsIgnoreCase(key)){
            // A hareket_doviz of TRY, in any letter case, becomes 1; other currency values pass
            // through.
            if(String.valueOf(o).equalsIgnoreCase("TRY")) return 1;
        }else if(key.endsWith("tarih_kayit") || key.endsWith("tarih_degisim")){
            // Matches a date, a time with six fractional digits, and a signed hh:mm offset;
            // String.valueOf(null) gives "null", which never matches. The fraction is cut to
            // milliseconds before parsing.
            String regex = "^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{6} [+-]\\d{2}:\\d{2}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(String.valueOf(o));
            if(matcher.matches()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS XXX");
                try{
                    // For example, .123456 +03:00 becomes .123 +03:00 to fit the SSS and XXX
                    // fields. A parse failure returns the original value.
                    return formatter.parse(String.valueOf(o).replaceAll("(\\.\\d{3})\\d{3}", "$1"));
                }catch(ParseException e) {
                    return o;
                }
            }
        }else if("ID".equalsIgnoreCase(key)){
            // Only a null ID becomes 1; any existing ID is kept.
            if(o == null) return 1;
        }
        return o;
    }

    /**
     * Reads only the result metadata of a one-row query, so an empty table still yields its column
     * names, in table order.
     */
    private List<String> getColumns(DB db,String tableName,boolean isLite) throws SQLException {
        // SQLite takes LIMIT 1, and the other server takes TOP 1.
        ResultSet rs = db.sql_kayitoku(isLite?"select * from " + tableName + " limit 1":"select top 1 * from " + tableName);
        var meta = rs.getMetaData();
        var columns = new ArrayList<String>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            columns.add(meta.getColumnName(i));
        }
        db.BaglantiKapat(rs);
        return columns;
    }
}
