/*
 * Binds AddIndividualCreditSuccessActivity by delegating finder, target and source to
 * AddIndividualCreditSuccessUnbinder and returning that instance as the Unbinder.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddIndividualCreditSuccessActivity_ViewBinder implements ViewBinder<AddIndividualCreditSuccessActivity> {
    @Override
    public Unbinder bind(Finder finder, AddIndividualCreditSuccessActivity target, Object source) {
        return new AddIndividualCreditSuccessUnbinder<>(target, finder, source);
    }
}
