/*
 * Renders a Boolean table cell as a centred check box; the tick and the colours are set again for
 * each cell, so one instance can draw every cell of a column.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as the centred check box that AyarlarCellEditor edits it with.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

    public BooleanRenderer() {
        // Centring is set once here because nothing in getTableCellRendererComponent changes the
        // alignment.
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        // Only Boolean.TRUE ticks the box, so null, FALSE and any non-Boolean value all draw an
        // empty box.
        setSelected(Boolean.TRUE.equals(value));
        return this;
    }
}
