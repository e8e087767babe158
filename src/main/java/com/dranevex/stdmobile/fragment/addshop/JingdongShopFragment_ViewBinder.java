package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class JingdongShopFragment_ViewBinder implements b_2<JingdongShopFragment> {

  @Override
  public Unbinder a(final a_2 finder,
      final JingdongShopFragment target, Object source) {
    // Returns a JingdongShopUnbinder built from the target, finder and source.
    return new JingdongShopUnbinder<>(target, finder, source);
  }
}
