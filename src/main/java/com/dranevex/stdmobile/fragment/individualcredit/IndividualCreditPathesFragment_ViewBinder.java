/*
 * Plugs the paths fragment into view binding by returning a new PathesFragmentBinder built from
 * the finder, target and source it receives.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndividualCreditPathesFragment_ViewBinder implements ViewBinder<IndividualCreditPathesFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditPathesFragment target, Object source) {
    return new PathesFragmentBinder<>(target, finder, source);
  }
}
