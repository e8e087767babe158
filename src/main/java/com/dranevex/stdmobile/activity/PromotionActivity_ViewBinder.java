/*
 * Butter Knife view binder for PromotionActivity: each bind call returns a new
 * PromotionActivityBinder for the target, finder and source.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromotionActivity_ViewBinder implements ViewBinder<PromotionActivity> {
  @Override
  public Unbinder bind(Finder finder, PromotionActivity target, Object source) {
    return new PromotionActivityBinder<>(target, finder, source);
  }
}
