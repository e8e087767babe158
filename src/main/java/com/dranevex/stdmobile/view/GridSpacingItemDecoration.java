/*
 * Adds gaps between grid cells only, with no outer margin, by giving every cell except those in
 * the first column a left offset and every row except the first a top offset.
 */
package com.dranevex.stdmobile.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this(spanCount, spacing, spacing);
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spanCount 3, position 4 is row 1, column 1, so it gets both gaps, while position 2
        // gets only a left gap.
        int line = parent.getChildPosition(view) / spanCount;
        int column = parent.getChildPosition(view) % spanCount;
        if (column != 0)
            outRect.left = horizontalSpacing;
        if (line != 0) {
            outRect.top = verticalSpacing;
        }

    }

}
