/*
 * Butter Knife hook: bind returns a BaseShopUnbinder built from the target fragment, the finder
 * and the source.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseShopFragment_ViewBinder implements ViewBinder<BaseShopFragment> {

  @Override
  public Unbinder bind(final Finder finder, final BaseShopFragment target,
      Object source) {
    return new BaseShopUnbinder<>(target, finder, source);
  }
}
