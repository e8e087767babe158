package com.dranevex.stdmobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.util.DimenUtils;

/**
 * One equal-width tab per page of a ViewPager, with a line under the current tab that follows the
 * swipe. Tapping a tab shows its page; the current tab's title takes the accent colour. Tabs are the
 * pager adapter's own views when it is a TabViewProvider, else texts of its page titles.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface TabViewProvider {
        View createTabView(int position);

        /**
         * The view inside tabView whose text colour marks the current tab.
         */
        View findTabTitle(View tabView, int position);
    }

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int scrollPosition;
    private float scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.common_yellow));
        indicatorHeight = DimenUtils.dpToPx(2, context);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTitles(position);
            }
        });
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter instanceof TabViewProvider
                    ? ((TabViewProvider) adapter).createTabView(i) : createTextTab(getTabTitle(i));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        scrollPosition = pager.getCurrentItem();
        updateTitles(scrollPosition);
    }

    protected CharSequence getTabTitle(int position) {
        return pager.getAdapter().getPageTitle(position);
    }

    private View createTextTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setText(title);
        return tab;
    }

    private void updateTitles(int selected) {
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            View title = adapter instanceof TabViewProvider ? ((TabViewProvider) adapter).findTabTitle(tab, i) : tab;
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(ContextCompat.getColor(getContext(),
                        i == selected ? R.color.common_yellow : R.color.gray_deep));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollPosition >= getChildCount()) {
            return;
        }
        // While swiping, the line moves from the current tab towards the next by the offset.
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (scrollOffset > 0 && scrollPosition < getChildCount() - 1) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
