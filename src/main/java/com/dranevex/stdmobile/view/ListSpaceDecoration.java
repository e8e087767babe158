package com.dranevex.stdmobile.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space (px) under every item, and in a grid also to its right, so the background shows
 * as gaps or lines between items. With includeEdge the first item also gets the space above it.
 */
public class ListSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public ListSpaceDecoration(int space) {
        this(space, false);
    }

    public ListSpaceDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.right = space;
        }
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
