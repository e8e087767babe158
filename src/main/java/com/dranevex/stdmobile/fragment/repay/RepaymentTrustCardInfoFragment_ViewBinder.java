/*
 * Hands the binding of a RepaymentTrustCardInfoFragment to a new RepaymentTrustCardInfoBinder and
 * returns that object as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentTrustCardInfoFragment_ViewBinder implements ViewBinder<RepaymentTrustCardInfoFragment> {
  @Override public Unbinder bind(Finder finder, RepaymentTrustCardInfoFragment target,
      Object source) {
    return new RepaymentTrustCardInfoBinder<>(target, finder, source);
  }
}
