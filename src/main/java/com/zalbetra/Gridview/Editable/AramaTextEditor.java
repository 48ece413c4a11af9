/*
 * Table cell editor that edits through an AramaTextField and reports each finished edit to an
 * AramaTextActionListener. getTableCellEditorComponent loads the cell's value, row, column and
 * listener into the field, and stopCellEditing then passes the original value and the typed text
 * to DuzenlemeBitti.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class AramaTextEditor extends DefaultCellEditor
{
    private  AramaTextField text;
    private long time = 0;
    private TableListeners.AramaTextActionListener listener;
    private Object deger;

    public AramaTextEditor(TableListeners.AramaTextActionListener listener)
    {
        this(new AramaTextField(listener , false) , listener);
    }

    public AramaTextEditor(AramaTextField text, TableListeners.AramaTextActionListener listener)
    {
        super(text);
        this.text = text;
        // Registering itself makes the field skip its own Enter report, which leaves that report
        // to stopCellEditing.
        text.setEditor(this);
        this.listener = listener;
    }

    @Override
    public boolean stopCellEditing()
    {
        boolean end = super.stopCellEditing();
        // A report is dropped if it comes under 500 ms after the last one, though editing still
        // stops.
        if(end && listener != null && System.currentTimeMillis() - time > 500 )
        {
            time = System.currentTimeMillis();
            listener.DuzenlemeBitti(deger , text.getText() , text.getColumn() , text.getRow() , "");
        }
        return end;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        deger = value;
        text.initVariable(value , row , column , listener);
        text.setText(value == null ? "" : value.toString());
        return text;
    }
}
