package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlipayQRCodeActivity_ViewBinder implements ViewBinder<AlipayQRCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, AlipayQRCodeActivity target, Object source) {
    return new AlipayQRCodeActivityBinder<>(target, finder, source);
  }
}
