package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CrawlerWebActivity_ViewBinder
    implements ViewBinder<CrawlerWebActivity> {
  @Override
  public Unbinder bind(Finder finder, CrawlerWebActivity target, Object source) {
    return new CrawlerWebActivityBinding<>(target, finder, source);
  }
}
