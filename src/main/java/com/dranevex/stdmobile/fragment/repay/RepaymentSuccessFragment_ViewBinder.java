/*
 * Serves ButterKnife's bind call for RepaymentSuccessFragment by returning a
 * RepaymentSuccessBinder built from the target, finder and source.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentSuccessFragment_ViewBinder implements ViewBinder<RepaymentSuccessFragment> {
  @Override
  public Unbinder bind(Finder finder, RepaymentSuccessFragment target, Object source) {
    return new RepaymentSuccessBinder<>(target, finder, source);
  }
}
