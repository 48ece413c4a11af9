/*
 * Button whose id is the system time in milliseconds at the moment it is created.
 */
package com.zalbetra.Gridview.Editable;

import javax.swing.JButton;

public class AramaButton extends JButton
{
    private long id;
    public AramaButton(String text)
    {
        super(text);
        id = System.currentTimeMillis();
    }

    public long getId()
    {
        return id;
    }
}
