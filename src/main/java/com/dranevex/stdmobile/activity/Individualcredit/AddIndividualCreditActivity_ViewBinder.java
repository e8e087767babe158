/*
 * Binds AddIndividualCreditActivity by handing finder, target and source to
 * AddIndividualCreditUnbinder and returning that instance as the Unbinder.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddIndividualCreditActivity_ViewBinder implements ViewBinder<AddIndividualCreditActivity> {
    @Override
    public Unbinder bind(Finder finder, AddIndividualCreditActivity target, Object source) {
        return new AddIndividualCreditUnbinder<>(target, finder, source);
    }
}
