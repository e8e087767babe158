/*
 * Binds and clears the title bar view of an ITypeCardActivity for ButterKnife. The constructor
 * finds the required title_bar view in source as a CommonTitleBar and stores it on the target.
 * unbind later nulls that field and drops the target.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class ITypeCardActivityUnbinder<T extends ITypeCardActivity> implements Unbinder {
    protected T target;

    public ITypeCardActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind may run only once, because a second call sees the null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;

        this.target = null;
    }
}
