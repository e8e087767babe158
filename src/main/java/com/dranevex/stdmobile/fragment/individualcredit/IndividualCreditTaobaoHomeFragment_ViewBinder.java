/*
 * Connects the buyer-account home fragment to view binding by returning a new binder built from
 * the same finder, target and source, as the Unbinder the caller later releases.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditTaobaoHomeFragment_ViewBinder implements ViewBinder<IndividualCreditTaobaoHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditTaobaoHomeFragment target, Object source) {
    return new TaobaoHomeFragmentBinder<>(target, finder, source);
  }
}
