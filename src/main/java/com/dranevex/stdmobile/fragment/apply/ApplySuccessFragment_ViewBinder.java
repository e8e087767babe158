/*
 * Butter Knife binder for ApplySuccessFragment. bind returns a new ApplySuccessFragmentUnbinder
 * built from the target, finder and source, and that object serves as the Unbinder.
 */
package com.dranevex.stdmobile.fragment.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplySuccessFragment_ViewBinder implements ViewBinder<ApplySuccessFragment> {
  @Override
  public Unbinder bind(Finder finder, final ApplySuccessFragment target, Object source) {
    return new ApplySuccessFragmentUnbinder<>(target, finder, source);
  }
}
