package com.zalbetra.Gridview.Editable;

/**
 * Callback that answers yes or no for a cell, given its row, column and value.
 */
public interface EditListener
{
    boolean isCellEdit(int row, int column, Object value);
}
