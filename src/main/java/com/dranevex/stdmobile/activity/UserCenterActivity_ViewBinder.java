/*
 * Lets the binding library bind a UserCenterActivity by creating a UserCenterActivityBinder for
 * the target, finder and source, and returning it for later unbinding.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterActivity_ViewBinder implements ViewBinder<UserCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, UserCenterActivity target, Object source) {
    return new UserCenterActivityBinder<>(target, finder, source);
  }
}
