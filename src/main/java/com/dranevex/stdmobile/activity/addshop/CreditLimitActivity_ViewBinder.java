/*
 * Serves ButterKnife's bind call for a CreditLimitActivity by creating a CreditLimitUnbinder,
 * which binds the views immediately.
 */
package com.dranevex.stdmobile.activity.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditLimitActivity_ViewBinder implements ViewBinder<CreditLimitActivity> {
    @Override
    public Unbinder bind(Finder finder, CreditLimitActivity target, Object source) {
        return new CreditLimitUnbinder<>(target, finder, source);
    }
}
