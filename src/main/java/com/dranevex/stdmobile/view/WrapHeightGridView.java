/*
 * GridView that grows to the full height of all its rows instead of scrolling inside a fixed
 * height.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView{
    public WrapHeightGridView(Context context) {
        this(context, null);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }


    /**
     * A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to fit.
     * AT_MOST with that size lets GridView report the height of every row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large height limit so that all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
