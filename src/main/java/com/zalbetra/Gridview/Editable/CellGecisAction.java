/*
 * Action that moves the table to the next visible, editable cell, left to right and then down,
 * after first closing the current editor. A CellCikisListener can refuse leaving the cell through
 * CikaBilirmi; on refusal the editor gets a red border and nothing moves. Past the last row, a new
 * row is added if the EditTableModel allows it, otherwise the selection stays. For an
 * AyarlarTableModel with isAyarlarCheck set, the move is skipped.
 */
package com.zalbetra.Gridview.Editable;

import com.zalbetra.Gridview.Editable.Ayarlar.AyarlarTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

public class CellGecisAction extends AbstractAction {
    public static final String ActionKey = "Action.NextCell";
    protected EditTable table;
    protected TableListeners.CellCikisListener listener;
    /**
     * When true, an AyarlarTableModel table neither moves nor gets new rows.
     */
    protected boolean isAyarlarCheck = true;

    public CellGecisAction(EditTable table, TableListeners.CellCikisListener listener) {
        this.table = table;
        this.listener = listener;
    }

    public void setAyarlarCheck(boolean ayarlarCheck) {
        isAyarlarCheck = ayarlarCheck;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int col = table.getSelectedColumn();
        int row = table.getSelectedRow();
        int colCount = table.getColumnCount();
        int rowCount = table.getRowCount();

        if (table.isEditing()) {
            // The listener is asked first, and stopCellEditing runs only if it agrees. On refusal
            // the editor stays open, unmoved, with a red border, except for AyarlarTableModel.
            boolean edit = (listener == null || listener.CikaBilirmi(row, col, table.isEditing() ? getEditValue() : table.getValueAt(row, col))) && table.getCellEditor().stopCellEditing();
            if (!edit && !(table.getModel() instanceof AyarlarTableModel)) {
                if (!table.isEditing()) table.satir_git(row, col);
                ((JComponent) table.getEditorComponent()).setBorder(new LineBorder(Color.red));
                return;
            }
        }

        // Asked again with the stored value once the editor is closed; skipped when nothing is
        // selected, since row or column is then -1.
        if (row < rowCount && col < colCount && 0 <= row && 0 <= col && listener != null && !listener.CikaBilirmi(row, col, table.isEditing() ? getEditValue() : table.getValueAt(row, col))) {
            if (table.isEditing())
                ((JComponent) table.getEditorComponent()).setBorder(new LineBorder(Color.red));
            return;
        }

        TableColumnModel model = table.getColumnModel();
        // Steps right, wrapping to the next row and passing hidden (max width 0) and non-editable
        // cells; with 3 columns, (0,2) goes to (1,0).
        do {
            col++;
            if (col >= colCount) {
                col = 0;
                row++;
            }
        } while (row < rowCount && col < colCount && ((model.getColumn(col).getMaxWidth() == 0) || !table.isCellEditable(row, col)));

        if (row >= rowCount && (!(table.getModel() instanceof AyarlarTableModel) || !isAyarlarCheck)) {
            // Past the last row: add a row if the model allows it, otherwise stay on the current
            // cell.
            if (table.getModel() instanceof EditTableModel && ((EditTableModel) table.getModel()).isIs_satir_ekle())
                ((EditTableModel) table.getModel()).YeniSatirEkle();
            else {
                row = table.getSelectedRow();
                col = table.getSelectedColumn();
            }
        }
        if (!(table.getModel() instanceof AyarlarTableModel) || !isAyarlarCheck) {
            table.satir_git(row, col);
        }
    }

    /**
     * Reads the editor's uncommitted value by component type: the text, the selected item or the
     * check state, else the cell editor's own value.
     */
    protected Object getEditValue() {
        Component component = table.getEditorComponent();
        if (component instanceof JTextField)
            return ((JTextField) component).getText();
        else if (component instanceof JComboBox)
            return ((JComboBox) component).getSelectedItem();
        else if (component instanceof JCheckBox)
            return ((JCheckBox) component).isSelected();
        else
            return table.getCellEditor().getCellEditorValue();
    }
}
