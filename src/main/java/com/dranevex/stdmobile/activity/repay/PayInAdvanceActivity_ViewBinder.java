package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class PayInAdvanceActivity_ViewBinder implements b_2<PayInAdvanceActivity> {
    /**
     * Returns the unbinder that binds and clears titleBar for PayInAdvanceActivity.
     */
    @Override public Unbinder a(a_2 finder, PayInAdvanceActivity target, Object source) {
        return new PayInAdvanceActivityUnbinder<>(target, finder, source);
    }
}
