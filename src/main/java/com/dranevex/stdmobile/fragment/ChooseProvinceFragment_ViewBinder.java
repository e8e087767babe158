/*
 * Binds a ChooseProvinceFragment's views by returning a ChooseProvinceFragmentUnbinder built from
 * the target, finder and source, which later releases those bindings.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseProvinceFragment_ViewBinder implements ViewBinder<ChooseProvinceFragment> {
  @Override
  public Unbinder bind(Finder finder,
      ChooseProvinceFragment target, Object source) {
    return new ChooseProvinceFragmentUnbinder<>(target, finder, source);
  }
}
