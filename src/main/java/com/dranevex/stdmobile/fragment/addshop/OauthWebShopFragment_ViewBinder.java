/*
 * Gives Butter Knife an OauthWebShopUnbinder for the fragment; it binds webView at once, and the
 * returned object later clears it.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OauthWebShopFragment_ViewBinder implements ViewBinder<OauthWebShopFragment> {
  @Override public Unbinder bind(Finder finder, OauthWebShopFragment target, Object source) {
    return new OauthWebShopUnbinder<>(target, finder, source);
  }
}
