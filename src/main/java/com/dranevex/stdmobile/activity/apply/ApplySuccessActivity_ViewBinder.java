/*
 * Butter Knife entry point for ApplySuccessActivity: every bind returns a fresh
 * ApplySuccessActivityUnbinder that performs and later releases the view binding.
 */
package com.dranevex.stdmobile.activity.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplySuccessActivity_ViewBinder implements ViewBinder<ApplySuccessActivity> {
    @Override public Unbinder bind(Finder finder, ApplySuccessActivity target, Object source) {
        return new ApplySuccessActivityUnbinder<>(target, finder, source);
    }
}
