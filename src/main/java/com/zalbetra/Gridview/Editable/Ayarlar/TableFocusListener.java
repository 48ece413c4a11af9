/*
 * Callback that AyarlarCellEditor calls when a cell editor gains focus, with focus true, or loses
 * it, with focus false.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import java.awt.event.FocusEvent;

import javax.swing.JTable;

public abstract class TableFocusListener {
    public abstract void Focus(JTable table, Object value, boolean isSelected, int row, int column, FocusEvent e, boolean focus);
}
