package com.dranevex.stdmobile.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框失去焦点时收起软键盘
 */
public class HideKeyboardOnFocusListener implements View.OnFocusChangeListener {

    private final InputMethodManager inputMethodManager;

    public HideKeyboardOnFocusListener(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
