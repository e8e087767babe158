package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Returns an AmazonShopUnbinder built from the target, finder and source.
 */
public final class AmazonShopFrgment_ViewBinder implements b_2<AmazonShopFrgment> {

  @Override
  public Unbinder a(final a_2 finder, final AmazonShopFrgment target,
      Object source) {
    return new AmazonShopUnbinder<>(target, finder, source);
  }
}
