/*
 * Binds AddIndividualCreditWebActivity by passing finder, target and source to
 * AddIndividualCreditWebUnbinder and returning that instance for later unbinding.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddIndividualCreditWebActivity_ViewBinder implements ViewBinder<AddIndividualCreditWebActivity> {
    @Override
    public Unbinder bind(Finder finder, AddIndividualCreditWebActivity target, Object source) {
        return new AddIndividualCreditWebUnbinder<>(target, finder, source);
    }
}
