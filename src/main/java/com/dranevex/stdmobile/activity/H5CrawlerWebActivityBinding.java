/*
 * Attaches H5CrawlerWebActivity's title bar and web view to its fields and nulls them on unbind. A
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class H5CrawlerWebActivityBinding<T extends H5CrawlerWebActivity>
        implements Unbinder {
    protected T target;

    public H5CrawlerWebActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        // Unlike the crawler binding, this web view comes from the web_view_common id, so the
        // activity's layout must contain a ProgressBarWebView with that id.
        target.webView = finder.findRequiredViewAsType(source, R.id.web_view_common, "field 'webView'", ProgressBarWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.webView = null;

        this.target = null;
    }
}
