package com.zalbetra.Gridview;

import java.awt.Color;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Table model of the grids: values pass through an optional GridviewFormat, rows may carry a
 * colour, and SelectRows holds the selected model rows of a Gridview in selection mode.
 */
public class FormatterGridViewModel extends DefaultTableModel
{
    protected GridviewFormat formater;
    public final List<Integer> SelectRows = new ArrayList<>();
    /**
     * Colours are kept per row object, so they follow their row when rows are removed or sorted.
     */
    private final IdentityHashMap<Object, Color> rowColors = new IdentityHashMap<>();

    /**
     * A ticked Boolean cell selects its row, an unticked one drops it.
     */
    private final TableModelListener tableListener = e ->
    {
        if (e.getType() != TableModelEvent.UPDATE || e.getColumn() == TableModelEvent.ALL_COLUMNS) return;
        for (int row = e.getFirstRow(); row <= e.getLastRow() && row < getRowCount(); row++)
        {
            Object value = super.getValueAt(row, e.getColumn());
            if (!(value instanceof Boolean)) continue;
            SelectRows.remove(Integer.valueOf(row));
            if ((Boolean) value) SelectRows.add(row);
        }
    };

    public FormatterGridViewModel(Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
    }

    public void setFormater(GridviewFormat formater)
    {
        this.formater = formater;
    }

    /**
     * The formatter applies only on reads through this method; the stored value stays as it is.
     */
    @Override
    public Object getValueAt(int row, int column)
    {
        return formater == null ? super.getValueAt(row, column) : formater.format(column, super.getValueAt(row, column));
    }

    public void SetSelect(int[] rows)
    {
        SelectRows.clear();
        for (int row : rows) SelectRows.add(row);
    }

    public List<Integer> getSelectRows()
    {
        return SelectRows;
    }

    public void SecimiTemizle()
    {
        SelectRows.clear();
        for (Object row : dataVector)
            for (int i = 0; i < ((Vector<?>) row).size(); i++)
                if (Boolean.TRUE.equals(((Vector<?>) row).get(i))) ((Vector<Object>) row).set(i, false);
        fireTableDataChanged();
    }

    public void AddTableListener()
    {
        RemoveListener();
        addTableModelListener(tableListener);
    }

    public void RemoveListener()
    {
        removeTableModelListener(tableListener);
    }

    public void addRow(Color color, Object[] rowData)
    {
        addRow(rowData);
        rowColors.put(dataVector.lastElement(), color);
    }

    /**
     * Null for a row without a colour or an index outside the rows.
     */
    public Color getRowColor(int row)
    {
        return row < 0 || row >= dataVector.size() ? null : rowColors.get(dataVector.elementAt(row));
    }

    public static Vector<Object> convertToVector(Object[] anArray)
    {
        return DefaultTableModel.convertToVector(anArray);
    }
}
