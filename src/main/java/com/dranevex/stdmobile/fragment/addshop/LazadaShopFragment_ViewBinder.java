/*
 * Butter Knife hook: bind returns a LazadaShopUnbinder built from the target fragment, the finder
 * and the source.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LazadaShopFragment_ViewBinder implements ViewBinder<LazadaShopFragment> {

  @Override
  public Unbinder bind(final Finder finder, final LazadaShopFragment target,
      Object source) {
    return new LazadaShopUnbinder<>(target, finder, source);
  }
}
