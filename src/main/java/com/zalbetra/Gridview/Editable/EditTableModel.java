/*
 * Grid model that adds per-column classes, default values for new rows, editability rules and a
 * row-as-map view to FormatterGridViewModel. Rows live in the inherited dataVector: getValue reads
 * the raw stored value, and getItems and iterator turn each row into a name-to-value map keyed by
 * the local columnNames copy, which addColumn keeps in step. isCellEditable asks an EditListener
 * when one is set, and otherwise uses the edits flags. YeniSatirEkle appends a row built from
 * defaults unless is_satir_ekle is false.
 */
package com.zalbetra.Gridview.Editable;

import com.zalbetra.Gridview.Editable.Ayarlar.AramaModel;
import com.zalbetra.Gridview.Editable.Ayarlar.TableComboboxModel;
import com.zalbetra.Gridview.FormatterGridViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class EditTableModel extends FormatterGridViewModel implements Iterable<LinkedHashMap<String, Object>> {

    /**
     * Maps a column index to its declared class; getColumnClass uses it before looking at any
     * data.
     */
    protected HashMap<Integer, Class<?>> classList;
    /**
     * Maps a column index to the value that YeniSatirEkle puts in new rows; a column with no entry
     * gets null.
     */
    protected HashMap<Integer, Object> defaults;
    private EditListener editListener;
    /**
     * Maps a column index to whether it is editable. Key -1 is the fallback for columns that are
     * not listed.
     */
    private HashMap<Integer, Boolean> edits = new HashMap<>();
    /**
     * Kept alongside the superclass names because getItems takes its map keys from it.
     */
    private String columnNames[] = null;
    private boolean is_satir_ekle = true;

    public EditTableModel(Object data[][], String[] columnNames) {
        this(data, columnNames, new HashMap<>());
    }

    public EditTableModel(Object data[][], String[] columnNames, HashMap<Integer, Class<?>> classList) {
        this(data, columnNames, classList, new HashMap<>());
        this.classList = classList;
        this.columnNames = columnNames;
    }

    public EditTableModel(Object data[][], String[] columnNames, HashMap<Integer, Class<?>> classList, HashMap<Integer, Object> defaults) {
        super(data, columnNames);
        this.defaults = defaults;
        this.classList = classList;
        this.columnNames = columnNames;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public void setIs_satir_ekle(boolean is_satir_ekle) {
        this.is_satir_ekle = is_satir_ekle;
    }

    public boolean isIs_satir_ekle() {
        return is_satir_ekle;
    }

    @Override
    public int getRowCount() {
        return super.getRowCount();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The declared class wins. Otherwise the class of row 0's value is used, and Object is
        // used for a null value or an empty model. Example: column 2 undeclared with row 0 holding
        // a Double gives Double.class, so the table's Double renderer applies.
        Class<?> clas = classList.getOrDefault(columnIndex, null);
        if(clas == null) {
            if (getRowCount() != 0) {
                Object o = getValueAt(0, columnIndex);
                return o == null ? Object.class : o.getClass();

            }
            clas = Object.class;
        }

        return clas;
    }

    /**
     * The stored value; getValueAt returns it formatted.
     */
    public Object getValue(int row, int column)  {
        return  ((Vector<?>) dataVector.elementAt(row)).elementAt(column);
    }


    @Override
    public boolean isCellEditable(int row, int column) {
        // Lookup order is listener, then the column's flag, then the -1 flag, then true. Example:
        // edits {-1:false, 3:true} makes only column 3 editable.
        return editListener != null ? editListener.isCellEdit(row, column, getValue(row, column)) : edits.getOrDefault(column, edits.getOrDefault(-1, true));
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setEdits(int column, boolean value) {
        if(edits.containsValue(column)){
            edits.replace(column, value);
        }else {
            edits.put(column, value);
        }
    }

    public void YeniSatirEkle(){
        if(!is_satir_ekle)return;
        // One value per column: AramaModel and TableComboboxModel defaults are cloned so that rows
        // never share one instance. Other defaults are inserted by reference.
        Object[] arr = new Object[getColumnCount()];
        for (int i = 0; i < arr.length; i++) {
            Object o = defaults.getOrDefault(i, null);
            if (o instanceof AramaModel) {
                o = ((AramaModel) o).clone();
            } else if (o instanceof TableComboboxModel){
                o = ((TableComboboxModel) o).clone();
            }
            arr[i] = o;
        }
        addRow(arr);
    }

    @Override
    public void removeRow(int row) {
        // Works on dataVector directly and reports a deletion of exactly that one row.
        dataVector.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }

    public void ClearAll(){
        // Removes every row but keeps the columns, then reports a full data change.
        dataVector.clear();
        fireTableDataChanged();
    }

    @Override
    public void addColumn(Object columnName) {
        super.addColumn(columnName);
        // A null name array starts empty, so the first added column yields a one-element array.
        ArrayList<String> item= columnNames == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(columnNames));
        item.add(columnName.toString());
        columnNames =  item.toArray(new String[0]);
    }

    @Override
    public Iterator<LinkedHashMap<String, Object>> iterator() {
        // Iterates over a list built at call time, so later model changes do not appear in it.
        return getItems().iterator();
    }

    public List<LinkedHashMap<String,Object>> getItems(){
        List<LinkedHashMap<String,Object>> items = new ArrayList<LinkedHashMap<String, Object>>();
        LinkedHashMap<String,Object> item;
        // Each row becomes a LinkedHashMap in column order that holds raw stored values. With
        // duplicate names, the later column's value replaces the earlier one under the shared key.
        // With zero rows the result is an empty list.
        for (int i =0; i< getRowCount(); i++){
            item = new LinkedHashMap<String, Object>();
            for (int j = 0; j< columnNames.length; j++ ){
                item.put(columnNames[j], getValue(i,j));
            }
            items.add(item);
        }

        return items;
    }
}
