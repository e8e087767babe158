package com.dranevex.stdmobile.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * 输入银行卡号时每4位自动加空格，光标留在原来的数字后面
 */
public class CardNumberWatcher implements TextWatcher {

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        String formatted = CardNumberFormatter.format(text);
        if (formatted.equals(text)) {
            return;
        }
        int cursor = Math.max(0, Selection.getSelectionEnd(s));
        int digitsBefore = CardNumberFormatter.normalize(text.substring(0, Math.min(cursor, text.length()))).length();
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int position = 0;
        for (int counted = 0; position < formatted.length() && counted < digitsBefore; position++) {
            if (formatted.charAt(position) != ' ') {
                counted++;
            }
        }
        Selection.setSelection(s, position);
    }
}
