// Stand-in for the maker's library (README).
package com.drabefen.manager.util;

import android.widget.EditText;

public class UiHelper {

    public static void setEditTextSelectionToEnd(EditText editText) {
        editText.setSelection(editText.length());
    }
}
