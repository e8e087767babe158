/*
 * Gives ButterKnife an unbinder for RepayInfoHistoryWrapperActivity, built from the target, finder
 * and source it receives.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayInfoHistoryWrapperActivity_ViewBinder implements ViewBinder<RepayInfoHistoryWrapperActivity> {
  @Override
  public Unbinder bind(Finder finder, RepayInfoHistoryWrapperActivity target, Object source) {
    return new RepayInfoHistoryWrapperActivityUnbinder<>(target, finder, source);
  }
}
