/*
 * Butter Knife entry point for PaymentFailReasonActivity: each bind call returns a new
 * PaymentFailReasonActivityUnbinder for the given target.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentFailReasonActivity_ViewBinder implements ViewBinder<PaymentFailReasonActivity> {
    @Override public Unbinder bind(Finder finder, PaymentFailReasonActivity target, Object source) {
        return new PaymentFailReasonActivityUnbinder<>(target, finder, source);
    }
}
