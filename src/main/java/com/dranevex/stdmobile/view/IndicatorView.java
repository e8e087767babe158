/*
 * Wraps the inflated indicator_view layout and exposes its single TextView's text and left icon.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

public class IndicatorView extends RelativeLayout {

    private TextView indicatorText;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout directly as this view's child, so
        // findViewById can find indicator_tv.
        LayoutInflater.from(context).inflate(R.layout.indicator_view, this);
        initViews();
    }

    private void initViews() {
        indicatorText = (TextView) findViewById(R.id.indicator_tv);
    }

    public void setText(String indicatorStr){
        this.indicatorText.setText(indicatorStr);
    }

    public void setLeftIcon(Drawable leftIcon){
        // The intrinsic-bounds variant sizes the icon itself; passing null removes the left icon.
        indicatorText.setCompoundDrawablesWithIntrinsicBounds(leftIcon,null,null,null);
    }
}
