/*
 * Base activity that reports page start on resume, page end on pause, and back presses to
 * AnalyticsHelper, all under one page name. Subclasses set that name with setPageName, and setting
 * it before the first onResume keeps the start and end records under the same name.
 */
package com.dranevex.stdmobile.activity;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBasePresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;

/**
 * Provides function of page track.
 */
public abstract class PageTrackActivity<T extends CoreBasePresenter> extends CoreBaseActivity<T> {

    private String pageName = "";


    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(this, pageName, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(this, pageName, null);
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void onBackPressed() {
        // The back click is logged before super.onBackPressed, which may finish the activity.
        AnalyticsHelper.trackEvent(this, "click", "back",  null, pageName);
        super.onBackPressed();
    }
}
