/*
 * Butter Knife binder for LoanHomeFragment. bind returns a new LoanHomeFragmentUnbinder built from
 * the target, finder and source.
 */
package com.dranevex.stdmobile.fragment.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanHomeFragment_ViewBinder implements ViewBinder<LoanHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, final LoanHomeFragment target, Object source) {
    return new LoanHomeFragmentUnbinder<>(target, finder, source);
  }
}
