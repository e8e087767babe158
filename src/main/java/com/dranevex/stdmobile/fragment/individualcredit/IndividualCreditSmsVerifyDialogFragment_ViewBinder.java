/*
 * Hooks the SMS verification dialog into view binding: it passes the finder, dialog and source to
 * a new SmsVerifyDialogBinder and returns that as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditSmsVerifyDialogFragment_ViewBinder implements ViewBinder<IndividualCreditSmsVerifyDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditSmsVerifyDialogFragment target, Object source) {
    return new SmsVerifyDialogBinder<>(target, finder, source);
  }
}
