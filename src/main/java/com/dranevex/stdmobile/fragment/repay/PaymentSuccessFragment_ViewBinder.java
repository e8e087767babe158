/*
 * Butter Knife binder for PaymentSuccessFragment: bind wraps target, finder and source in a new
 * PaymentSuccessFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentSuccessFragment_ViewBinder implements ViewBinder<PaymentSuccessFragment> {
  @Override
  public Unbinder bind(Finder finder, final PaymentSuccessFragment target,
      Object source) {
    return new PaymentSuccessFragmentUnbinder<>(target, finder, source);
  }
}
