/*
 * Binds a ChooseCityFragment's views by returning a ChooseCityFragmentUnbinder built from the
 * target, finder and source, which later releases those bindings.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseCityFragment_ViewBinder implements ViewBinder<ChooseCityFragment> {
  @Override
  public Unbinder bind(Finder finder, ChooseCityFragment target,
      Object source) {
    return new ChooseCityFragmentUnbinder<>(target, finder, source);
  }
}
