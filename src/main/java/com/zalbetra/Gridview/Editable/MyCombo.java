/*
 * Read-only text field that behaves like a drop-down list. A JPopupMenu holds a JList whose model
 * reads the shared results list live. The popup opens on focus, left click or Alt+Down, and it
 * closes on focus loss, Escape, Enter, a list click or any ancestor move. Up and Down move the
 * list selection while focus stays in the field, and Enter or a click copies the selected entry
 * into the text. While the popup shows, an enclosing JDialog is set non-modal, and hiding the
 * popup sets it modal.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class MyCombo extends JTextField {
    protected final JPopupMenu popup;
    protected final JList<?> list;
    protected final ListModel model;
    /**
     * Held by reference: ListModel reads this list on every call, so setResults must be used to
     * get the view refreshed.
     */
    protected List<String> results;
    protected JScrollPane pane;
    long id = System.currentTimeMillis();
    /**
     * Remembered by showAutocompletePopup so that hideAutocompletePopup can change the same
     * dialog's modality.
     */
    private Component parent_frame;
    protected boolean clear_null = true;

    public MyCombo(){
        this(null);
    }

    public MyCombo(List<String> results) {
        this.results = results;
        this.popup = new JPopupMenu();
        this.model = new ListModel();
        list = new JList<>(model);


        addFocusListener(getFocusListener());
        addKeyListener(getTusDinleme());
        addMouseListener(getMouseListener());



        // The text changes only through a selection, Enter or setText, not by typing.
        setEditable(false);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    // mouseMoved has already selected the row under the pointer, so the pressed
                    // row is the one taken.
                    String text = (String)list.getSelectedValue();
                    setText(text);
                    setCaretPosition(text.length());
                    hideAutocompletePopup();
                }
            }
        });

        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {

            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {

            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
                // The popup sits at a screen position fixed when it is shown, so it is hidden when
                // any ancestor moves.
                hideAutocompletePopup();
            }
        });
        setColumns(15);
        // Visible rows are capped at 10: 25 results show 10 with scrolling, 3 results show 3, and
        // no results show 0.
        list.setVisibleRowCount(Math.min(results == null ? 0 : results.size(), 10));

        this.addComponentListener(new ComponentAdapter(){
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                Dimension ps =popup.getPreferredSize();
                // The popup's width follows the field's width on every resize.
                ps.width = MyCombo.super.getWidth();
                popup.setPreferredSize(ps);
                model.updateView();
                popup.pack();
            }
        });
        list.addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                list.setSelectedIndex(index);
            }
        });

        popup.addFocusListener(getFocusListener());

        // The scroll pane reports the field's current width each time its preferred size is asked
        // for.
        popup.add(pane = new JScrollPane(list){
            @Override
            public Dimension getPreferredSize() {
                Dimension ps = super.getPreferredSize();
                ps.width = MyCombo.super.getWidth();
                return ps;
            }
        });

    }

    public void setResults(List<String> results) {
        // results must not be null here because its size is read. The text is cleared so that no
        // stale choice remains.
        this.results = results;
        model.updateView();
        list.setVisibleRowCount(Math.min(results.size(), 10));
        setText("");

    }

    protected void showAutocompletePopup() {
       // Does nothing unless the field has focus.
       if(hasFocus()) {
           list.setVisibleRowCount(Math.min(results == null ? 0 : results.size(), 10));
           popup.pack();
           parent_frame = findParent(getParent());
           // The nearest JFrame or JDialog ancestor is looked up, and only a dialog has its
           // modality changed.
           if (parent_frame != null) {
               if (parent_frame instanceof JDialog) {
                   ((JDialog) parent_frame).setModal(false);
               }
           }

           Point los = getLocationOnScreen();

           // Placed directly under the field, in screen coordinates.
           popup.setLocation(los.x, los.y + getHeight());
           popup.setVisible(true);
           // The entry equal to the text is preselected, and otherwise the first one is. Example:
           // results [a,b,c] with text "b" selects index 1; with text "x" no match exists, so
           // index 0 is selected.
           int index = results.indexOf(getText());
           if(index != -1){
               list.setSelectedIndex(index);
           }
           if(list.getSelectedIndex() == -1 || !(list.getSelectedValue().equals(getText()))) {
               list.setSelectedIndex(0);
           }
       }
    }

    private Component findParent(Container container) {
        // Walks up the parents and returns the first JFrame or JDialog, or null once the top is
        // passed.
        if(container instanceof JFrame){
            return container;
        }
        if(container instanceof JDialog){
            return container;
        }
        if(container == null){
            return null;
        }
        return findParent(container.getParent());
    }

    protected void hideAutocompletePopup() {
        popup.setVisible(false);
        // parent_frame is not cleared, so each later hide sets that dialog modal again.
        if (parent_frame != null) {
            if (parent_frame instanceof JDialog) {
                ((JDialog) parent_frame).setModal(true);
            }
        }
    }

    /**
     * Reads results live; no results give an empty list.
     */
    protected class ListModel extends AbstractListModel {

        public int getSize() {
            return results == null ? 0 : results.size();
        }

        public Object getElementAt(int index) {
            return results.get(index);
        }

        public void updateView() {
            // Tells the list that every row from 0 to the current size may have changed.
            super.fireContentsChanged(MyCombo.this, 0, getSize());
        }
    }
    private KeyAdapter getTusDinleme() {
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Up moves the selection one row up unless it is at the top or nothing is
                // selected. The key is consumed in either case.
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    int index = list.getSelectedIndex();
                    if (index != -1) {
                        if (index > 0) {
                            list.setSelectedIndex(index - 1);
                            list.ensureIndexIsVisible(list.getSelectedIndex());
                        }
                    }
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN && !e.isAltDown()) {
                    int index = list.getSelectedIndex();
                    // Down without Alt moves one row down while a next entry exists, and from no
                    // selection (-1) it goes to 0. Example: 3 entries at index 2 gives 3 > 3, so
                    // the selection stays.
                    if (list.getModel().getSize() > index + 1) {
                        list.setSelectedIndex(index + 1);
                        list.ensureIndexIsVisible(list.getSelectedIndex());
                    }
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    String text = (String)list.getSelectedValue();
                    // Enter with no selection keeps the current text while clear_null is true, and
                    // clears it otherwise.
                    if(text == null && clear_null){
                        text = getText();
                    }
                    setText(text);
                    setCaretPosition(getText().length());
                    hideAutocompletePopup();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    hideAutocompletePopup();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isAltDown()) {
                    showAutocompletePopup();
                }
            }
        };
    }

    public void setClear_null(boolean clear_null) {
        this.clear_null = clear_null;
    }

    private FocusListener getFocusListener() {
        return new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Deferred until focus handling finishes, and shown only when there is at least
                // one result.
                SwingUtilities.invokeLater(() -> {
                    if (results != null && results.size() > 0) {
                        showAutocompletePopup();
                    }
                });
            }

            @Override
            public void focusLost(FocusEvent e) {
                hideAutocompletePopup();
            }
        };
    }

    private MouseAdapter getMouseListener() {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Only a left click with a non-empty results list opens the popup.
                if (e.getButton() == MouseEvent.BUTTON1 && results != null && results.size() != 0) {
                    showAutocompletePopup();
                }
            }
        };
    }
}
