/*
 * Butter Knife binder for PayInAdvanceLoanListFragment: bind wraps target, finder and source in a
 * new PayInAdvanceLoanListFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayInAdvanceLoanListFragment_ViewBinder implements ViewBinder<PayInAdvanceLoanListFragment> {
  @Override
  public Unbinder bind(Finder finder, final PayInAdvanceLoanListFragment target,
      Object source) {
    return new PayInAdvanceLoanListFragmentUnbinder<>(target, finder, source);
  }
}
