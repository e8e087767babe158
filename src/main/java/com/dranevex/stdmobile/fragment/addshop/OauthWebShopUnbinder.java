/*
 * Binds the fragment's ProgressBarWebView from R.id.web_view_oauth and nulls it on unbind, which
 * the fragment's onPageFinished null check relies on.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;

public class OauthWebShopUnbinder<T extends OauthWebShopFragment> implements Unbinder {

    protected T target;

    public OauthWebShopUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.webView = finder.findRequiredViewAsType(source, R.id.web_view_oauth, "field 'webView'", ProgressBarWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Each instance unbinds once; the cleared target field makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        this.target = null;
    }
}
