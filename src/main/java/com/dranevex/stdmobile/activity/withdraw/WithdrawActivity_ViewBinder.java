/*
 * Supplies ButterKnife's Unbinder for a WithdrawActivity by creating a WithdrawBinding over the
 * given target, finder and source.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawActivity_ViewBinder implements ViewBinder<WithdrawActivity> {
    @Override
    public Unbinder bind(Finder finder, WithdrawActivity target, Object source) {
        return new WithdrawBinding<>(target, finder, source);
    }
}
