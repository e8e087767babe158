package com.dranevex.stdmobile.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.R;

/**
 * Button whose background shows its state: accent colour, darker while pressed, grey while
 * disabled. A background or text colour given in the layout is kept.
 */
public class StateButton extends Button {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(R.color.light_gray_s));
            background.addState(new int[]{android.R.attr.state_pressed}, roundRect(R.color.deep_yellow));
            background.addState(new int[]{}, roundRect(R.color.common_yellow));
            setBackgroundDrawable(background);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    private Drawable roundRect(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), colorRes));
        drawable.setCornerRadius(DimenUtils.dpToPx(4, getContext()));
        return drawable;
    }
}
