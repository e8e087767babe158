/*
 * Butter Knife ViewBinder for RepayTrustEnterAmountFragment. bind returns a new
 * RepayTrustEnterAmountBinder, built from the target, finder and source, as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayTrustEnterAmountFragment_ViewBinder implements ViewBinder<com.dranevex.stdmobile.fragment.repay.RepayTrustEnterAmountFragment> {
    @Override
    public Unbinder bind(Finder finder,
            com.dranevex.stdmobile.fragment.repay.RepayTrustEnterAmountFragment target,
            Object source) {
        return new RepayTrustEnterAmountBinder<>(target, finder, source);
    }
}
