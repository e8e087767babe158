/*
 * Reports page start and page end to AnalyticsHelper as the fragment resumes and pauses, using a
 * page name that subclasses set. With the default empty name, or a name set to null or empty,
 * neither call is made.
 */
package com.dranevex.stdmobile.fragment;

import android.text.TextUtils;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBasePresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;

public abstract class PageTrackingFragment<T extends CoreBasePresenter> extends CoreBaseFragment<T> {
    private String pageName = "";

    /**
     * The new name is used from the next onResume or onPause onward.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(pageName))
            AnalyticsHelper.trackPageStart(getActivity(), pageName, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!TextUtils.isEmpty(pageName))
            AnalyticsHelper.trackPageEnd(getActivity(), pageName, null);
    }

    public String getPageName() {
        return pageName;
    }
}
