package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5CrawlerWebActivity_ViewBinder
    implements ViewBinder<H5CrawlerWebActivity> {
  @Override
  public Unbinder bind(Finder finder, H5CrawlerWebActivity target, Object source) {
    return new H5CrawlerWebActivityBinding<>(target, finder, source);
  }
}
