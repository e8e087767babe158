/*
 * Implements the butterknife ViewBinder contract for LoanAgreementListFragment by passing the
 * target, finder and source to a new LoanAgreementListUnbinder and returning it.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanAgreementListFragment_ViewBinder implements ViewBinder<LoanAgreementListFragment> {
  @Override
  public Unbinder bind(Finder finder, LoanAgreementListFragment target, Object source) {
    return new LoanAgreementListUnbinder<>(target, finder, source);
  }
}
