/*
 * Entry point that Butter Knife calls to bind a WithdrawCardFragment; it hands every lookup to a
 * new WithdrawCardUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawCardFragment_ViewBinder implements ViewBinder<WithdrawCardFragment> {
  @Override public Unbinder bind(Finder finder, WithdrawCardFragment target, Object source) {
    return new WithdrawCardUnbinder<>(target, finder, source);
  }
}
