/*
 * Draws a single divider strip under the last visible row of a RecyclerView and reserves room for
 * it below the last adapter item. The strip height comes from a dimension resource, and its color
 * comes from the resource id passed in.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranevex.stdmobile.R;

public class BottomDividerDecoration extends RecyclerView.ItemDecoration{

    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    /**
     * color is a color resource id that is resolved here, not an ARGB value.
     */
    public BottomDividerDecoration(Context context, int color) {
        dividerPaint.setColor(context.getResources().getColor(color));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Compares the layout position with the adapter item count. With 5 items all on screen,
        // position 4 gets the bottom space.
        if (parent.getChildLayoutPosition(view) == state.getItemCount()-1){
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() -  parent.getPaddingRight();
        // Drawn after the children, so the strip lies over content. It runs from the parent's left
        // padding edge to its right padding edge, starting at the last attached child's bottom.
        View v = parent.getChildAt(childCount - 1);
        c.drawRect(left, v.getBottom(), right, v.getBottom() + dividerHeight, dividerPaint);


    }
}
