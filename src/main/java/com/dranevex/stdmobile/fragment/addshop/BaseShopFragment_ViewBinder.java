package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class BaseShopFragment_ViewBinder implements b_2<BaseShopFragment> {

  @Override
  public Unbinder a(final a_2 finder, final BaseShopFragment target,
      Object source) {
    // Returns a BaseShopUnbinder built from the target, finder and source.
    return new BaseShopUnbinder<>(target, finder, source);
  }
}
