/*
 * Holds a combo box cell's options and its selected item, def_value, which AyarlarTableModel shows
 * as text and updates on edits. indexs maps each option to a number, which getSelectIndex reads
 * back for the selection. That number is the option's position for array options, or the enum
 * value for MyEnum options.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.TableListeners;

import java.util.Arrays;
import java.util.HashMap;

public class TableComboboxModel implements Cloneable {
    /**
     * False only when built by the String constructor.
     */
    private boolean returnIndex = true;
    final private HashMap<Object, Integer> indexs = new HashMap<>();
    private Object def_value;
    private final Object[] values;
    private final TableListeners.ComboBoxActionListener listener;
    private boolean isSort = false;

    /**
     * A default not among the options falls back to the first one, so options A and B with default
     * C select A. A repeated option keeps its last position in indexs.
     */
    public TableComboboxModel(Object def_value, Object[] values, TableListeners.ComboBoxActionListener listener) {
        this.def_value = Arrays.asList(values).indexOf(def_value) < 0 ? values[0] : def_value;
        this.values = values;
        this.listener = listener;
        for (int i = 0; i < values.length; i++) {
            indexs.put(values[i], i);
        }
    }

    public TableComboboxModel(int def_index, Object[] values, TableListeners.ComboBoxActionListener listener) {
        this(values[def_index], values, listener);
    }

    public TableComboboxModel(int def_index, Object... values) {
        this(values[def_index], values, null);
    }

    /**
     * A String default with varargs options comes here instead of to the index constructors.
     */
    public TableComboboxModel(String def_value, Object... values) {
        this(def_value, values, null);
        returnIndex = false;
    }

    /**
     * Example: options with values 10 and 20 and a def_value of 20 select the second title, and
     * getSelectIndex then gives 20, not 1. With no match, the first title is used.
     */
    public TableComboboxModel(int def_value, MyEnum[] myEnum, TableListeners.ComboBoxActionListener listener) {
        values = new String[myEnum.length];
        for (int i = 0; i < myEnum.length; i++) {
            MyEnum item = myEnum[i];
            values[i] = item.getTitle();
            indexs.put(item.getTitle(), item.getValue());
            if (item.getValue() == def_value)
                this.def_value = item.getTitle();
        }
        this.listener = listener;
        if (this.def_value == null) this.def_value = myEnum[0].getTitle();
    }

    public TableComboboxModel setSort(boolean sort) {
        isSort = sort;
        return this;
    }

    /**
     * Gives -1 when the selection is text that matches no option.
     */
    public int getSelectIndex() {
        return indexs.getOrDefault(def_value, -1);
    }

    public boolean isReturnIndex() {
        return returnIndex;
    }

    /**
     * Options are matched by toString. A match stores the option object itself, so "3" among
     * Integer options stores the Integer 3, and no match stores the text.
     */
    public void set_Item(String def_value) {
        if (this.def_value instanceof String && findIndex(def_value) < 0) {
            this.def_value = def_value;
        } else {
            int index = findIndex(def_value);
            this.def_value = index < 0 ? def_value : values[index];
        }
    }

    private int findIndex(String def_value) {
        for (int index = 0; index < values.length; index++) {
            if (values[index].toString().equals(def_value))
                return index;
        }
        return -1;
    }


    public String get_Item() {
        return def_value.toString();
    }

    public Object getDef_value() {
        return def_value;
    }

    public String[] getValues() {
        // Sort mode returns the option texts sorted. The stored order and positions do not
        // change.
        return isSort ? Arrays.stream(values).map(Object::toString).sorted().toArray(String[]::new) : Arrays.stream(values).map(Object::toString).toArray(String[]::new);
    }

    public TableListeners.ComboBoxActionListener getListener() {
        return listener;
    }

    @Override
    public String toString() {
        return "TableComboboxModel{" +
                "def_value='" + def_value + '\'' +
                ", values=" + Arrays.toString(values) +
                ", index=" + getSelectIndex() +
                '}';
    }


    @Override
    public TableComboboxModel clone() {
        // The clone shares the options array and the listener, and copies returnIndex, isSort and
        // indexs, so enum values stay enum values.
        TableComboboxModel kopya = new TableComboboxModel(def_value, values, listener);
        kopya.indexs.putAll(indexs);
        kopya.returnIndex = returnIndex;
        kopya.isSort = isSort;
        return kopya;
    }
}
