/*
 * Supplies ButterKnife's Unbinder for a LoanDetailActivity by creating a LoanDetailBinding over
 * the given target, finder and source.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanDetailActivity_ViewBinder implements ViewBinder<LoanDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, LoanDetailActivity target, Object source) {
        return new LoanDetailBinding<>(target, finder, source);
    }
}
