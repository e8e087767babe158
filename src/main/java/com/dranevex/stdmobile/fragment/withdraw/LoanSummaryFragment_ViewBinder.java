/*
 * Implements the butterknife ViewBinder contract for LoanSummaryFragment by passing the target,
 * finder and source to a new LoanSummaryUnbinder and returning it.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanSummaryFragment_ViewBinder implements ViewBinder<LoanSummaryFragment> {
  @Override
  public Unbinder bind(Finder finder, LoanSummaryFragment target, Object source) {
    return new LoanSummaryUnbinder<>(target, finder, source);
  }
}
