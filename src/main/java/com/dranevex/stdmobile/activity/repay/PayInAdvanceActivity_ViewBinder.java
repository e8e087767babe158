package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayInAdvanceActivity_ViewBinder implements ViewBinder<PayInAdvanceActivity> {
    /**
     * Returns the unbinder that binds and clears titleBar for PayInAdvanceActivity.
     */
    @Override public Unbinder bind(Finder finder, PayInAdvanceActivity target, Object source) {
        return new PayInAdvanceActivityUnbinder<>(target, finder, source);
    }
}
