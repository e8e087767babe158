/*
 * Butter Knife entry point for LoanNextFragment: bind returns a new LoanNextFragmentBinder for the
 * target and source as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanNextFragment_ViewBinder implements ViewBinder<LoanNextFragment> {
  @Override
  public Unbinder bind(Finder finder, LoanNextFragment target, Object source) {
    return new LoanNextFragmentBinder<>(target, finder, source);
  }
}
