/*
 * Chooses a Swing editor for each cell from the class recorded for that cell, not for the whole
 * column, and hands every editing call to it. getTableCellEditorComponent builds a new inner
 * editor on each call and stores it in the shared editor field, and the other methods delegate to
 * that field. The returned component also commits its edit when it loses focus and reports focus
 * changes to the optional TableFocusListener.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.AramaTextEditor;
import com.zalbetra.Gridview.Editable.ComboBoxEditor;
import com.zalbetra.Gridview.Editable.EditTableModel;
import com.zalbetra.Gridview.Editable.NumberTextEditor;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class AyarlarCellEditor extends AbstractCellEditor implements TableCellEditor {
    /**
     * Set by each getTableCellEditorComponent call, so the delegating methods need that call to
     * have happened first. JTable asks for the component before it registers its own listener, so
     * that listener reaches this inner editor.
     */
    protected TableCellEditor editor;
    protected TableFocusListener tableFocusListener = null;

    public AyarlarCellEditor() {
        this(null);
    }

    public AyarlarCellEditor(TableFocusListener tableFocusListener) {
        this.tableFocusListener = tableFocusListener;
    }

    /**
     * Returns null while no inner editor has been built.
     */
    public Object getCellEditorValue() {
        if (editor != null)
            return editor.getCellEditorValue();
        return null;
    }

    public boolean stopCellEditing() {
        return editor.stopCellEditing();
    }

    public void cancelCellEditing() {
        editor.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }

    public Component getTableCellEditorComponent(final JTable table, Object value,
                                                 boolean isSelected, final int row, final int column) {

        // With any other model, the editor from the previous call is kept.
        if (table.getModel() instanceof EditTableModel) {
            EditTableModel model = (EditTableModel) table.getModel();
            Class<?> row_class;
            // An AyarlarTableModel knows the class of each cell, so one column can mix check
            // boxes, combo boxes and text; other models give only one class per column.
            if (table.getModel() instanceof AyarlarTableModel) {
                row_class = ((AyarlarTableModel) table.getModel()).getRowClass(row, column);
            } else {
                row_class = model.getColumnClass(column);
            }
            // The stored TableComboboxModel, not its display text, supplies the option list.
            if (row_class == TableComboboxModel.class) {
                TableComboboxModel data = (TableComboboxModel) model.getValue(row, column);
                editor = new ComboBoxEditor(data.getValues(), null);
            } else if (row_class == AramaModel.class && table.getModel() instanceof AyarlarTableModel) {
                AramaModel aramaModel = ((AyarlarTableModel) table.getModel()).getValue(row, column, AramaModel.class);
                editor = new AramaTextEditor(aramaModel.getActionListener());

            } else if (row_class == Boolean.class) {
                JCheckBox checkbox = new JCheckBox();
                checkbox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                editor = new DefaultCellEditor(checkbox);
            } else if (Number.class.isAssignableFrom(row_class)) {
                editor = new NumberTextEditor(null);
            } else {
                editor = new DefaultCellEditor(new JTextField());
            }
        }

        JComponent component = (JComponent) editor.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Leaving the cell, for example by clicking another component, commits the value instead
        // of leaving the editor open.
        component.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                // The row and column check stops an old component from ending an edit that has
                // since moved to another cell.
                if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
                    table.getCellEditor().stopCellEditing();
                }
                if (AyarlarCellEditor.this.tableFocusListener != null)
                    tableFocusListener.Focus(table, value, isSelected, row, column, e, false);
            }

            @Override
            public void focusGained(FocusEvent e) {
                if (AyarlarCellEditor.this.tableFocusListener != null)
                    tableFocusListener.Focus(table, value, isSelected, row, column, e, true);
            }
        });
        return component;
    }

}
