/*
 * Supplies ButterKnife's Unbinder for a SelectBankBranchAcitivity by creating a
 * SelectBankBranchBinding over the given target, finder and source.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBankBranchAcitivity_ViewBinder implements ViewBinder<SelectBankBranchAcitivity> {
    @Override
    public Unbinder bind(Finder finder, SelectBankBranchAcitivity target, Object source) {
        return new SelectBankBranchBinding<>(target, finder, source);
    }
}
