/*
 * Handles ButterKnife's bind call for a JingdongshangzhiActivity by returning a new
 * JingdongshangzhiUnbinder, which binds the views in its constructor.
 */
package com.dranevex.stdmobile.activity.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JingdongshangzhiActivity_ViewBinder implements ViewBinder<JingdongshangzhiActivity> {
    @Override
    public Unbinder bind(Finder finder, JingdongshangzhiActivity target, Object source) {
        return new JingdongshangzhiUnbinder<>(target, finder, source);
    }
}
