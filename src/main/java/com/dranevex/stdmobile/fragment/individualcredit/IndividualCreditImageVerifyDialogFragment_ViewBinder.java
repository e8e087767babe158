/*
 * Butter Knife view binder for IndividualCreditImageVerifyDialogFragment. bind hands the target,
 * finder and source to IndividualCreditImageVerifyDialogBinder and returns it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditImageVerifyDialogFragment_ViewBinder implements ViewBinder<IndividualCreditImageVerifyDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditImageVerifyDialogFragment target, Object source) {
    return new IndividualCreditImageVerifyDialogBinder<>(target, finder, source);
  }
}
