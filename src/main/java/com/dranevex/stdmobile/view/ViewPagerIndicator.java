package com.dranevex.stdmobile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dranevex.stdmobile.ui.PagerSlidingTabStrip;

import java.util.List;

/**
 * Tab strip whose titles are given as a list instead of coming from the pager's adapter.
 */
public class ViewPagerIndicator extends PagerSlidingTabStrip {
    private List<String> tabTitles;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call before setViewPager; one title per page.
     */
    public void setTabItemTitles(List<String> titles) {
        tabTitles = titles;
    }

    public void setViewPager(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        setViewPager(pager);
    }

    @Override
    protected CharSequence getTabTitle(int position) {
        return tabTitles.get(position);
    }
}
