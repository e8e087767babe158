/*
 * Base for bottom-sheet style popups that dim the rest of the screen. Each constructor asks the
 * subclass for its content through createContentView, then sizes the popup to full width and
 * either two thirds of the screen or a given height. Every show path first adds a separate
 * translucent mask window under the anchor's window token, and dismiss removes it, so maskView
 * holds at most one live mask shared between these paths. The popup uses a sub-panel window type
 * so that it layers above that panel-type mask.
 */
package com.dranevex.stdmobile.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.R;

public abstract class BasePopupWindow<T> extends PopupWindow {

    /**
     * Set before createContentView runs, so subclasses can inflate with it.
     */
    protected Context context;
    private View maskView;
    private WindowManager windowManager;

    /**
     * createContentView is called from here, before subclass constructors and field initializers
     * run, so a subclass field assigned inside it keeps its value only if it has no initializer of
     * its own. The context must be an Activity because it is cast to read the screen height; for
     * example, a 1920 px screen gives a 1280 px popup.
     */
    public BasePopupWindow(Context context, T obj) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        initWindowType();
        View contentView = createContentView(obj);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DimenUtils.getScreenHeightPixels((Activity) context) * 2 / 3);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.pop_bottom_Style);
    }

    public BasePopupWindow(Context context, T obj, int height) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        initWindowType();
        View contentView = createContentView(obj);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
            setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.pop_bottom_Style);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initWindowType() {
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMask(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    public void showAtBottom(Activity activity) {
        this.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Calling removeMask first means a repeated show replaces the old mask instead of adding a
     * second window. The mask shares the anchor's window token, so it attaches to the same window
     * as the popup. Its back-key handler removes only the mask.
     */
    private void addMask(IBinder token) {
        removeMask();
        WindowManager.LayoutParams maskParams = new WindowManager.LayoutParams();
        maskParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        maskParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        maskParams.format = PixelFormat.TRANSLUCENT;
        maskParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        maskParams.token = token;
        maskParams.windowAnimations = android.R.style.Animation_Toast;
        maskView = new View(context);
        // 此处用一个深色的颜色填充，使半透明背景生效
        maskView.setBackgroundColor(0x7f000000);
        maskView.setFitsSystemWindows(false);
        maskView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                removeMask();
                return true;
            }
            return false;
        });
        windowManager.addView(maskView, maskParams);
    }

    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }

    protected abstract View createContentView(T obj);

}
