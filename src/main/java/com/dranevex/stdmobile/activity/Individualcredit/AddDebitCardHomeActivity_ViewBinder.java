/*
 * Binds AddDebitCardHomeActivity by delegating finder, target and source to
 * AddDebitCardHomeUnbinder and returning that instance as the Unbinder.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddDebitCardHomeActivity_ViewBinder implements ViewBinder<AddDebitCardHomeActivity> {
    @Override
    public Unbinder bind(Finder finder, AddDebitCardHomeActivity target, Object source) {
        return new AddDebitCardHomeUnbinder<>(target, finder, source);
    }
}
