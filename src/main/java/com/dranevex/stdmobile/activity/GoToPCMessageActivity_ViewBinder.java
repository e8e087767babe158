package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoToPCMessageActivity_ViewBinder
    implements ViewBinder<GoToPCMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, GoToPCMessageActivity target, Object source) {
    return new GoToPCMessageActivityBinding<>(target, finder, source);
  }
}
