/*
 * Butter Knife entry point for BonusActivity: each bind call returns a new BonusActivityBinder for
 * the target and source.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BonusActivity_ViewBinder implements ViewBinder<BonusActivity> {
    @Override public Unbinder bind(Finder finder, BonusActivity target, Object source) {
        return new BonusActivityBinder<>(target, finder, source);
    }
}
