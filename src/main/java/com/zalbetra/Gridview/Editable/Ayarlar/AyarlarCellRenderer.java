/*
 * Picks a renderer for each cell and delegates painting to it. The choice comes from the class
 * AyarlarTableModel records for that cell, or from the column class for other EditTableModel
 * models: check boxes for Boolean, a combo box look for TableComboboxModel, plain text otherwise.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.EditTableModel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class AyarlarCellRenderer implements TableCellRenderer {

    /**
     * Replaced on each call for EditTableModel models, while other models reuse the last one
     * chosen.
     */
    private TableCellRenderer renderer;

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableModel model = table.getModel();
        if (model instanceof EditTableModel) {
            Class<?> row_class;
            if (model instanceof AyarlarTableModel) {
                row_class = ((AyarlarTableModel) model).getRowClass(row, column);
            } else {
                row_class = ((EditTableModel) model).getColumnClass(column);
            }
            if (row_class == Boolean.class) {
                renderer = new BooleanRenderer();
            } else if (row_class == TableComboboxModel.class) {
                renderer = new ComboBoxRenderer();
            } else {
                renderer = new DefaultTableCellRenderer();
            }
        }

        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
