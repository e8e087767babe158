/*
 * Gives ButterKnife an unbinder for RepayRecordActivity, built from the target, finder and source
 * it receives.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayRecordActivity_ViewBinder implements ViewBinder<RepayRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, RepayRecordActivity target, Object source) {
    return new RepayRecordActivityUnbinder<>(target, finder, source);
  }
}
