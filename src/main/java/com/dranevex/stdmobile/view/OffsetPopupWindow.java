/*
 * Plain PopupWindow that carries an x and y offset for callers to read back; nothing in this class
 * applies them when showing.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.widget.PopupWindow;

public class OffsetPopupWindow extends PopupWindow {
    private int offsetX;
    private int offsetY;

    public OffsetPopupWindow(Context context) {
        super(context);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
