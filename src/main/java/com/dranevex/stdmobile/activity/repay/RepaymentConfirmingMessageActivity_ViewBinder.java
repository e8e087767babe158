/*
 * Implements ButterKnife's ViewBinder for RepaymentConfirmingMessageActivity by passing target,
 * finder and source to a new RepaymentConfirmingMessageActivityUnbinder and returning it.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentConfirmingMessageActivity_ViewBinder implements ViewBinder<RepaymentConfirmingMessageActivity> {

  @Override
  public Unbinder bind(Finder finder, RepaymentConfirmingMessageActivity target, Object source) {
    return new RepaymentConfirmingMessageActivityUnbinder<>(target, finder, source);
  }
}
