/*
 * ButterKnife ViewBinder for RepayStageActivity: bind passes target, finder and source to a new
 * RepayStageActivityUnbinder and returns it.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayStageActivity_ViewBinder implements ViewBinder<RepayStageActivity> {

  @Override
  public Unbinder bind(Finder finder, RepayStageActivity target, Object source) {
    return new RepayStageActivityUnbinder<>(target, finder, source);
  }
}
