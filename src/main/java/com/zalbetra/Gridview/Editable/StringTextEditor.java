/*
 * Plain text-cell editor: it shows the value's text and, after a successful stop, reports the old
 * value and the new text to its listener, which must not be null.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class StringTextEditor extends DefaultCellEditor {
    private JTextField textField;
    private Object deger;
    private int row;
    private int column;

    private TableListeners.AramaTextActionListener listener;

    public StringTextEditor(TableListeners.AramaTextActionListener listener) {
        this(new JTextField(), listener);
    }

    public StringTextEditor(JTextField textField, TableListeners.AramaTextActionListener listener) {
        super(textField);
        this.textField = textField;
        this.listener = listener;
    }


    @Override
    public boolean stopCellEditing() {
       // The listener is called only when the superclass accepted the stop. It receives the value
       // the cell held when editing began.
       boolean end = super.stopCellEditing();
       if(end){
            listener.DuzenlemeBitti(deger, textField.getText(), column, row, "");
       }
       return end;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        this.deger =  value;
        this.row = row;
        this.column  = column;


        // A null value shows as empty text.
        textField.setText(value == null ? "" : value.toString());

        return textField;
    }
}
