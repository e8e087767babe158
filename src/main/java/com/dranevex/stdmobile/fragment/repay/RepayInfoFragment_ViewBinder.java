/*
 * Butter Knife ViewBinder for RepayInfoFragment. bind returns a new RepayInfoBinder, built from
 * the target, finder and source, as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayInfoFragment_ViewBinder implements ViewBinder<com.dranevex.stdmobile.fragment.repay.RepayInfoFragment> {
    @Override
    public Unbinder bind(Finder finder,
            com.dranevex.stdmobile.fragment.repay.RepayInfoFragment target, Object source) {
        return new RepayInfoBinder<>(target, finder, source);
    }
}
