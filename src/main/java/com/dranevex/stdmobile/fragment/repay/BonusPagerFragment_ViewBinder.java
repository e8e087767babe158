/*
 * Butter Knife binder for BonusPagerFragment: bind wraps target, finder and source in a new
 * BonusPagerFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BonusPagerFragment_ViewBinder implements ViewBinder<BonusPagerFragment> {
  @Override
  public Unbinder bind(Finder finder, final BonusPagerFragment target, Object source) {
    return new BonusPagerFragmentUnbinder<>(target, finder, source);
  }
}
