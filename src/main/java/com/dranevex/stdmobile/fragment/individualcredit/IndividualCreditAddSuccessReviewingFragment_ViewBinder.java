package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Factory for this fragment's binder. Each call wraps the target and source in a new
 * IndividualCreditAddSuccessReviewingBinder.
 */
public final class IndividualCreditAddSuccessReviewingFragment_ViewBinder implements b_2<IndividualCreditAddSuccessReviewingFragment> {
  @Override
  public Unbinder a(a_2 finder, IndividualCreditAddSuccessReviewingFragment target, Object source) {
    return new IndividualCreditAddSuccessReviewingBinder<>(target, finder, source);
  }
}
