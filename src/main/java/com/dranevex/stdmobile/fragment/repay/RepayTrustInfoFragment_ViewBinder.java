/*
 * Serves ButterKnife's bind call for RepayTrustInfoFragment by returning a RepayTrustInfoBinder
 * built from the target, finder and source.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayTrustInfoFragment_ViewBinder implements ViewBinder<RepayTrustInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, RepayTrustInfoFragment target, Object source) {
    return new RepayTrustInfoBinder<>(target, finder, source);
  }
}
