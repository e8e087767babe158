/*
 * Serves ButterKnife's bind call for RepaymentConfirmingMessageFragment by returning a
 * RepaymentConfirmingMessageBinder made from the target, finder and source.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentConfirmingMessageFragment_ViewBinder implements ViewBinder<RepaymentConfirmingMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, RepaymentConfirmingMessageFragment target, Object source) {
    return new RepaymentConfirmingMessageBinder<>(target, finder, source);
  }
}
