/*
 * Butter Knife view binder for IndividualCreditInputTaobaoBuyerAccountFragment. bind passes the
 * target, finder and source to IndividualCreditInputTaobaoBuyerAccountBinder and returns it as the
 * Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditInputTaobaoBuyerAccountFragment_ViewBinder implements ViewBinder<IndividualCreditInputTaobaoBuyerAccountFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditInputTaobaoBuyerAccountFragment target, Object source) {
    return new IndividualCreditInputTaobaoBuyerAccountBinder<>(target, finder, source);
  }
}
