package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class PaymentFailReasonActivity_ViewBinder implements b_2<PaymentFailReasonActivity> {
    /**
     * Returns the unbinder that binds and clears titleBar for PaymentFailReasonActivity.
     */
    @Override public Unbinder a(a_2 finder, PaymentFailReasonActivity target, Object source) {
        return new PaymentFailReasonActivityUnbinder<>(target, finder, source);
    }
}
