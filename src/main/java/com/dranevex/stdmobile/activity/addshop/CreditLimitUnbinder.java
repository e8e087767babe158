/*
 * Binds two views of a CreditLimitActivity at construction: the CommonTitleBar under
 * R.id.title_bar into titleBar, and the CoreRecyclerView under R.id.recyclerView into
 * recyclerView. unbind() nulls both fields and then its own target, so a repeat unbind() throws
 * IllegalStateException.
 */
package com.dranevex.stdmobile.activity.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class CreditLimitUnbinder<T extends CreditLimitActivity> implements Unbinder {

    protected T target;

    public CreditLimitUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        // Both view fields are cleared before target, matching the order in which they were bound.
        target.recyclerView = null;

        this.target = null;
    }
}
