package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public final class LazadaShopFragment_ViewBinder implements b_2<LazadaShopFragment> {

  @Override
  public Unbinder a(final a_2 finder, final LazadaShopFragment target,
      Object source) {
    // Returns a LazadaShopUnbinder built from the target, finder and source.
    return new LazadaShopUnbinder<>(target, finder, source);
  }
}
