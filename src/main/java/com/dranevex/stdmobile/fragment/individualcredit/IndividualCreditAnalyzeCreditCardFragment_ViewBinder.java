/*
 * Connects the credit-card analysis fragment to ButterKnife binding by passing target, finder and
 * source to a new IndividualCreditAnalyzeCreditCardBinder and returning it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditAnalyzeCreditCardFragment_ViewBinder implements ViewBinder<IndividualCreditAnalyzeCreditCardFragment> {
  @Override public Unbinder bind(Finder finder, IndividualCreditAnalyzeCreditCardFragment target, Object source) {
    return new IndividualCreditAnalyzeCreditCardBinder<>(target, finder, source);
  }
}
