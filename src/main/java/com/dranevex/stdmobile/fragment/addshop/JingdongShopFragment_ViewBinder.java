/*
 * Butter Knife hook: bind returns a JingdongShopUnbinder built from the target fragment, the
 * finder and the source view.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JingdongShopFragment_ViewBinder implements ViewBinder<JingdongShopFragment> {

  @Override
  public Unbinder bind(final Finder finder,
      final JingdongShopFragment target, Object source) {
    return new JingdongShopUnbinder<>(target, finder, source);
  }
}
