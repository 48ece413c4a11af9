/*
 * Gives combo box options a display title and an integer value.
 */
package com.zalbetra.Gridview.Editable.Ayarlar;

public interface MyEnum {
    String getTitle();

    int getValue();
}
