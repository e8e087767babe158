/*
 * Implements ButterKnife's ViewBinder for RepaymentScheduleActivity by passing target, finder and
 * source to a new RepaymentScheduleActivityUnbinder and returning it.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentScheduleActivity_ViewBinder implements ViewBinder<RepaymentScheduleActivity> {

  @Override
  public Unbinder bind(Finder finder, RepaymentScheduleActivity target, Object source) {
    return new RepaymentScheduleActivityUnbinder<>(target, finder, source);
  }
}
