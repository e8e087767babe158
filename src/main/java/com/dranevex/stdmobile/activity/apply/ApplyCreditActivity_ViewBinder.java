/*
 * Butter Knife entry point for ApplyCreditActivity: each bind call returns a new
 * ApplyCreditActivityUnbinder, which does the view lookups and can later undo them.
 */
package com.dranevex.stdmobile.activity.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyCreditActivity_ViewBinder implements ViewBinder<ApplyCreditActivity> {
    @Override public Unbinder bind(Finder finder, ApplyCreditActivity target, Object source) {
        return new ApplyCreditActivityUnbinder<>(target, finder, source);
    }
}
