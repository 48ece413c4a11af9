/*
 * Tests the grid library by building its tables, combos and search fields and driving them through
 * their own methods, synthetic key and mouse events, and button clicks. Every body runs on the
 * Swing event thread through edt(), which waits for it and rethrows what it raised on the test
 * thread. Components that must be on screen go into unfocusable frames collected in pencereler,
 * and those frames are disposed after each test. The database test uses an in-memory SQLite
 * connection, so the SQLite JDBC driver has to be on the test classpath.
 */
package com.zalbetra.Gridview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalbetra.Gridview.Editable.AramaTextField;
import com.zalbetra.ZalbetraPosAktarim.Kullanici;
import com.zalbetra.Gridview.Editable.Autocomplete;
import com.zalbetra.Gridview.Editable.EditTable;
import com.zalbetra.Gridview.Editable.EditTableModel;
import com.zalbetra.Gridview.Editable.MyCombo;
import com.zalbetra.Gridview.Editable.TableListeners;
import com.zalbetra.Gridview.Editable.Ayarlar.AramaModel;
import com.zalbetra.Gridview.Editable.Ayarlar.AyarlarTable;
import com.zalbetra.Gridview.Editable.Ayarlar.AyarlarTableModel;
import com.zalbetra.Gridview.Editable.Ayarlar.TableComboboxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The grid library's jobs, each through its own classes, on the event thread.
 */
public class GridviewTest {
    /**
     * Holds every frame opened by goster so kapat can dispose them all. aramaTextField reads them
     * back by index, in the order they were opened.
     */
    private final List<JFrame> pencereler = new ArrayList<>();

    /**
     * Like Runnable, but it may throw checked exceptions, so test bodies can call JDBC and other
     * throwing methods directly.
     */
    private interface Is {
        void calistir() throws Exception;
    }

    /**
     * invokeAndWait blocks until the body has run on the event thread. An Exception from the body
     * is kept in the one-slot array, because a lambda cannot assign a local, and is rethrown here.
     * An Error such as a failed assertion leaves the runnable and reaches the caller wrapped in
     * InvocationTargetException, so the test still fails.
     */
    private static void edt(Is is) throws Exception {
        Exception[] hata = {null};
        SwingUtilities.invokeAndWait(() -> {
            try {
                is.calistir();
            } catch (Exception e) {
                hata[0] = e;
            }
        });
        if (hata[0] != null) throw hata[0];
    }

    /**
     * A table is wrapped in a JScrollPane so that its header is installed as on a real form; other
     * components are added as they are.
     */
    private void goster(JComponent c) {
        JFrame f = new JFrame();
        f.add(c instanceof javax.swing.JTable ? new JScrollPane(c) : c);
        // The frame must be visible so that selection, editor and popup code runs on a displayed
        // component.
        f.setSize(500, 300);
        // no component takes the focus, so popups open only when the test asks
        f.setFocusableWindowState(false);
        f.setVisible(true);
        pencereler.add(f);
    }

    @AfterEach
    void kapat() throws Exception {
        // Disposal also runs on the event thread, and @AfterEach closes the frames of failed tests
        // as well.
        edt(() -> pencereler.forEach(JFrame::dispose));
    }

    @Test
    void duzGrid() throws Exception {
        edt(() -> {
            Gridview grid = new Gridview("Kod", "Tutar");
            // Two formatters are registered: one for every Double value and one for column 0.
            // Column 0 must read "#A", and the Double 2.0 must read through "%.2f".
            grid.setFormatter(new GridviewFormat().add(Double.class, (Formatter<String, Double>) d -> String.format("%.2f", d))
                    .add(0, (Formatter<String, Object>) o -> "#" + o));
            grid.AddRow("A", 1.5);
            grid.AddRow(Color.YELLOW, "B", 2.0);
            assertEquals(2, grid.getRowCount());
            assertEquals("Tutar", grid.getColumnName(1));
            assertEquals("#A", grid.getValueAt(0, 0));
            // The expected text is also built with String.format, so the test holds under default
            // locales that write 2,00.
            assertEquals(String.format("%.2f", 2.0), grid.getValueAt(1, 1));
            // a first row without a value makes no column editable
            Gridview bos = new Gridview("Kod");
            // The explicit one-element array makes the null a single cell instead of a null
            // argument array.
            bos.AddRow(new Object[]{null});
            assertFalse(bos.isCellEditable(0, 0));
            grid.Clear();
            assertEquals(0, grid.getRowCount());
            grid.SetTitle("Ad");
            assertEquals(1, grid.getColumnCount());
        });
    }

    @Test
    void resultBuilderIleOkuma() throws Exception {
        // The connection and statement are made on the test thread and used inside edt. Closing
        // the connection after the body finishes releases the in-memory database.
        Connection c = DriverManager.getConnection("jdbc:sqlite::memory:");
        Statement st = c.createStatement();
        st.execute("create table t (kod text, ad text, isselect int)");
        // Row C has a null name and isselect 0; its name must later read back as an empty string.
        st.execute("insert into t values ('A','Elma',1),('B','Armut',1),('C',null,0)");
        edt(() -> {
            Gridview grid = new Gridview("Kod", "Ad", "Seç");
            List<Integer> yuklenen = new ArrayList<>();
            // yuklenen records each value the loading listener receives, and after Read it must be
            // 1, 2, 3 for the three rows.
            grid.setYukleniyorListener(yuklenen::add);
            grid.setBuilder(new ResultBuilder().setResultSet(st.executeQuery("select * from t")).setColumns("kod", "ad", "isselect"));
            grid.Read();
            assertEquals(List.of(1, 2, 3), yuklenen);
            assertEquals("", grid.veriGetir(2, "ad"));
            assertEquals(false, grid.getValueAt(0, 2));
            assertTrue(grid.getAutoCreateRowSorter());

            goster(grid);
            grid.setSelect(true);
            // two quick selections: the last one counts
            grid.setRowSelectionInterval(0, 0);
            grid.setRowSelectionInterval(1, 1);
            assertEquals(List.of(1), grid.getBuilder().getSelectRows());
            grid.clearSelection();
            // After EnableTableListener, ticking the Boolean cell of row 2 must leave exactly [2]
            // as the selection and a count of 1. getBuilderAll() still counts all 3 rows.
            grid.EnableTableListener();
            grid.setValueAt(true, 2, 2);
            assertEquals(List.of(2), grid.getBuilder().getSelectRows());
            assertEquals(1, grid.getBuilder().getCount());
            // SecimiTemizle must untick the cell that was just ticked.
            grid.SecimiTemizle();
            assertEquals(false, grid.getValueAt(2, 2));
            assertEquals(3, grid.getBuilderAll().getCount());

            // ReadData(null) reads the single kod column before the Gridview is built from the
            // builder, so the added row D makes four rows.
            ResultBuilder builder = new ResultBuilder().setResultSet(st.executeQuery("select kod from t")).ReadData(null);
            Gridview okunmus = new Gridview(builder);
            okunmus.setFormatter(new GridviewFormat().add(0, (Formatter<String, Object>) o -> "#" + o));
            okunmus.AddRow("D");
            assertEquals(4, okunmus.getRowCount());
            // without titles the builder's column names, and the formatter on the plain model
            assertEquals("kod", okunmus.getColumnName(0));
            assertEquals("#D", okunmus.getValueAt(3, 0));
            assertEquals("B", okunmus.veriGetir(1, "kod"));
            // two columns under one label keep their own values
            assertEquals("Elma", new Gridview(new ResultBuilder().setResultSet(st.executeQuery("select kod, ad as kod from t")).ReadData(null)).getValueAt(0, 1));
        });
        // Closed outside edt, after every query of the body has been read.
        c.close();
    }

    @Test
    void editTableGirisi() throws Exception {
        edt(() -> {
            // Column classes are set for column 0 (String) and column 1 (Float); column 2 is given
            // none.
            HashMap<Integer, Class<?>> siniflar = new HashMap<>();
            siniflar.put(0, String.class);
            siniflar.put(1, Float.class);
            EditTableModel model = new EditTableModel(null, new String[]{"Kod", "Fiyat", "Gizli"}, siniflar);
            model.addRow(new Object[]{"A", 1.0, "x"});
            // an empty code may not be left
            EditTable table = new EditTable(model, new TableListeners.CellCikisListener() {
                @Override
                public boolean CikaBilirmi(int row, int column, Object value) {
                    // Only leaving column 0 with an empty text is refused; every other cell and
                    // value may be left.
                    return column != 0 || !"".equals(value);
                }
            });
            table.SayiGirisiAyarla(null);
            // With column 2 not editable, column 1 is the last editable cell of a row, so moving
            // on from it goes to the next row.
            table.setEdit(2, false);
            goster(table);

            table.satir_git(0, 1);
            ((JTextField) table.getEditorComponent()).setText("1,5");
            // Enter at (0,1) with "1,5" must store 1.5, reading the comma as the decimal sign.
            // Because that cell is the last editable one, a second row is added and the selection
            // lands on (1,0).
            table.getAction().actionPerformed(null);
            assertEquals(1.5, model.getValue(0, 1));
            assertEquals(2, model.getRowCount());
            assertEquals(1, table.getSelectedRow());
            assertEquals(0, table.getSelectedColumn());

            ((JTextField) table.getEditorComponent()).setText("");
            // The empty code at (1,0) is refused by CikaBilirmi.
            table.getAction().actionPerformed(null);
            // the refused value is not written, and its editor stays open, going on or back
            assertNull(model.getValue(1, 0));
            assertTrue(table.isEditing());
            // Going back is refused too: CellGeriGel keeps the selection at (1,0) and gives the
            // editor a red LineBorder.
            table.getGeriGel().actionPerformed(null);
            assertNull(model.getValue(1, 0));
            assertTrue(table.isEditing());
            assertEquals(1, table.getSelectedRow());
            assertEquals(0, table.getSelectedColumn());
            assertInstanceOf(LineBorder.class, ((JComponent) table.getEditorComponent()).getBorder());

            ((JTextField) table.getEditorComponent()).setText("B");
            // With "B" the edit is accepted, and going back from (1,0) wraps to row 0. The last
            // column is 2, which is skipped as not editable, so the selection ends at (0,1).
            table.getGeriGel().actionPerformed(null);
            assertEquals("B", model.getValue(1, 0));
            assertEquals(0, table.getSelectedRow());
            assertEquals(1, table.getSelectedColumn());
            // The open editor is cancelled so the next step starts from a table that is not
            // editing.
            table.getCellEditor().cancelCellEditing();

            // with an EditListener, Enter on the last editable cell still adds a row
            table.setEdit((row, column, value) -> column == 0);
            table.satir_git(1, 0);
            ((JTextField) table.getEditorComponent()).setText("C");
            table.getAction().actionPerformed(null);
            assertEquals(3, model.getRowCount());
            table.getCellEditor().cancelCellEditing();

            // with more than one cell selected, painting starts no editor
            table.changeSelection(0, 0, false, false);
            table.changeSelection(1, 1, false, true);
            // prepareRenderer is the per-cell call that painting makes; it must not open an editor
            // while two cells are selected.
            table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
            assertFalse(table.isEditing());

            EditTable adli = new EditTable(new String[]{"Kod"});
            adli.AddRow("A");
            assertEquals(1, adli.getRowCount());
            assertNotNull(adli.getAction());
            // The one-slot array lets the listener lambda count INSERT events; YeniSatirEkle must
            // fire exactly one.
            int[] eklenen = {0};
            model.addTableModelListener(e -> eklenen[0] += e.getType() == TableModelEvent.INSERT ? 1 : 0);
            model.YeniSatirEkle();
            assertEquals(1, eklenen[0]);

            EditTableModel renkli = new EditTableModel(null, new String[]{"Kod"});
            renkli.addRow(Color.RED, new Object[]{"A"});
            renkli.addRow(new Object[]{"B"});
            renkli.removeRow(0);
            // Removing red row A leaves B at index 0, and B has no colour, so colours stay with
            // their own rows.
            assertNull(renkli.getRowColor(0));
            renkli.addRow(Color.RED, new Object[]{"A"});
            // The model now holds B, then the red A. An ascending sort on column 0 puts A first,
            // so view row 0 must be drawn red, which checks that the colour is looked up through
            // the sorter's model row.
            EditTable sirali = new EditTable(renkli, null);
            sirali.setAutoCreateRowSorter(true);
            sirali.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
            Component hucre = sirali.prepareRenderer(sirali.getCellRenderer(0, 0), 0, 0);
            assertEquals(Color.RED, hucre.getBackground());
        });
    }

    @Test
    void ayarlarTablosu() throws Exception {
        edt(() -> {
            // The no-argument constructor is only built, to check that it completes.
            new AyarlarTable();
            List<String> secilen = new ArrayList<>();
            AyarlarTableModel model = new AyarlarTableModel(null, new String[]{"Ayar", "Değer"});
            // Row 0 is stored under the key "yazici" and holds a combo defaulting to POS; its
            // EditEnd records each chosen value in secilen.
            model.addRow("yazici", new Object[]{"Yazıcı", new TableComboboxModel("POS", new Object[]{"POS", "FATURA"},
                    new TableListeners.ComboBoxActionListener() {
                        @Override
                        public void EditEnd(Object eskiDeger, Object value, int column, int row, String tag) {
                            secilen.add(value.toString());
                        }
                    })});
            model.addRow(new Object[]{"Aktif", true});
            model.addRow(new Object[]{"Adet", 3});
            // The AramaModel cell must read back as its "100" through getValueAt.
            model.addRow(new Object[]{"Kasa", new AramaModel("100", null)});
            AyarlarTable table = new AyarlarTable(model, null, null);
            goster(table);

            // The casts check that the combo cell is drawn by a label showing its item text and
            // that the Boolean cell is drawn by a ticked check box.
            assertEquals("POS", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText());
            assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1)).isSelected());
            assertEquals("100", table.getValueAt(3, 1));
            // getIndexForKey maps the key given to addRow back to its model row.
            assertEquals(0, model.getIndexForKey("yazici"));

            assertInstanceOf(MyCombo.class, table.getCellEditor(0, 1).getTableCellEditorComponent(table, "POS", false, 0, 1));
            // Setting "FATURA" on the combo cell must change the model's TableComboboxModel item
            // and call EditEnd exactly once.
            table.setValueAt("FATURA", 0, 1);
            assertEquals("FATURA", model.getValue(0, 1, TableComboboxModel.class).get_Item());
            assertEquals(List.of("FATURA"), secilen);
            assertInstanceOf(JCheckBox.class, table.getCellEditor(1, 1).getTableCellEditorComponent(table, true, false, 1, 1));
            // The Integer cell's editor is a text field aligned to the right.
            JTextField sayi = (JTextField) table.getCellEditor(2, 1).getTableCellEditorComponent(table, 3, false, 2, 1);
            assertEquals(JTextField.RIGHT, sayi.getHorizontalAlignment());

            // a combo row given to the constructor keeps its combo editor
            AyarlarTable yapilan = new AyarlarTable(new AyarlarTableModel(new Object[][]{{"Yazıcı", new TableComboboxModel("POS", "POS", "FATURA")}},
                    new String[]{"Ayar", "Değer"}), null, null);
            assertInstanceOf(MyCombo.class, yapilan.getCellEditor(0, 1).getTableCellEditorComponent(yapilan, "POS", false, 0, 1));
            // getColumnNames returns the names the model was built with.
            assertEquals("Değer", model.getColumnNames()[1]);
            // a copy of a combo made from a text default still reports text
            assertFalse(new TableComboboxModel("POS", "POS", "FATURA").clone().isReturnIndex());

            // keys follow removed rows, and go with ClearAll
            model.addRow("kasa", new Object[]{"Kasa 2", 1});
            // Rows are yazici 0, Aktif 1, Adet 2, Kasa 3 and kasa 4; removing row 1 must move kasa
            // from 4 to 3.
            model.removeRow(1);
            assertEquals(3, model.getIndexForKey("kasa"));
            // After ClearAll an old key reports -1.
            model.ClearAll();
            assertEquals(-1, model.getIndexForKey("yazici"));
        });
    }

    @Test
    void comboVeAutocomplete() throws Exception {
        edt(() -> {
            MyCombo combo = new MyCombo(new ArrayList<>(List.of("Ankara", "İzmir")));
            goster(combo);
            // Two Down presses and then Enter must leave the second entry, İzmir, as the text.
            combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
            combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
            combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("İzmir", combo.getText());
            // Enter with nothing picked, the text not kept
            MyCombo secimsiz = new MyCombo(new ArrayList<>(List.of("Ankara")));
            secimsiz.setClear_null(false);
            goster(secimsiz);
            secimsiz.dispatchEvent(new KeyEvent(secimsiz, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("", secimsiz.getText());
            // a combo without results is clicked
            MyCombo sonucsuz = new MyCombo();
            goster(sonucsuz);
            // Clicking a combo that has no list must not throw; there is no assertion beyond that.
            sonucsuz.dispatchEvent(new MouseEvent(sonucsuz, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));

            List<String> secilen = new ArrayList<>();
            // The anonymous subclass exposes the size of the inherited results list to the
            // assertion.
            var ac = new Autocomplete(new ArrayList<>(List.of("Bursa", "Ankara", "Antalya"))) {
                int oneriSayisi() {
                    return results.size();
                }
            };
            ac.setSecildi(secilen::add);
            goster(ac);
            // "an" must leave two suggestions, Ankara and Antalya, and drop Bursa, so the match
            // ignores case.
            ac.setText("an");
            assertEquals(2, ac.oneriSayisi());
            // Down then Enter must put the first suggestion, Ankara, into the field and pass it
            // once to the setSecildi callback.
            ac.dispatchEvent(new KeyEvent(ac, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
            ac.dispatchEvent(new KeyEvent(ac, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("Ankara", ac.getText());
            assertEquals(List.of("Ankara"), secilen);
        });
    }

    @Test
    void aramaTextField() throws Exception {
        // olaylar is declared outside the event-thread blocks so the test thread can assert on it
        // after invokeAndWait returns.
        List<String> olaylar = new ArrayList<>();
        edt(() -> {
            AramaTextField alan = new AramaTextField(new TableListeners.AramaTextActionListener() {
                @Override
                public void ButtonTiklandi(Object eskiDeger, Object value, int column, int row, String tag) {
                    olaylar.add("buton:" + value);
                }

                @Override
                public void DuzenlemeBitti(Object eskiDeger, Object value, int column, int row, String tag) {
                    olaylar.add("bitti:" + value);
                }
            }, true);
            // The field is shown in one edt block and driven in the next, so anything queued while
            // the frame opened is handled before the key events.
            goster(alan);
        });
        edt(() -> {
            AramaTextField alan = Kullanici.bul(pencereler.get(0), AramaTextField.class);
            alan.setText("123");
            // F2, a click on the search button and Enter must report, in that order, buton:123,
            // buton:123 and bitti:123.
            alan.dispatchEvent(new KeyEvent(alan, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
            alan.getArama_btn().doClick();
            alan.dispatchEvent(new KeyEvent(alan, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(List.of("buton:123", "buton:123", "bitti:123"), olaylar);
        // a click handler of its own, installed before the field is laid out
        edt(() -> {
            AramaTextField kendi = new AramaTextField(null, true);
            kendi.ButtonActionListener(e -> olaylar.add("kendi"));
            goster(kendi);
        });
        // The click must run the handler installed before layout, recorded as the fourth event
        // after the three above.
        edt(() -> Kullanici.bul(pencereler.get(1), AramaTextField.class).getArama_btn().doClick());
        assertEquals("kendi", olaylar.get(3));
    }
}
