/*
 * Text field with a small "..." button inside its right edge, used on its own and as the component
 * of AramaTextEditor. The button is created on the first resize. When a listener is set, clicking
 * it or pressing a key in keys reports ButtonTiklandi, and Enter reports DuzenlemeBitti if the
 * field was built with enter true and has no editor. Each report passes deger, the value held
 * before the edit, with the current text, and then moves deger to that text. An optional tip text
 * shows in a non-focusable popup window below the field while it has focus.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class AramaTextField extends JTextField
{

    private AramaButton arama_btn = null;
    private int column;
    /**
     * Baseline sent as the old value in reports; reset by setText, initVariable, after each
     * report, and on focus gain when enter is true.
     */
    private Object deger;
    private int row;
    private TableListeners.AramaTextActionListener listener;
    private AramaTextEditor editor = null;
    /**
     * When true, Enter reports DuzenlemeBitti and focus gain stores the text as the baseline.
     */
    private boolean enter;

    //false ise arama butonu sadece alan odaktayken görünür
    private boolean autoShow = true;

    private JTextField text_tiptext = null;
    private JWindow popup;
    private String tipText = null;

    /**
     * Key codes that click the button; the list is static, so adding a code affects every field.
     */
    public static ArrayList<Integer> keys = new ArrayList<>(Collections.singletonList(KeyEvent.VK_F2));

    public AramaTextField()
    {
        this(null , true);
    }

    public void setListener(TableListeners.AramaTextActionListener listener)
    {
        this.listener = listener;
    }

    public AramaTextField(TableListeners.AramaTextActionListener listener, boolean enter)
    {
        // autoShow already holds its initializer's value here; only when it is false is the button
        // shown on caret moves and focus gain and hidden on focus loss.
        if (!autoShow) {
            addCaretListener(e ->
            {
                for (Component component : getComponents()) {
                    if (component.getName().equals("btn_arama"))
                        component.setVisible(true);
                }
            });
            addFocusListener(getFocusListener());
        }
        if( enter )
            addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusGained(FocusEvent e)
                {
                    // Stores the text on entry so the Enter report can pass it as the old value.
                    AramaTextField.this.deger = getText();
                }
            });

        addKeyListener(getKeyListener());
        addComponentListener(getComponentListener());
        // With no layout manager, the button's position comes only from setBounds in the resize
        // handler.
        setLayout(null);
        // The 25 px right inset keeps typed text from running under the button.
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 25)));
        this.enter = enter;
        if (listener != null)
            this.listener = listener;
    }

    public void setEditor(AramaTextEditor editor)
    {
        this.editor = editor;
    }

    public int getColumn()
    {
        return column;
    }

    public int getRow()
    {
        return row;
    }

    public Object getDeger()
    {
        return deger;
    }

    private FocusListener getTipFocusListener()
    {
        // Shows the tip popup just below the field while it has focus, and does nothing for a null
        // or empty tip; popup exists here because setTipText builds it before adding this
        // listener.
        return new FocusListener() {
            @Override
            public void focusGained(FocusEvent e)
            {
                if (tipText == null || tipText.isEmpty())
                    return;
                popup.pack();
                Point los = getLocationOnScreen();
                popup.setLocation(los.x, los.y + getHeight());
                popup.setVisible(true);
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                if (tipText == null || tipText.isEmpty())
                    return;
                popup.setVisible(false);
            }
        };
    }

    private FocusListener getFocusListener() {
        return new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                for (Component component : AramaTextField.this.getComponents()) {
                    if (component.getName().equals("btn_arama"))
                        component.setVisible(true);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                for (Component component : AramaTextField.this.getComponents()) {
                    if (component.getName().equals("btn_arama"))
                        component.setVisible(false);
                }
            }
        };
    }

    private ComponentListener getComponentListener()
    {
        return new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The button is created on the first resize, so it is null until the field is laid
                // out. The key listener, getArama_btn and getButtonID depend
                // on it.
                if( arama_btn == null )
                {
                    arama_btn = new AramaButton("...");
                    if( !autoShow )
                        arama_btn.setVisible(false);
                    arama_btn.setFocusable(false);
                    arama_btn.setEnabled(isEnabled());
                    arama_btn.setName("btn_arama");
                    add(arama_btn);
                    arama_btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    arama_btn.addActionListener(actionListener);
                }
                // Keeps the button a square of side height minus 2 at the right edge, 1 px from
                // the top; a 200x24 field gives a 22x22 button at x=178, y=1.
                arama_btn.setBounds(getWidth() - (getHeight() - 2) , 1 , getHeight() - 2 , getHeight() - 2 );
            }
        };
    }

    /**
     * Called by AramaTextEditor each time a cell opens, so reports carry that cell's row, column
     * and value.
     */
    public void initVariable(Object deger , int row , int column , TableListeners.AramaTextActionListener listener)
    {
        this.row = row;
        this.column = column;
        this.listener = listener;
        this.deger = deger;
    }

    /**
     * Adds the given listener and removes the built-in one, so ButtonTiklandi is no longer sent by
     * a click. Before the button is made, the given listener takes the built-in one's place.
     */
    public void ButtonActionListener(ActionListener actionListener)
    {
        if( arama_btn == null )
        {
            this.actionListener = actionListener;
            return;
        }
        arama_btn.addActionListener(actionListener);
        arama_btn.removeActionListener(this.actionListener);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if( arama_btn != null )
            arama_btn.setEnabled(enabled);
    }

    public void setTipText(String tipText) {
        // The first call builds the popup, a JWindow owned by the current window ancestor and
        // holding a text field with the tip; it is not focusable, so showing it leaves focus in
        // the field. Later calls only change the text.
        if (this.tipText == null) {
            text_tiptext = new JTextField();
            addAncestorListener(new AncestorListener() {
                @Override
                public void ancestorAdded(AncestorEvent event) {
                }

                @Override
                public void ancestorRemoved(AncestorEvent event) {
                }

                @Override
                public void ancestorMoved(AncestorEvent event) {
                    // Moves the popup after the field moves; getLocationOnScreen throws when the
                    // field is not showing, and that is ignored.
                    SwingUtilities.invokeLater(() -> {
                        try {
                            Point los = getLocationOnScreen();
                            popup.setLocation(los.x, los.y + getHeight());
                        } catch (Exception ex) {
                        }
                    });
                }
            });
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    super.componentResized(e);
                    Dimension ps = popup.getPreferredSize();
                    // The popup width follows half the field width, while its height stays the
                    // preferred one.
                    ps.width = getWidth() / 2;
                    popup.setPreferredSize(ps);
                    popup.pack();
                }
            });
            addFocusListener(getTipFocusListener());
            Window parent = SwingUtilities.getWindowAncestor(this);
            popup = new JWindow(parent);
            popup.setType(Window.Type.POPUP);
            popup.setFocusableWindowState(false);
            popup.add(text_tiptext);
        }
        this.tipText = tipText;
        text_tiptext.setText(tipText);
    }

    public String getTipText()
    {
        return tipText;
    }

    @Override
    public void setText(String t)
    {
        super.setText(t);
        // Empty or null text also empties the tip, which keeps the popup hidden on focus; the
        // first such call also builds the popup.
        if (t == null || t.isEmpty())
            this.setTipText("");
        // Text set by code becomes the new baseline old value.
        this.deger = t;
    }

    public AramaButton getArama_btn()
    {
        return arama_btn;
    }

    /**
     * Built-in button handler: focuses the field, reports the old value and the current text
     * through ButtonTiklandi, then makes the current text the new baseline. It is initialized
     * before the constructor body runs, so it is ready when the button is created.
     */
    private ActionListener actionListener = new AbstractAction()
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            AramaTextField.super.requestFocus();
            if( listener != null )
            {
                listener.ButtonTiklandi(deger , getText() , column , row , "");
                deger = getText();
            }
        }
    };

    public long getButtonID()
    {
        return arama_btn.getId();
    }

    private KeyAdapter getKeyListener()
    {
        return  new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {

                // Each code in keys fires the button's action listeners through doClick.
                if (keys.contains(e.getKeyCode()))
                    arama_btn.doClick();
                if ( e.getKeyCode() ==  KeyEvent.VK_ENTER && enter && listener != null )
                {
                    // Inside a table editor, AramaTextEditor.stopCellEditing reports the end of
                    // editing instead.
                    if(editor != null)
                        return;
                    // Both DuzenlemeBitti overloads get the report, the first one also with the
                    // key event.
                    listener.DuzenlemeBitti(deger, getText(), column, row, "", e);
                    listener.DuzenlemeBitti(deger, getText(), column, row, "");
                    deger = getText();
                }
            }
        };
    }
}
