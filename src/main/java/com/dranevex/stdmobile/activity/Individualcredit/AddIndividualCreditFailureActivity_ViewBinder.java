/*
 * Binds AddIndividualCreditFailureActivity by passing finder, target and source to
 * AddIndividualCreditFailureUnbinder and returning that instance for later unbinding.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddIndividualCreditFailureActivity_ViewBinder implements ViewBinder<AddIndividualCreditFailureActivity> {
    @Override
    public Unbinder bind(Finder finder, AddIndividualCreditFailureActivity target, Object source) {
        return new AddIndividualCreditFailureUnbinder<>(target, finder, source);
    }
}
