/*
 * Opens a 500 by 500 window with a Gridview in a scroll pane, whose title-built model is then
 * replaced by a five-row, three-column EditTableModel.
 */
package com.zalbetra.Gridview;

import com.zalbetra.Gridview.Editable.EditTableModel;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class MainTest
{
    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        EditTableModel model = new EditTableModel(new Object[][]{
                {"Test", "Test", "Test"},
                {"Test", "Test", "Test"},
                {"Test", "Test", "Test"},
                {"Test", "Test", "Test"},
                {"Test", "Test", "Test"}
        }, new String[]{"Test 1", "Test 2", "Test3"});
        // Replacing the model afterwards also drops the constructor's Boolean-based editing rule.
        Gridview gridview = new Gridview("Test 1", "Test 2", "Test3");
        // EditTableModel matches neither name in setModel, so it is installed directly, and the
        // grid's tableModel field follows it.
        gridview.setModel(model);
        JScrollPane pane = new JScrollPane();
        pane.setViewportView(gridview);
        frame.add(pane);
        frame.setSize(500, 500);
        frame.setVisible(true);

    }
}
