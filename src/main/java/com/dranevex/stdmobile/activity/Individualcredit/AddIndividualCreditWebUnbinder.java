/*
 * Binds two views of an AddIndividualCreditWebActivity when constructed: the CommonTitleBar under
 * R.id.title_bar into titleBar, and the ProgressBarWebView under R.id.web_view_common into
 * webView. unbind() nulls both fields, then its own target reference, so it can run once.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AddIndividualCreditWebUnbinder<T extends AddIndividualCreditWebActivity> implements Unbinder {

    protected T target;

    public AddIndividualCreditWebUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        // The web view is looked up only after the title bar, so if the title bar is missing, the
        // Finder fails before webView is set.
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
