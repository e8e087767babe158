/*
 * Wires HowToCheckBranchNameFragment's bindings by returning a new unbinder built from the target,
 * finder and source.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HowToCheckBranchNameFragment_ViewBinder implements ViewBinder<HowToCheckBranchNameFragment> {
  @Override
  public Unbinder bind(Finder finder, HowToCheckBranchNameFragment target, Object source) {
    return new HowToCheckBranchNameUnbinder<>(target, finder, source);
  }
}
