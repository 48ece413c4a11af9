/*
 * Holds a search cell's current text, a text field and the listener for its search actions.
 * AyarlarTableModel shows the text in the grid and updates it on edits, while AyarlarCellEditor
 * builds the cell's editor from the listener.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.Gridview.Editable.TableListeners;

public class AramaModel implements Cloneable {
    private AramaTextField textField;
    private String def_value;
    private TableListeners.AramaTextActionListener actionListener;

    public AramaModel(AramaTextField textField, String def_value, TableListeners.AramaTextActionListener actionListener) {
        this.def_value = def_value;
        this.actionListener = actionListener;
        this.textField = textField;
    }

    /**
     * A new AramaTextField is created for each model built this way.
     */
    public AramaModel(String def_value, TableListeners.AramaTextActionListener actionListener) {
        this(new AramaTextField(), def_value, actionListener);
    }


    public TableListeners.AramaTextActionListener getActionListener() {
        return actionListener;
    }

    public void setDef_value(String def_value) {
        this.def_value = def_value;
    }

    public AramaTextField getTextField() {
        return textField;
    }

    public String getDef_value() {
        return def_value;
    }

    @Override
    public String toString() {
        return "AramaModel{" +
                "def_value='" + def_value + '\'' +
                '}';
    }


    /**
     * The clone keeps only the action listener. It starts with empty text and a new text field,
     * whatever text this model holds.
     */
    @Override
    public AramaModel clone() {
        return new AramaModel("", actionListener);
    }
}
