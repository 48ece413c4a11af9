/*
 * Keeps a table whose cells may hold plain values, TableComboboxModel or AramaModel objects. The
 * superclass stores only display text, while items keeps the original objects and classes their
 * runtime classes, row by row in step with the superclass. Adding, setting, removing and clearing
 * update all of them. Rows can also be found by a string key, and a key by its row's first cell
 * text.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.EditTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AyarlarTableModel extends EditTableModel {
    /**
     * Key to row index, shifted down by removeRow.
     */
    private final LinkedHashMap<String, Integer> keysIndex = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> keysTitle = new LinkedHashMap<>();
    /**
     * Read by the cell editor and renderer to pick a cell's type.
     */
    private final ArrayList<ArrayList<Class<?>>> classes = new ArrayList<>();
    private final ArrayList<ArrayList<Object>> items = new ArrayList<>();
    /**
     * When true, each added row gets its 1-based row number as a new first cell.
     */
    private final boolean countIndex;
    private final String[] columnNames = null;


    public AyarlarTableModel(Object[][] data, String[] columnNames) {
        this(data, columnNames, false);
    }

    public AyarlarTableModel(Object[][] data, String[] columnNames, boolean countIndex) {
        // GetconvertData runs before super(), because the superclass must receive display values.
        // It converts a copy, so convertData still sees the models in the passed array.
        super(GetconvertData(data), columnNames);
        this.countIndex = countIndex;
        convertData(data);
    }


    /**
     * Row arrays are copied shallowly, so the model objects are shared with the caller's array.
     * Null input gives null.
     */
    private static Object[][] GetconvertData(Object[][] data) {
        if (data != null) data = Arrays.stream(data).map(Object[]::clone).toArray(Object[][]::new);
        if (data != null)
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[0].length; j++) {
                    Object item = data[i][j];
                    if (item instanceof TableComboboxModel) {
                        data[i][j] = ((TableComboboxModel) item).get_Item();
                    } else if (item instanceof AramaModel) {
                        data[i][j] = ((AramaModel) item).getDef_value();
                    }

                }
            }
        else return null;
        return data;
    }

    public void setClassList(HashMap<Integer, Class<?>> classList) {
        this.classList = classList;
    }

    public void setDefaults(HashMap<Integer, Object> defaults) {
        this.defaults = defaults;
    }

    /**
     * Records each cell's object and class, then overwrites the caller's array with display text.
     * Cells must be non-null, as getClass is called on each, and every row must be at least as
     * long as the first.
     */
    private void convertData(Object[][] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            ArrayList<Class<?>> my_items = new ArrayList<Class<?>>();
            ArrayList<Object> myData = new ArrayList<Object>();
            for (int j = 0; j < data[0].length; j++) {
                my_items.add(data[i][j].getClass());
                Object item = data[i][j];
                myData.add(item);
                if (item instanceof TableComboboxModel) {
                    data[i][j] = ((TableComboboxModel) item).get_Item();
                } else if (item instanceof AramaModel) {
                    data[i][j] = ((AramaModel) item).getDef_value();
                }

            }
            items.add(myData);
            classes.add(my_items);
        }
    }


    /**
     * Single-row form used by addRow: records the row and returns the same array rewritten to
     * display text.
     */
    private Object[] convertData(Object[] data) {
        ArrayList<Class<?>> my_items = new ArrayList<Class<?>>();
        ArrayList<Object> myData = new ArrayList<Object>();
        for (int i = 0; i < data.length; i++) {
            my_items.add(data[i].getClass());
            Object item = data[i];
            myData.add(item);
            if (item instanceof TableComboboxModel) {
                data[i] = ((TableComboboxModel) item).get_Item();
            } else if (item instanceof AramaModel) {
                data[i] = ((AramaModel) item).getDef_value();
            }
        }
        items.add(myData);
        classes.add(my_items);
        return data;
    }

    @Override
    public String[] getColumnNames() {
        return super.getColumnNames();
    }

    @Override
    public int getRowCount() {
        return super.getRowCount();
    }


    public void addRow(Object[] rowData) {
        if (countIndex) {
            ArrayList<Object> array = new ArrayList<>(Arrays.asList(rowData));
            // Example: with 2 rows, adding ["Dil", x] stores [3, "Dil", x].
            array.add(0, (getRowCount() + 1));
            super.addRow(convertData(array.toArray()));
        } else {
            super.addRow(convertData(rowData));
        }
    }

    /**
     * Example: with 4 rows, addRow("dil", ["Dil", combo]) maps dil to 4 and "Dil" to dil. A
     * repeated key or title overwrites the earlier entry.
     */
    public void addRow(String key, Object[] rowData) {
        keysIndex.put(key, getRowCount());
        keysTitle.put(String.valueOf(rowData[0]), key);
        if (countIndex) {
            ArrayList<Object> array = new ArrayList<>(Arrays.asList(rowData));
            array.add(0, (getRowCount() + 1));
            super.addRow(convertData(array.toArray()));
        } else {
            super.addRow(convertData(rowData));
        }
    }

    /**
     * Out-of-range cells report Object.class, which gives a text editor and the default renderer.
     */
    public Class<?> getRowClass(int row, int column) {
        try {
            return classes.get(row).get(column);
        } catch (Exception e) {
            return Object.class;
        }
    }

    /**
     * The superclass takes the display value first, then the stored object follows. A combo box
     * cell selects the matching option and fires EditEnd with the new text, a search cell takes
     * the text, and any other cell replaces its item.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        super.setValueAt(aValue, row, column);
        Object data = getValue(row, column);
        if (data instanceof TableComboboxModel) {
            TableComboboxModel model = (TableComboboxModel) data;
            model.set_Item(aValue.toString());
            items.get(row).set(column, data);
            if (model.getListener() != null)
                model.getListener().EditEnd("", aValue.toString(), column, row, "");
        } else if (data instanceof AramaModel) {
            ((AramaModel) data).setDef_value(aValue.toString());
            items.get(row).set(column, data);
        } else {
            items.get(row).set(column, aValue);
        }
        // The class comes from the item before the edit, so a plain cell keeps its recorded class
        // and its editor type.
        if (aValue != null && data != null) {
            classes.get(row).set(column, data.getClass());
        }
    }

    /**
     * For a model object, the display text is then pushed through setValueAt, which also sets that
     * model's selection and fires a combo box listener.
     */
    public void setValue(Object value, int row, int column) {
        items.get(row).set(column, value);
        classes.get(row).set(column, value.getClass());
        if (value instanceof TableComboboxModel) {
            setValueAt(((TableComboboxModel) value).get_Item(), row, column);
        } else if (value instanceof AramaModel) {
            setValueAt(((AramaModel) value).getDef_value(), row, column);
        }
    }


    @Override
    public void ClearAll() {
        super.ClearAll();
        items.clear();
        classes.clear();
        keysIndex.clear();
        keysTitle.clear();
    }

    /**
     * Model objects become their text before the superclass formater, when set, formats the value
     * for the column.
     */
    public Object getValueAt(int row, int column) {
        Object value = super.getValue(row, column);
        if (value instanceof TableComboboxModel) {
            value = ((TableComboboxModel) value).get_Item();
        } else if (value instanceof AramaModel) {
            value = ((AramaModel) value).getDef_value();
        }

        return formater == null ? value : formater.format(column, value);
    }

    public int getIndexForKey(String key) {
        return keysIndex.getOrDefault(key, -1);


    }

    /**
     * Returns the live map, so changes made by callers affect this model.
     */
    public LinkedHashMap<String, String> getKeysTitle() {
        return keysTitle;
    }

    public HashMap<String, Integer> getKeysIndex() {
        return keysIndex;
    }

    /**
     * Returns the stored object, so combo box and search cells give their model, not their text.
     */
    public Object getValue(int row, int column) {
        return items.get(row).get(column);
    }

    /**
     * The cast is unchecked, so a wrong tip fails only where the caller uses the result.
     */
    public <T> T getValue(int row, int column, Class<T> tip) {
        return (T) items.get(row).get(column);
    }

    public void removeRow(int row) {
        super.removeRow(row);
        items.remove(row);
        if (row < classes.size()) {
            classes.remove(row);
        }
        // The removed row's key goes, and the keys of the rows after it move up one.
        keysTitle.values().removeIf(key -> keysIndex.getOrDefault(key, -1) == row);
        // keysTitle is cleaned first because its lookup needs this entry. Example: keys a, b and c
        // at 0, 1 and 2; removing row 1 drops b and moves c to 1.
        keysIndex.values().removeIf(index -> index == row);
        keysIndex.replaceAll((key, index) -> index > row ? index - 1 : index);
    }

}
