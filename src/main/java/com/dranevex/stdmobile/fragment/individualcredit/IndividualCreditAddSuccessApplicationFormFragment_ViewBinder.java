/*
 * Butter Knife entry point for IndividualCreditAddSuccessApplicationFormFragment: bind hands the
 * finder, target and source to IndividualCreditAddSuccessApplicationFormBinder and returns that
 * object as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditAddSuccessApplicationFormFragment_ViewBinder implements ViewBinder<IndividualCreditAddSuccessApplicationFormFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditAddSuccessApplicationFormFragment target, Object source) {
    return new IndividualCreditAddSuccessApplicationFormBinder<>(target, finder, source);
  }
}
