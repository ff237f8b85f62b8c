/*
 * Removes every UTF-16 surrogate from the text after each edit, so a character outside the Basic
 * Multilingual Plane loses both of its halves; only afterTextChanged does any work.
 */
package com.drabefen.fastmeetingcloud.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Drops emoji and all else outside the Basic Multilingual Plane from a nickname. */
public class DropTextWatcher implements TextWatcher {

    public DropTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walks backwards so that a deletion only shifts characters already checked. For example,
        // "A", a surrogate pair, then "l" (four chars) loses index 2 and then index 1, leaving
        // "Al".
        for (int i = s.length() - 1; i >= 0; i--) {
            if (Character.isSurrogate(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
    }
}
