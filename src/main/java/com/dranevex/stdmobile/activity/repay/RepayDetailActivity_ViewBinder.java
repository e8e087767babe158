/*
 * Gives ButterKnife an unbinder for RepayDetailActivity, built from the target, finder and source
 * it receives.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayDetailActivity_ViewBinder implements ViewBinder<RepayDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RepayDetailActivity target, Object source) {
    return new RepayDetailActivityUnbinder<>(target, finder, source);
  }
}
