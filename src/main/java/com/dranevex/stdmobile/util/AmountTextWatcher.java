package com.dranevex.stdmobile.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入：小数最多 decimals 位，以小数点开头时补0
 */
public class AmountTextWatcher implements TextWatcher {

    private final int decimals;

    public AmountTextWatcher(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot > 0 && text.length() - dot - 1 > decimals) {
            s.delete(dot + decimals + 1, text.length());
        }
    }
}
