/*
 * Shows a TableComboboxModel cell by handing its get_Item() value to the default text renderer;
 * any other value is drawn unchanged.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a TableComboboxModel cell as the text of its chosen option.
 */
public class ComboBoxRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Unwrapping before the super call keeps the default renderer's selection colours and
        // focus border, and a null item draws as an empty cell.
        if (value instanceof TableComboboxModel) value = ((TableComboboxModel) value).get_Item();
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
