/*
 * Cell editor for numeric cells, using a right-aligned JTextField. getTableCellEditorComponent
 * records the old value and the cell position, resets the border, and resolves the cell's class
 * and its String constructor; it returns no component when that lookup fails. stopCellEditing runs
 * isStop, which turns the text into the value getCellEditorValue returns, or marks the field red
 * and keeps editing. After a successful stop the listener receives the old value and the raw text.
 */
package com.zalbetra.Gridview.Editable;

import com.zalbetra.Gridview.Editable.Ayarlar.AyarlarTableModel;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class NumberTextEditor extends DefaultCellEditor {
    private JTextField textField;
    /**
     * Value handed back to the table. It is null from the start of each edit until isStop sets it.
     */
    private Object deger;
    private Object eskiDeger;
    private int row;
    private int column;

    private Class<?> type = null;

    /**
     * Parameter list for the single-String constructor looked up on the cell's class.
     */
    private Class<?>[] argTypes  = {String.class};
    private Constructor<?> constructor;
    private TableListeners.AramaTextActionListener listener;

    public NumberTextEditor(TableListeners.AramaTextActionListener listener) {
        this(new JTextField(), listener);
    }
    public NumberTextEditor(JTextField textField, TableListeners.AramaTextActionListener listener) {
        super(textField);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.textField = textField;
        this.listener = listener;
    }


    public boolean isStop(){

        // Commas become dots, so "3,5" and "3.5" both parse to 3.5.
        String s =((String)super.getCellEditorValue()).replace(",",".");
        // Text equal to the old value, normalised the same way, cancels editing.
        if(s.equals(String.valueOf(eskiDeger).replace(",", "."))){
            cancelCellEditing();
        }
        try {
            // Empty text stores "" only for String cells; any other class keeps deger null, so a
            // cleared Float cell gets null.
            if ("".equals(s)) {
                if(constructor.getDeclaringClass() == String.class){
                    deger = s;
                }
                return super.stopCellEditing();
            }
            // The text is parsed as Double whatever the cell's class is, so "12,5" becomes Double
            // 12.5 even in a Float column.
            deger = Double.parseDouble(s);
        }catch (Exception e){
            e.printStackTrace();
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
            return  false;
        }
        return super.stopCellEditing();
    }

    @Override
    public boolean stopCellEditing() {
        boolean end = isStop();
        if(end) {
            if (listener != null) {
                // The listener receives the typed text, not the parsed number, and an empty tag.
                listener.DuzenlemeBitti(eskiDeger, textField.getText(), column, row, "");
            }
        }
        return end;
    }

    @Override
    public Object getCellEditorValue() {
        return deger;
    }

    @Override
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column)  {
        this.eskiDeger =  value;
        this.deger = null;
        // a red border left by an earlier invalid value goes
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
        this.row = row;
        this.column  = column;

        try {
            // An AyarlarTableModel supplies a class per cell; any other model uses the column
            // class.
            if (table.getModel() instanceof AyarlarTableModel) {
                AyarlarTableModel tableModel = (AyarlarTableModel) table.getModel();
                type = tableModel.getRowClass(row, column);
            } else {
                type = table.getColumnClass(column);
            }

            // Object is treated as String so that the lookup finds String(String).
            if (type == Object.class) type = String.class;

            constructor = type.getConstructor(argTypes);

        }catch (Exception ex){
            // With no component, JTable's editCellAt does not start editing this cell.
            return null;
        }

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);

    }
}
