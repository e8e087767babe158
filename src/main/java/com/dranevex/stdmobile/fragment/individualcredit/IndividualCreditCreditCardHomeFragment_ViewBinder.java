/*
 * Butter Knife view binder for IndividualCreditCreditCardHomeFragment. bind passes the target,
 * finder and source to IndividualCreditCreditCardHomeBinder and returns that object as the
 * Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditCreditCardHomeFragment_ViewBinder implements ViewBinder<IndividualCreditCreditCardHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditCreditCardHomeFragment target, Object source) {
    return new IndividualCreditCreditCardHomeBinder<>(target, finder, source);
  }
}
