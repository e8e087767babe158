package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdviceActivity_ViewBinder implements ViewBinder<AdviceActivity> {
  @Override
  public Unbinder bind(Finder finder, AdviceActivity target, Object source) {
    return new AdviceActivityBinder<>(target, finder, source);
  }
}
