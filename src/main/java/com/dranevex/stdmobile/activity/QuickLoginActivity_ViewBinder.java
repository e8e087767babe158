/*
 * Butter Knife view binder for QuickLoginActivity: each bind call returns a new
 * QuickLoginActivityBinder for the target, finder and source.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickLoginActivity_ViewBinder implements ViewBinder<QuickLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickLoginActivity target, Object source) {
    return new QuickLoginActivityBinder<>(target, finder, source);
  }
}
