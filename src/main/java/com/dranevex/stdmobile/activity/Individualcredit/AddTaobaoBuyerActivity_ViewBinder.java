/*
 * Binds AddTaobaoBuyerActivity by delegating finder, target and source to AddTaobaoBuyerUnbinder
 * and returning that instance as the Unbinder.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTaobaoBuyerActivity_ViewBinder implements ViewBinder<AddTaobaoBuyerActivity> {
    @Override
    public Unbinder bind(Finder finder, AddTaobaoBuyerActivity target, Object source) {
        return new AddTaobaoBuyerUnbinder<>(target, finder, source);
    }
}
