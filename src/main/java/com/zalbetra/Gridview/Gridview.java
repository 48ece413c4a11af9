/*
 * JTable subclass that keeps a FormatterGridViewModel in tableModel and fills it either from
 * titles and AddRow calls or from a ResultBuilder reading a JDBC ResultSet. Reading goes through
 * the private listener, which appends each projected row to tableModel, refreshes the table and
 * reports the row count to the optional loading listener; Read then turns on an automatic row
 * sorter. Row selection reaches tableModel only after setSelect(true), with view rows mapped to
 * model rows once a sorter exists, and getBuilder copies those selected rows back into the
 * builder. veriGetir reads from the builder's full-row store whenever a builder exists.
 */
package com.zalbetra.Gridview;

import com.zalbetra.Gridview.Editable.EditTableModel;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class Gridview extends JTable
{
    /**
     * Gate for the selection listener; while false, selection changes are not forwarded and
     * getBuilder leaves the builder's selected rows as they were.
     */
    private boolean isSelect = false;
    /**
     * Kept so SetTitle can reapply it to a model it creates.
     */
    private GridviewFormat formatter;
    private String[] titles;
    /**
     * Source of rows for Read and veriGetir; set by setBuilder, the ResultBuilder constructor or
     * veritabani_oku, and null otherwise.
     */
    private ResultBuilder builder;
    /**
     * Target of all row, title and selection calls; setModel keeps it in step with the installed
     * model, except for an exact DefaultTableModel, whose contents are copied here instead.
     */
    private FormatterGridViewModel tableModel;
    private GridViewYukleniyorListener yukleniyorListener;

    public void setYukleniyorListener(GridViewYukleniyorListener yukleniyorListener)
    {   // tablo yükleme olaylarını yakalar.
        this.yukleniyorListener = yukleniyorListener;
    }

    /**
     * Moves the enclosing viewport by the least amount that shows the whole cell on each axis, and
     * does nothing when the table's parent is not a JViewport.
     */
    public void scrollCellToView(int rowIndex, int vColIndex)
    {
        if (getParent() instanceof JViewport)
        {
            JViewport viewport = (JViewport) getParent();

            // This rectangle is relative to the table where the
            // northwest corner of cell (0,0) is always (0,0).
            Rectangle rect = getCellRect(rowIndex, vColIndex, true);

            // The location of the view relative to the table
            Rectangle viewRect = viewport.getViewRect();

            int x = viewRect.x;
            int y = viewRect.y;
            if (rect.x < viewRect.x || rect.x > viewRect.x + viewRect.width - rect.width)
            {
                // Example: view x 0 and width 300, cell x 350 and width 100; 350 exceeds
                // 0+300-100=200, so x becomes 350-300+100=150 and the view's right edge 450 meets
                // the cell's right edge.
                if (rect.x < viewRect.x)
                    x = rect.x;
                else if (rect.x > viewRect.x + viewRect.width - rect.width)
                    x = rect.x - viewRect.width + rect.width;
            }

            if (rect.y < viewRect.y || rect.y > viewRect.y + viewRect.height - rect.height)
            {
                if (rect.y < viewRect.y)
                    y = rect.y;
                else if (rect.y > viewRect.y + viewRect.height - rect.height)
                    y = rect.y - viewRect.height + rect.height;
            }

            viewport.setViewPosition(new Point(x, y));
        }
    }

    public String[] getTitles()
    {
        return titles;
    }

    public Gridview()
    {
        super();

        // The anonymous model lets a column be edited only when row 0 holds a Boolean in that
        // column; all other columns stay read-only.
        setModel(new EditTableModel(null, null)
        {
            public boolean isCellEditable(int row, int column)
            {
                return (((Vector) dataVector.elementAt(0)).elementAt(column) instanceof Boolean);
            }
        });
        // The anonymous model's class name matches neither special case in setModel, so it was
        // installed directly and is read back here.
        tableModel = (FormatterGridViewModel) getModel();
        getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    public Gridview(String... titles)
    {
        super();
        this.titles = titles;

        setModel(new EditTableModel(null, titles)
        {
            public boolean isCellEditable(int row, int column)
            {
                return (((Vector) dataVector.elementAt(0)).elementAt(column) instanceof Boolean);
            }
        });
        tableModel = (FormatterGridViewModel) getModel();
        getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    /**
     * Uses the given model as it is; the titles are only kept for Clear and getTitles.
     */
    public Gridview(String[] titles, FormatterGridViewModel formatterGridViewModel)
    {
        super();

        this.titles = titles;
        setModel(formatterGridViewModel);
        tableModel = formatterGridViewModel;
        getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    private final ListSelectionListener listSelectionListener = new ListSelectionListener()
    {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            if (!isSelect) return;
            if (e.getValueIsAdjusting()) return;
            //Seçim artık sorter özelliğine getiriliyor.
            // Every finished change is passed on. With a sorter, view rows are first mapped to
            // model rows.
            tableModel.SetSelect(getAutoCreateRowSorter() ? SiralanmisIndexGetir(getSelectedRows()) : getSelectedRows());
        }
    };

    /**
     * Maps each selected view row to its model row through the installed sorter, keeping the input
     * order; the caller only calls it when getAutoCreateRowSorter is true, so a sorter is present.
     */
    private int[] SiralanmisIndexGetir(int[] items)
    {
        int[] index = new int[items.length];
        RowSorter sorter = getRowSorter();
        for (int i = 0; i < items.length; i++)
            index[i] = sorter.convertRowIndexToModel(items[i]);
        return index;
    }

    /**
     * Drops every row but keeps the stored titles as columns, and forgets the model's selected
     * rows.
     */
    public void Clear()
    {
        tableModel.setDataVector(null, titles);
        tableModel.SelectRows.clear();
    }

    public void setFormatter(GridviewFormat formatter)
    {
        this.formatter = formatter;
        tableModel.setFormater(formatter);
    }


    public void setModel(TableModel dataModel)
    {
        // Matches exact class names. An exact DefaultTableModel is copied into tableModel but is
        // not installed as the table's model; an installed FormatterGridViewModel, or a subclass,
        // becomes tableModel.
        if (dataModel.getClass().getName().equals("com.zalbetra.Gridview.FormatterGridViewModel"))
            super.setModel(dataModel);
        else if (dataModel.getClass().getName().equals("javax.swing.table.DefaultTableModel"))
        {
            DefaultTableModel model = (DefaultTableModel) dataModel;
            // JTable's own constructor reaches this branch with its default DefaultTableModel
            // before this class's constructor body runs, so tableModel can still be null here.
            if (tableModel == null) tableModel = new FormatterGridViewModel(null, null);
            List<String> columnNames = new ArrayList<>();
            for (int i = 0; i < model.getColumnCount(); i++) columnNames.add(model.getColumnName(i));
            tableModel.setDataVector(model.getDataVector(), tableModel.convertToVector(columnNames.toArray()));
        } else super.setModel(dataModel);
        // Runs after every branch, so an installed subclass of FormatterGridViewModel also becomes
        // tableModel.
        if (dataModel instanceof FormatterGridViewModel) tableModel = (FormatterGridViewModel) dataModel;
    }

    public void SecimiTemizle()
    {
        tableModel.SecimiTemizle();
    }

    public void setBuilder(ResultBuilder builder)
    {
        this.builder = builder;
    }

    public void EnableTableListener()
    {
        tableModel.AddTableListener();
    }

    public void DisableTableListener()
    {
        tableModel.RemoveListener();
    }

    /**
     * Streams the builder's rows into tableModel through listener, so a builder must be set first;
     * an SQLException is printed and the sorter is still enabled.
     */
    public void Read()
    {
        try
        {
            builder.ReadData(listener);
        } catch (SQLException throwables)
        {
            throwables.printStackTrace();
        }
        // setAutoCreateRowSorter(true) installs a new sorter each time it is called, so the check
        // keeps the existing sorter and its sort order on later reads.
        if (!getAutoCreateRowSorter()) setAutoCreateRowSorter(true);
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    /**
     * Takes the builder's current data and column names, so rows appear only if ReadData has
     * already run; titles are preferred when set.
     */
    public Gridview(ResultBuilder builder) throws SQLException
    {
        super(new FormatterGridViewModel(builder.getData(), builder.getTitles() == null ? builder.getColumns() : builder.getTitles()));
        this.builder = builder;
        tableModel = (FormatterGridViewModel) getModel();
        getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    /**
     * With forwarding on, the model's selected rows replace the builder's selection, which then
     * drives its getCount and IsSelect.
     */
    public ResultBuilder getBuilder()
    {
        if (isSelect)
            builder.setSelectRows(tableModel.getSelectRows());
        return builder;
    }

    public void AddRow(Object... objects)
    {
        tableModel.addRow(objects);
    }

    public void AddRow(List<Object> objects)
    {
        tableModel.addRow(objects.toArray());
    }

    public void AddRow(Color color, Object... objects)
    {
        tableModel.addRow(color, objects);
    }

    /**
     * When a model exists this replaces its columns and discards all rows; only without one is a
     * new model built and the saved formatter reapplied.
     */
    public void SetTitle(String... title)
    {   //Parametre olarak verilen değerler tabloya set edilir.
        this.titles = title;
        if (tableModel != null) tableModel.setDataVector(null, title);
        else
        {
            setModel(new FormatterGridViewModel(null, titles));
            tableModel = (FormatterGridViewModel) getModel();
            if (formatter != null) tableModel.setFormater(formatter);
        }
        // Each call registers the listener again.
        getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    public void SetTitle(List<String> list)
    {   //Liste değerleri diziye çevrilerek ilgili metod çağırılır.
        SetTitle(list.toArray(new String[0]));
    }

    /**
     * Builds a fresh builder each call and appends its rows to the current model without clearing
     * it; a null column list reads every column, and unlike Read the sorter is not enabled.
     */
    public void veritabani_oku(ResultSet resultSet, String[] okunacak_sutunlar) throws SQLException
    {   //Veritabanından gelense bu metod ile okuma gerçekleşir.
        builder = new ResultBuilder().setResultSet(resultSet);
        if (okunacak_sutunlar != null) builder.setColumns(okunacak_sutunlar);
        builder.ReadData(listener);
    }

    public Object veriGetir(int row, String sutun_adi)
    {   //Parametre olarak verilen satirdaki değerler getirilir.
        return builder.veriGetir(row, sutun_adi);
    }

    /**
     * With a builder, row and column index its full rows in read order over all result columns,
     * not the sorted or projected view; without one they go to getValueAt as view indices.
     */
    public Object veriGetir(int row, int column)
    {   //Parametre olarak verilen satirdaki değerler getirilir.
        return builder == null ? getValueAt(row, column) : builder.veriGetir(row, column);
    }

    /**
     * An empty list makes the builder's IsSelect false, so its getCount covers every row read.
     */
    public ResultBuilder getBuilderAll()
    {
        builder.setSelectRows(new ArrayList<Integer>());
        return builder;
    }


    /**
     * ResultBuilder calls this once per row while reading: the row is appended, the table
     * refreshed and the running count reported, for example 1, 2, 3 for three rows.
     */
    private final ResultListener<Object[]> listener = rowData ->
    {
        tableModel.addRow(rowData);
        tableModel.fireTableDataChanged();
        if (yukleniyorListener != null)
            yukleniyorListener.Yuklenen(tableModel.getRowCount());
    };
}
