/*
 * Butter Knife binder for the branch-name guide activity: bind builds an unbinder that looks up
 * the views and returns it for later release.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HowToCheckBranchNameActivity_ViewBinder implements ViewBinder<HowToCheckBranchNameActivity> {
  @Override
  public Unbinder bind(Finder finder, HowToCheckBranchNameActivity target,
      Object source) {
    return new HowToCheckBranchNameUnbinder<>(target, finder, source);
  }
}
