/*
 * Lets the binding library bind a ShareWebActivity by passing the target, finder and source to a
 * new ShareWebActivityBinder, which is returned for later unbinding.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareWebActivity_ViewBinder implements ViewBinder<ShareWebActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareWebActivity target, Object source) {
    return new ShareWebActivityBinder<>(target, finder, source);
  }
}
