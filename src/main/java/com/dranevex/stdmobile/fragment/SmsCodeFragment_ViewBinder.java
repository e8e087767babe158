/*
 * Binds a SmsCodeFragment by giving the finder, target and source to SmsCodeFragmentUnbinder and
 * returning it as the Unbinder.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmsCodeFragment_ViewBinder implements ViewBinder<SmsCodeFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SmsCodeFragment target, Object source) {
    return new SmsCodeFragmentUnbinder<>(target, finder, source);
  }
}
