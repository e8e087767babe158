/*
 * Connects the Taobao analysis fragment to ButterKnife by passing target, finder and source to a
 * new IndividualCreditAnalyzeTaobaoBinder, returned as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditAnalyzeTaobaoFragment_ViewBinder implements ViewBinder<IndividualCreditAnalyzeTaobaoFragment> {
  @Override public Unbinder bind(Finder finder, IndividualCreditAnalyzeTaobaoFragment target, Object source) {
    return new IndividualCreditAnalyzeTaobaoBinder<>(target, finder, source);
  }
}
