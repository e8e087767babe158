/*
 * Gives Butter Knife a WishShopUnbinder, which binds the fragment's id, secret and button views
 * when bind is called.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WishShopFragment_ViewBinder implements ViewBinder<WishShopFragment> {
  @Override public Unbinder bind(Finder finder, WishShopFragment target, Object source) {
    return new WishShopUnbinder<>(target, finder, source);
  }
}
