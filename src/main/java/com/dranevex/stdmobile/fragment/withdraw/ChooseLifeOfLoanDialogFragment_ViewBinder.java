/*
 * Provides ButterKnife's ViewBinder for ChooseLifeOfLoanDialogFragment: bind passes target, finder
 * and source to a new ChooseLifeOfLoanDialogUnbinder and returns it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseLifeOfLoanDialogFragment_ViewBinder implements ViewBinder<ChooseLifeOfLoanDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ChooseLifeOfLoanDialogFragment target, Object source) {
    return new ChooseLifeOfLoanDialogUnbinder<>(target, finder, source);
  }
}
