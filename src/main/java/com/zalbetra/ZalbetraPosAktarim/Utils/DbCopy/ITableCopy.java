/*
 * Holds the copy settings for one table: a label, the table's name on the main server and on
 * SQLite, the columns to leave out, and the check columns. The constructors chain down to the
 * five-argument one.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy;

import java.util.List;

public class ITableCopy {
    private final String name;
    private final String table_name;
    private final String  lite_table_name;
    private final List<String> nonCopyColumn;
    private final List<String> checkColumn;

    /**
     * Wraps each single column name in an immutable one-element list. An empty string still gives
     * a list holding "", and List.of rejects null.
     */
    public ITableCopy(String name, String table_name, String lite_table_name, String nonCopyColumn, String checkColumn) {
        this(name,table_name,lite_table_name, List.of(nonCopyColumn),List.of(checkColumn));
    }

    /**
     * Uses the same table name for both sides.
     */
    public ITableCopy(String name, String table_name, List<String> nonCopyColumn, List<String> checkColumn) {
        this(name, table_name, table_name, nonCopyColumn, checkColumn);
    }

    public ITableCopy(String name, String table_name, String lite_table_name, List<String> nonCopyColumn, List<String> checkColumn) {
        this.name = name;
        this.table_name = table_name;
        this.lite_table_name = lite_table_name;
        this.nonCopyColumn = nonCopyColumn;
        this.checkColumn = checkColumn;
    }

    public String getName() {
        return name;
    }

    public String getTable_name() {
        return table_name;
    }

    public String getLite_table_name() {
        return lite_table_name;
    }

    public List<String> getNonCopyColumn() {
        return nonCopyColumn;
    }

    public List<String> getCheckColumn() {
        return checkColumn;
    }
}
