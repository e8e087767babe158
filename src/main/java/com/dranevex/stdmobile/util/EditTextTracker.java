package com.dranevex.stdmobile.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

/**
 * 输入框埋点：获得焦点记 foces，失去焦点记 blur，内容有改动时再记 change（带输入值，只发给自有统计）
 */
public class EditTextTracker {

    public static void bindTracking(final EditText editText, final String page, final Context context, final String field) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private String textOnFocus = "";

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = editText.getText().toString();
                if (hasFocus) {
                    textOnFocus = text;
                    AnalyticsHelper.trackEvent(context, "foces", field, null, page);
                } else {
                    AnalyticsHelper.trackEvent(context, "blur", field, null, page);
                    if (!text.equals(textOnFocus)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("value", text);
                        AnalyticsHelper.trackEvent(context, "change", field, params, page);
                    }
                }
            }
        });
    }
}
