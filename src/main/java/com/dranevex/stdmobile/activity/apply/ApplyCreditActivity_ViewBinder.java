package com.dranevex.stdmobile.activity.apply;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Returns the unbinder that binds and clears titleBar for ApplyCreditActivity.
 */
public final class ApplyCreditActivity_ViewBinder implements b_2<ApplyCreditActivity> {
    @Override public Unbinder a(a_2 finder, ApplyCreditActivity target, Object source) {
        return new ApplyCreditActivityUnbinder<>(target, finder, source);
    }
}
