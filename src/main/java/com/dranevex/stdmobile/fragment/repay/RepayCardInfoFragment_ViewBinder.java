package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point; it only hands off to RepayCardInfoBinder.
 */
public final class RepayCardInfoFragment_ViewBinder implements ViewBinder<RepayCardInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, RepayCardInfoFragment target, Object source) {
    return new RepayCardInfoBinder<>(target, finder, source);
  }
}
