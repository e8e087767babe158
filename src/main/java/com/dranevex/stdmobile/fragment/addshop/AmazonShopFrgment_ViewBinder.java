/*
 * Butter Knife hook: bind returns an AmazonShopUnbinder built from the target fragment, the finder
 * and the source.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AmazonShopFrgment_ViewBinder implements ViewBinder<AmazonShopFrgment> {

  @Override
  public Unbinder bind(final Finder finder, final AmazonShopFrgment target,
      Object source) {
    return new AmazonShopUnbinder<>(target, finder, source);
  }
}
