/*
 * Binds a QuickRegisterFragment by giving the finder, target and source to
 * QuickRegisterFragmentUnbinder and returning it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickRegisterFragment_ViewBinder implements ViewBinder<QuickRegisterFragment> {
  @Override
  public Unbinder bind(final Finder finder, final QuickRegisterFragment target, Object source) {
    return new QuickRegisterFragmentUnbinder<>(target, finder, source);
  }
}
