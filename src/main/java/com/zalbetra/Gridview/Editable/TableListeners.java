/*
 * Base classes for the table callbacks: each method does nothing or returns a fixed default, so a
 * subclass overrides only what it needs.
 */
package com.zalbetra.Gridview.Editable;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public class TableListeners {

    public static abstract class AramaTextActionListener {
        public void DuzenlemeBitti(Object eskiDeger,  Object value, int column, int row, String tag) {

        }

        public void DuzenlemeBitti(Object eskiDeger,  Object value, int column, int row, String tag, KeyEvent e) {

        }

        public void ButtonTiklandi(Object eskiDeger,  Object value, int column, int row, String tag){

        }

        public boolean Focus(Object eskiDeger, Object value, int column, int row, String tag, FocusEvent focusEvent){
            return false;
        }
    }

    public static abstract class ComboBoxActionListener{
        public void EditEnd(Object eskiDeger, Object value, int column, int row, String tag){};
    }

    public static abstract class CellCikisListener{
        /**
         * EditTable passes this listener to both CellGecisAction and CellGeriGel. The default
         * answer is true for every cell.
         */
        public boolean CikaBilirmi(int row, int column, Object value){
            return true;
        }

    }

}
