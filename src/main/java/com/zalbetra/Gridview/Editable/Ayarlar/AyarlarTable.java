/*
 * Sets up an EditTable whose per-cell editing and painting come from AyarlarCellEditor and
 * AyarlarCellRenderer.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.Gridview.Editable.TableListeners;

public class AyarlarTable extends EditTable {

    public AyarlarTable(AyarlarTableModel model, TableListeners.CellCikisListener cellListener, final TableFocusListener focusListener) {
        super(model, cellListener);
        // Inherited editors and renderers are cleared first, so lookups reach the Object.class
        // entries below.
        ClearAllEditors();
        ClearAllRenderer();
        setDefaultEditor(Object.class, new AyarlarCellEditor(focusListener));
        setDefaultRenderer(Object.class, new AyarlarCellRenderer());
    }


    public AyarlarTable() {
        this(null, null, null);
    }
}
