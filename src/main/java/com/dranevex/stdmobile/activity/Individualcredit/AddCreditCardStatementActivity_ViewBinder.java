/*
 * Binds AddCreditCardStatementActivity by passing finder, target and source on to
 * AddCreditCardStatementUnbinder. That instance is returned as the Unbinder used to release the
 * views later.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCreditCardStatementActivity_ViewBinder implements ViewBinder<AddCreditCardStatementActivity> {
    @Override
    public Unbinder bind(Finder finder, AddCreditCardStatementActivity target, Object source) {
        return new AddCreditCardStatementUnbinder<>(target, finder, source);
    }
}
