/*
 * Creates a RepaymentTrustSplitFragmentUnbinder for the target, which binds the views at once, and
 * returns it so the caller can unbind them later.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentTrustSplitFragment_ViewBinder implements ViewBinder<RepaymentTrustSplitFragment> {
  @Override public Unbinder bind(Finder finder, RepaymentTrustSplitFragment target,
      Object source) {
    return new RepaymentTrustSplitFragmentUnbinder<>(target, finder, source);
  }
}
