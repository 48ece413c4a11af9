/*
 * Reads a JDBC ResultSet into two row stores: allData keeps every result column in query order,
 * while data keeps only the chosen columns, matched by label, with an isselect column forced to
 * false. setResultSet and the optional setColumns and setTitles must come before ReadData, which
 * also hands each projected row to a listener as it reads. Selected row numbers can be attached
 * later, and getCount then reports the selection size instead of the full row count.
 */
package com.zalbetra.Gridview;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResultBuilder
{
    private boolean all;
    /**
     * Null or empty means no selection, as IsSelect checks.
     */
    private List<Integer> selectRows = null;
    private final Log log = LogFactory.getLog(ResultBuilder.class);
    private ResultSet resultSet;
    /**
     * Projection to read; set to all labels when unset, and replaced by titles after ReadData.
     */
    private String[] columns;
    private Object[][] data;
    private List<List<Object>> allData;
    private String[] titles = null;
    private String[] allColumns;
    /**
     * Set once ReadData finishes, also when an interrupt ended the loop early.
     */
    private boolean Read = false;

    public void setSelectRows(List<Integer> selectRows)
    {
        this.selectRows = selectRows;
    }

    /**
     * Copies the array into a new list, so later changes to the array do not reach it.
     */
    public void setSelectRows(int[] arr)
    {
        selectRows = new ArrayList<>();
        for (int i : arr)
            selectRows.add(i);
    }

    public ResultBuilder setResultSet(ResultSet resultSet)
    {
        this.resultSet = resultSet;
        return this;
    }

    public ResultBuilder setColumns(String... columns)
    {
        this.columns = columns;
        return this;
    }

    public ResultBuilder setTitles(String... titles)
    {
        this.titles = titles;
        return this;
    }

    /**
     * Uses column labels, so SQL aliases are what setColumns has to match.
     */
    private String[] readColumns() throws SQLException
    {
        ResultSetMetaData metaData = resultSet.getMetaData();
        String[] columns = new String[metaData.getColumnCount()];
        for (int i = 1; i <= columns.length; i++)
        {
            columns[i - 1] = metaData.getColumnLabel(i);
        }
        return columns;
    }

    public ResultBuilder ReadData(ResultListener listener) throws SQLException
    {
        if (resultSet == null) throw new NullPointerException("ResultSet verisi null olamaz");
        allColumns = readColumns();
        // Sharing the same array lets the loop use the position directly instead of searching by
        // label.
        if (columns == null) columns = allColumns;
        allData = new ArrayList<>();
        List<Object[]> dataList = new ArrayList<Object[]>();

        // Example: columns name and isselect over a result of id, name and age give rows like
        // [name value, false]; isselect need not be a result column.
        int secimIndex = Kontrol(columns, "isselect");

        while (resultSet.next())
        {
            if (Thread.currentThread().isInterrupted()) break;
            Object[] arr = new Object[columns.length];
            List<Object> arrAlldata = new ArrayList<>();
            for (int sira = 0; sira < allColumns.length; sira++)
            {
                // Read by position, so two columns with the same label keep their own values.
                String s = allColumns[sira];
                Object veri = resultSet.getObject(sira + 1);
                if (veri == null) veri = "";
                arrAlldata.add(veri);
                // A requested name missing from the result leaves its slot null, and a label
                // repeated in columns fills only its first slot.
                int index = columns == allColumns ? sira : Kontrol(columns, s);
                if (index != -1) arr[index] = veri;
            }
            if (secimIndex != -1) arr[secimIndex] = false;

            dataList.add(arr);
            allData.add(arrAlldata);
            if (listener != null)
                listener.Read(arr);
        }
        data = new Object[dataList.size()][columns.length];
        for (int i = 0; i < data.length; i++)
            data[i] = dataList.get(i);
        // Checked only after every row has gone to the listener, so a mismatch throws after those
        // rows were delivered.
        if (titles != null && titles.length != columns.length)
            throw new IndexOutOfBoundsException("Title ve Column Boyutu Eşit Değil");
        // From here getColumns returns the titles, when they were set.
        if (titles != null) columns = titles;
        Read = true;
        return this;
    }

    /**
     * Linear search for the first exact, case-sensitive match; -1 when none.
     */
    private int Kontrol(String[] list, String column)
    {
        for (int i = 0; i < list.length; i++)
            if (list[i].equals(column)) return i;
        return -1;
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    public String[] getColumns()
    {
        return columns;
    }

    public Object[][] getData()
    {
        return data;
    }

    public String[] getTitles()
    {
        return titles;
    }

    public boolean isRead()
    {
        return Read;
    }

    public List<List<Object>> getAllData()
    {
        return allData;
    }

    public String[] getAllColumns()
    {
        return allColumns;
    }

    /**
     * allData is null until ReadData runs, so this needs a read first unless a selection is set.
     */
    public int getCount()
    {
        return IsSelect() ? selectRows.size() : allData.size();
    }

    public boolean IsSelect()
    {
        return selectRows != null && selectRows.size() != 0;
    }

    public List<Integer> getSelectRows()
    {
        return selectRows;
    }

    public Object veriGetir(int row, String sutun_adi)
    {
        // The name is looked up among all result labels, not the projection, so columns left out
        // of the grid can still be read.
        return veriGetir(row, Kontrol(allColumns, sutun_adi));
    }

    public Object veriGetir(int row, int column)
    {
        // An unknown name or a row past the end gives null instead of throwing.
        if (column == -1 || row >= this.allData.size()) return null;
        return allData.get(row).get(column);
    }
}
