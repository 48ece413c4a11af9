package com.zalbetra.Gridview.Editable;

import com.zalbetra.Gridview.Editable.Ayarlar.AyarlarTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

/**
 * The reverse of CellGecisAction: moves the selection to the previous visible, editable cell, right
 * to left and then up. CikaBilirmi can keep the selection where it is.
 */
public class CellGeriGel extends CellGecisAction {
    public CellGeriGel(EditTable table, TableListeners.CellCikisListener listener) {
        super(table, listener);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int col = table.getSelectedColumn();
        int row = table.getSelectedRow();
        int colCount = table.getColumnCount();

        if (table.isEditing()) {
            boolean edit = (listener == null || listener.CikaBilirmi(row, col, getEditValue())) && table.getCellEditor().stopCellEditing();
            if (!edit && !(table.getModel() instanceof AyarlarTableModel)) {
                if (!table.isEditing()) table.satir_git(row, col);
                ((JComponent) table.getEditorComponent()).setBorder(new LineBorder(Color.red));
                return;
            }
        }

        TableColumnModel model = table.getColumnModel();
        // Skips hidden and non-editable cells. Before the first column it wraps to the last column
        // of the previous row; before the first row the selection stays put.
        do {
            col--;
            if (col < 0) {
                col = colCount - 1;
                row--;
            }
        } while (row >= 0 && ((model.getColumn(col).getMaxWidth() == 0) || !table.isCellEditable(row, col)));

        if (row >= 0 && (!(table.getModel() instanceof AyarlarTableModel) || !isAyarlarCheck)) {
            table.satir_git(row, col);
        }
    }
}
