/*
 * Butter Knife view binder for IndividualCreditPath1HomeFragment. bind passes the target, finder
 * and source to Path1HomeFragmentBinder and returns it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditPath1HomeFragment_ViewBinder implements ViewBinder<IndividualCreditPath1HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditPath1HomeFragment target, Object source) {
    return new Path1HomeFragmentBinder<>(target, finder, source);
  }
}
