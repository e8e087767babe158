/*
 * Supplies ButterKnife's Unbinder for a WithdrawSuccessActivity by creating a
 * WithdrawSuccessBinding over the given target, finder and source.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawSuccessActivity_ViewBinder implements ViewBinder<WithdrawSuccessActivity> {
    @Override
    public Unbinder bind(Finder finder, WithdrawSuccessActivity target, Object source) {
        return new WithdrawSuccessBinding<>(target, finder, source);
    }
}
