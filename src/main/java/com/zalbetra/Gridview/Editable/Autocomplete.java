/*
 * Editable text box that narrows a list of strings to those containing the typed text, ignoring
 * case, and shows the matches in MyCombo's popup list. Every document change reruns ModelUpdate.
 * Enter, or a left mouse press in the list, passes the current text to the Secildi callback.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Autocomplete extends MyCombo
{
    protected List<String> all_items;
    protected Secildi secildi;

    public Autocomplete()
    {
        this(new ArrayList<>());
    }
    public Autocomplete(List<String> results)
    {
        super(results);
        // all_items holds the full list, while ModelUpdate only replaces results with filtered
        // lists.
        this.all_items = results;
        setEditable(true);
        this.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent documentEvent)
            {
                ModelUpdate();
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent)
            {
                ModelUpdate();
            }

            @Override
            public void changedUpdate(DocumentEvent documentEvent)
            {
                ModelUpdate();
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter, whose key char is '\n', hands the current text to the callback.
                if( e.getKeyChar() == '\n' && secildi != null )
                    secildi.Secildi(getText());
            }
        });

        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if( e.getButton() == MouseEvent.BUTTON1 && secildi != null )
                    secildi.Secildi( getText() );
            }
        });
    }

    @Override
    public void setResults(List<String> results)
    {
        super.setResults(results);
        all_items = results;
        // Refilters against the new list at once instead of waiting for typing.
        model.updateView();
        ModelUpdate();
    }

    public void setSecildi(Secildi secildi) {
        this.secildi = secildi;
    }

    protected void ModelUpdate()
    {
        List<String> items = new ArrayList<>();
        // Case-insensitive substring match: typing "AN" over [Ankara, Bank] keeps both.
        String aranan = getText().toLowerCase();
        for (String item : this.all_items)
            if (item.toLowerCase().contains(aranan))
                items.add(item);

        this.results = items;

        if (aranan.isEmpty() && clear_null)
            results.clear();

        // A lone match equal to the typed text is dropped, so fully typing "bank" closes the list.
        if( results.size() == 1 && results.get(0).equalsIgnoreCase(aranan))
            results.clear();
        model.updateView();
        // At most 10 rows are visible.
        list.setVisibleRowCount(Math.min(results.size() , 10 ));
        list.updateUI();

        Insets border = popup.getInsets();
        // The popup is as wide as the field and as tall as the pane plus the popup's own insets.
        Dimension ps = new Dimension(getWidth(), pane.getPreferredSize().height + border.top + border.bottom);
        popup.setPreferredSize(ps);
        popup.pack();
        // The popup is shown only when there are matches and the field is on screen.
        if (results.isEmpty())
            hideAutocompletePopup();
        else if (isShowing())
            showAutocompletePopup();

    }

    public interface Secildi
    {
        void Secildi(String text);
    }
}
