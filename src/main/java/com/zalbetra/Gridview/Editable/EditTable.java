/*
 * Edits grid cells in place on top of Gridview, backed by an EditTableModel. The constructor
 * builds a CellGecisAction and a CellGeriGel and binds them to keys through compCikisAyarla.
 * prepareEditor applies the same bindings to every editor component it returns, so Tab, Enter and
 * Alt+Left keep working while an editor has focus. prepareRenderer starts editing as soon as a
 * single selected cell is painted, and it uses last_edit_row and last_edit_column to avoid
 * restarting the editor on the cell already being edited. satir_git selects, edits and scrolls to
 * one cell in a single call.
 */
package com.zalbetra.Gridview.Editable;

import com.zalbetra.Gridview.FormatterGridViewModel;
import com.zalbetra.Gridview.Gridview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class EditTable extends Gridview {
    /**
     * Set by prepareEditor to the cell whose editor was last prepared. prepareRenderer resets both
     * to -1 just before it calls editCellAt.
     */
    protected int last_edit_row = -1;
    protected int last_edit_column = -1;
    /**
     * Both are put into action maps by compCikisAyarla. setCikisListener replaces them, and editor
     * components get the new objects on their next prepareEditor. The table's own map changes only
     * through the constructor, setAction or setGeriGel.
     */
    private CellGecisAction action;
    private CellGeriGel geriGel;

    public EditTable() {
        // Null data and null names give an empty model, and the listener stays null.
        this(new EditTableModel(null, null),null);
    }

    public EditTable(String[] adlar) {
        this(new EditTableModel(null,adlar),null);
    }

    public void setCikisListener(TableListeners.CellCikisListener cikisListener){
        action = new CellGecisAction(this, cikisListener);
        geriGel = new CellGeriGel(this, cikisListener);
    }
    public void setAction(CellGecisAction action) {
        this.action = action;
        compCikisAyarla(this);
    }

    public void setGeriGel(CellGeriGel geriGel) {
        this.geriGel = geriGel;
        compCikisAyarla(this);
    }

    public CellGecisAction getAction() {
        return action;
    }

    public CellGeriGel getGeriGel() {
        return geriGel;
    }

    public void satir_git(int row, int col) {
        // Row and column selection are set to exactly one cell first, which also matches
        // prepareRenderer's single-cell condition. Then the editor starts, and the view scrolls to
        // the cell.
        getSelectionModel().setSelectionInterval(row, row);
        getColumnModel().getSelectionModel().setSelectionInterval(col, col);
        editCellAt(row, col);
        scrollCellToView(row, col);
    }

    @Override
    public void scrollCellToView(int rowIndex, int vColIndex) {
        // Outside a viewport, for example when the table is not inside a scroll pane, nothing is
        // scrolled.
        if (!(getParent() instanceof JViewport)) {
            return;
        }
        JViewport viewport = (JViewport) getParent();
        Rectangle rect = getCellRect(rowIndex, vColIndex, true);
        Rectangle viewRect = viewport.getViewRect();

        int x = viewRect.x;
        int y = viewRect.y;

        // If the cell starts left of the view, its left edge is aligned. If its right edge passes
        // the view, its right edge is aligned. Example: view x=0 width=300, cell x=350 width=100;
        // 350 > 200, so x = 350-300+100 = 150, and the view then covers 150..450.
        if (rect.x < viewRect.x
                || rect.x > viewRect.x + viewRect.width - rect.width) {
            if (rect.x < viewRect.x) {
                x = rect.x;
            } else if (rect.x > viewRect.x + viewRect.width - rect.width) {
                x = rect.x - viewRect.width + rect.width;
            }
        }

        // The same rule applies vertically. A cell that is already fully visible leaves x and y at
        // the current view position.
        if (rect.y < viewRect.y
                || rect.y > viewRect.y + viewRect.height - rect.height) {
            if (rect.y < viewRect.y) {
                y = rect.y;
            } else if (rect.y > viewRect.y + viewRect.height - rect.height) {
                y = rect.y - viewRect.height + rect.height;
            }
        }

        viewport.setViewPosition(new Point(x, y));
    }

    public EditTable(EditTableModel model, TableListeners.CellCikisListener cikisListener) {
        // A null model is replaced by an empty EditTableModel, and the column names always come
        // from the model that is passed in.
        super(model != null ? model.getColumnNames() : null, model != null ? model : new EditTableModel(null, null));

        // Both actions exist before compCikisAyarla(this), so the table's action map never
        // receives null for them.
        action = new CellGecisAction(this, cikisListener);
        geriGel = new CellGeriGel(this, cikisListener);
        compCikisAyarla(this);

        setCellSelectionEnabled(true);
        setRowHeight(30);
        // These number classes get a plain DefaultTableCellRenderer, which replaces whatever
        // renderers were registered for them earlier.
        setDefaultRenderer(Float.class, new DefaultTableCellRenderer());
        setDefaultRenderer(Double.class, new DefaultTableCellRenderer());
        setDefaultRenderer(Number.class, new DefaultTableCellRenderer());
    }

    public void ComboBoxCellAyarla(TableListeners.ComboBoxActionListener listener, String... items){
        // Each of these methods registers an editor by column class. A column uses it when
        // getColumnClass returns that class, or a subclass with no closer entry.
        setDefaultEditor(JComboBox.class, new ComboBoxEditor(items, listener));
    }
    public void TextboxCellAyarla(TableListeners.AramaTextActionListener listener) {
        setDefaultEditor(AramaTextField.class, new AramaTextEditor(listener));
    }
    public void SayiGirisiAyarla(TableListeners.AramaTextActionListener listener) {
        // The editor is keyed on Float only, so Double columns do not use it.
        setDefaultEditor(Float.class, new NumberTextEditor(listener));
    }
    public void DefaultGiris(TableListeners.AramaTextActionListener listener) { setDefaultEditor(String.class, new StringTextEditor(listener)); }

    public void ClearAllRenderer(){
        // Empties the class-keyed map that JTable's getDefaultRenderer searches, including the
        // entries JTable installs itself.
        defaultRenderersByColumnClass.clear();
    }
    public void ClearAllEditors(){
        defaultEditorsByColumnClass.clear();
    }

    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        // The result may be null when the editor gives no component; compCikisAyarla and the focus
        // lambda both pass null through untouched.
        Component comp = compCikisAyarla(super.prepareEditor(editor, row, column));
        if(comp instanceof JTextField){
            Border border = ((JComponent) comp).getBorder();
            // A LineBorder on a text editor is swapped for a fresh JTextField's border. This
            // includes the black one that NumberTextEditor sets when it hands out its field.
            if(border instanceof LineBorder){
                ((JComponent) comp).setBorder(new JTextField().getBorder());
            }
        }

        last_edit_column = column;
        last_edit_row = row;
        // Focus is requested later, after JTable has added the component, so that keystrokes reach
        // the editor.
        SwingUtilities.invokeLater(() -> {
            if(comp != null)
                comp.requestFocusInWindow();
        });

        return comp;
    }

    protected Component compCikisAyarla(Component component) {
        // Non-JComponents, including null, are returned unchanged. For a JComponent, Tab and Enter
        // without modifiers trigger CellGecisAction and Alt+Left triggers CellGeriGel while it has
        // focus. Shift+Enter is bound to "none" for components inside it, which blocks that
        // keystroke.
        if (component instanceof JComponent){
            JComponent jComponent = (JComponent) component;
            InputMap im =  jComponent.getInputMap();
            ActionMap am = jComponent.getActionMap();
            am.put(CellGecisAction.ActionKey, action);
            am.put("Action.GeriCell", geriGel);
            jComponent.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_DOWN_MASK , false), "none");
            im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_DOWN_MASK), "Action.GeriCell");
            im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,            0), CellGecisAction.ActionKey);
            im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,          0), CellGecisAction.ActionKey);

            return jComponent;
        }
        return component;
    }

    public void setEdit(int column, boolean edit) {
        // This only has an effect on an EditTableModel; any other model ignores the call.
        if(getModel() instanceof EditTableModel){
            ((EditTableModel)getModel()).setEdits(column, edit);
        }
    }

    public void setEdit(EditListener editListener) {
        // Once a listener is set, the model asks it instead of the per-column flags.
        if(getModel() instanceof  EditTableModel){
            ((EditTableModel)getModel()).setEditListener(editListener);
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if(isCellSelected(row, column)){
            // Painting a selected cell other than the last edited one starts editing it. If
            // editCellAt does not start an editor, the fields stay -1 and the next paint tries
            // again. With more than one cell selected none is edited.
            if((row != last_edit_row || last_edit_column != column) && getSelectedRowCount() == 1 && getSelectedColumnCount() == 1) {
                last_edit_row = -1;
                last_edit_column = -1;
                editCellAt(row, column);
            }
        }


        JComponent c = (JComponent) super.prepareRenderer(renderer, row, column);
        // The model colour is looked up by model row, so it stays correct when the view is sorted.
        // Selected cells keep the selection background.
        if(getModel() instanceof FormatterGridViewModel) {
            Color background = ((FormatterGridViewModel)getModel()).getRowColor(convertRowIndexToModel(row));
            if(!isCellSelected(row, column)) {
                c.setBackground(background);

            }
        }
        return c;
    }


}
