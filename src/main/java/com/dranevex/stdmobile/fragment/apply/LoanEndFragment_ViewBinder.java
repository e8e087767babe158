/*
 * Butter Knife binder for LoanEndFragment. bind returns a new LoanEndFragmentUnbinder built from
 * the target, finder and source.
 */
package com.dranevex.stdmobile.fragment.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanEndFragment_ViewBinder implements ViewBinder<LoanEndFragment> {
  @Override
  public Unbinder bind(Finder finder, final LoanEndFragment target, Object source) {
    return new LoanEndFragmentUnbinder<>(target, finder, source);
  }
}
