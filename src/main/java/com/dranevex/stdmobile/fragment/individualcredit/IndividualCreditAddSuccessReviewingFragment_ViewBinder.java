/*
 * Butter Knife entry point for IndividualCreditAddSuccessReviewingFragment: bind hands the finder,
 * target and source to IndividualCreditAddSuccessReviewingBinder and returns it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditAddSuccessReviewingFragment_ViewBinder implements ViewBinder<IndividualCreditAddSuccessReviewingFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditAddSuccessReviewingFragment target, Object source) {
    return new IndividualCreditAddSuccessReviewingBinder<>(target, finder, source);
  }
}
