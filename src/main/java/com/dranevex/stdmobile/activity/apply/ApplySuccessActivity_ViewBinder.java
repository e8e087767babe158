package com.dranevex.stdmobile.activity.apply;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Returns the unbinder that binds and clears titleBar for ApplySuccessActivity.
 */
public final class ApplySuccessActivity_ViewBinder implements b_2<ApplySuccessActivity> {
    @Override public Unbinder a(a_2 finder, ApplySuccessActivity target, Object source) {
        return new ApplySuccessActivityUnbinder<>(target, finder, source);
    }
}
