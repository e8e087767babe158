/*
 * Butter Knife entry point for LoanHistoryActivity: every bind returns a new
 * LoanHistoryActivityBinder built from the target and source.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanHistoryActivity_ViewBinder implements ViewBinder<LoanHistoryActivity> {
    @Override public Unbinder bind(Finder finder, LoanHistoryActivity target, Object source) {
        return new LoanHistoryActivityBinder<>(target, finder, source);
    }
}
