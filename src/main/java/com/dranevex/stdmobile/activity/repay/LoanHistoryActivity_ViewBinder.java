package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class LoanHistoryActivity_ViewBinder implements b_2<LoanHistoryActivity> {
    /**
     * Returns the binder for LoanHistoryActivity's bound views.
     */
    @Override public Unbinder a(a_2 finder, LoanHistoryActivity target, Object source) {
        return new LoanHistoryActivityBinder<>(target, finder, source);
    }
}
