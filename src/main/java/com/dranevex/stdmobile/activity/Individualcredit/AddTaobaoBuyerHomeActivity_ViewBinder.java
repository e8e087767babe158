/*
 * Binds AddTaobaoBuyerHomeActivity by handing finder, target and source to
 * AddTaobaoBuyerHomeUnbinder and returning that instance for releasing the views later.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTaobaoBuyerHomeActivity_ViewBinder implements ViewBinder<AddTaobaoBuyerHomeActivity> {
    @Override
    public Unbinder bind(Finder finder, AddTaobaoBuyerHomeActivity target, Object source) {
        return new AddTaobaoBuyerHomeUnbinder<>(target, finder, source);
    }
}
