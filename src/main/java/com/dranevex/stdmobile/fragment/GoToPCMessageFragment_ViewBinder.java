/*
 * Binds a GoToPCMessageFragment's views by returning a GoToPCMessageFragmentUnbinder built from
 * the target, finder and source, which later releases those bindings.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoToPCMessageFragment_ViewBinder implements ViewBinder<GoToPCMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, GoToPCMessageFragment target,
      Object source) {
    return new GoToPCMessageFragmentUnbinder<>(target, finder, source);
  }
}
