/*
 * Forwards each text change of one EditText to a callback, together with the field it came from,
 * so one callback can serve several fields.
 */
package com.dranevex.stdmobile.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWatcher implements TextWatcher {

    private TextChangeCallback listener;
    private EditText editText;

    public EditTextWatcher(EditText editText, TextChangeCallback listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit with the full current text. The listener must be non-null, since it
        // is used without a check.
        listener.onSearchTextChanged(editText, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface TextChangeCallback {
        void onSearchTextChanged(EditText editText, String s);
    }
}
