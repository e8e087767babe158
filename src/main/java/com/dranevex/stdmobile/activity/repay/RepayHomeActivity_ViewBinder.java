/*
 * Gives ButterKnife an unbinder for RepayHomeActivity, built from the target, finder and source it
 * receives.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayHomeActivity_ViewBinder implements ViewBinder<RepayHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, RepayHomeActivity target, Object source) {
    return new RepayHomeActivityUnbinder<>(target, finder, source);
  }
}
