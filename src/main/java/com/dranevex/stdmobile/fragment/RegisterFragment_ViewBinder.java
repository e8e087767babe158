/*
 * Binds a RegisterFragment by giving the finder, target and source to RegisterFragmentUnbinder and
 * returning it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RegisterFragment target, Object source) {
    return new RegisterFragmentUnbinder<>(target, finder, source);
  }
}
