/*
 * Table cell editor backed by a MyCombo text box over a fixed list of items. Opening a cell
 * records its row, column and original value, and a successful stopCellEditing sends that value
 * and the box's text to the listener's EditEnd.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ComboBoxEditor extends DefaultCellEditor
{
    private Object deger;
    int row , column;
    private JTextField combo;
    private TableListeners.ComboBoxActionListener listener;

    public ComboBoxEditor(String[] items, TableListeners.ComboBoxActionListener listener)
    {
        this(getComboBox(items));
        this.listener = listener;
    }

    /**
     * This constructor leaves listener null, so no EditEnd is sent.
     */
    public ComboBoxEditor(JTextField comboBox)
    {
        super(comboBox);
        this.combo = comboBox;
    }

    private static JTextField getComboBox(String[] item)
    {
        // MyCombo is passed as a JTextField, and Arrays.asList wraps the array without copying it.
        return new MyCombo(Arrays.asList(item));
    }


    @Override
    public boolean stopCellEditing()
    {
        boolean end = super.stopCellEditing();
        if(end && listener != null)
        {
            listener.EditEnd(deger , combo.getText() , column , row , "");
        }
        return end;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        this.row = row;
        this.column = column;
        this.deger = value;
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
