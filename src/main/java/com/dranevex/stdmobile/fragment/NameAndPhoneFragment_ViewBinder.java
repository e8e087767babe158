/*
 * Binds a NameAndPhoneFragment's views by returning a NameAndPhoneFragmentUnbinder built from the
 * target, finder and source, which later releases those bindings.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NameAndPhoneFragment_ViewBinder implements ViewBinder<NameAndPhoneFragment> {
  @Override
  public Unbinder bind(Finder finder, NameAndPhoneFragment target,
      Object source) {
    return new NameAndPhoneFragmentUnbinder<>(target, finder, source);
  }
}
