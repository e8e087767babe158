package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class BonusActivity_ViewBinder implements b_2<BonusActivity> {
    /**
     * Returns the binder for BonusActivity's bound views.
     */
    @Override public Unbinder a(a_2 finder, BonusActivity target, Object source) {
        return new BonusActivityBinder<>(target, finder, source);
    }
}
