package com.dranevex.stdmobile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts up from 0 to the number it is given, keeping the number's decimal places.
 */
public class NumberAnimTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * number is a decimal such as "35000.0"; a new call stops the running count.
     */
    public void setNumberString(String number) {
        final BigDecimal end = new BigDecimal(number);
        final int scale = Math.max(end.scale(), 0);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setText(end.multiply(new BigDecimal(animation.getAnimatedFraction()))
                .setScale(scale, RoundingMode.HALF_UP).toPlainString()));
        animator.start();
    }
}
