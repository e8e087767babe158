/*
 * Supplies ButterKnife's Unbinder for a WithdrawCardActivity by creating a WithdrawCardBinding
 * over the given target, finder and source.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawCardActivity_ViewBinder implements ViewBinder<WithdrawCardActivity> {
    @Override
    public Unbinder bind(Finder finder, WithdrawCardActivity target, Object source) {
        return new WithdrawCardBinding<>(target, finder, source);
    }
}
