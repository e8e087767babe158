/*
 * Answers ButterKnife's bind request for an AddAcountActivity with a new
 * AddAcountActivityUnbinder, which looks up the views in its constructor.
 */
package com.dranevex.stdmobile.activity.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAcountActivity_ViewBinder implements ViewBinder<AddAcountActivity> {
    @Override
    public Unbinder bind(Finder finder, AddAcountActivity target, Object source) {
        return new AddAcountActivityUnbinder<>(target, finder, source);
    }
}
