/*
 * Binds a LoginFragment's views by returning a LoginFragmentUnbinder built from the target, finder
 * and source, which later releases those bindings.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginFragment target,
      Object source) {
    return new LoginFragmentUnbinder<>(target, finder, source);
  }
}
