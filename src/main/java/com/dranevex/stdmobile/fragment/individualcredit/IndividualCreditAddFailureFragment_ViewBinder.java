/*
 * Butter Knife entry point for IndividualCreditAddFailureFragment: bind passes the finder, target
 * and source to IndividualCreditAddFailureBinder and returns that object as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditAddFailureFragment_ViewBinder implements ViewBinder<IndividualCreditAddFailureFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditAddFailureFragment target, Object source) {
    return new IndividualCreditAddFailureBinder<>(target, finder, source);
  }
}
