/*
 * Implements ButterKnife's ViewBinder for RepayScheduleListActivity by passing target, finder and
 * source to a new RepayScheduleListActivityUnbinder and returning it as the Unbinder.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayScheduleListActivity_ViewBinder implements ViewBinder<RepayScheduleListActivity> {

  @Override
  public Unbinder bind(Finder finder, RepayScheduleListActivity target, Object source) {
    return new RepayScheduleListActivityUnbinder<>(target, finder, source);
  }
}
