/*
 * Callback pair that reports a table copy's row progress and any per-row failures.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils.DbCopy;

public interface CopyListener {
    void Update(ITableCopy copy, int max, int pos);
    void Error(ITableCopy copy, int pos, String message);
}
