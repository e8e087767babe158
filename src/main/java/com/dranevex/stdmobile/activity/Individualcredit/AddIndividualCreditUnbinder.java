/*
 * Binds the title_bar view of an AddIndividualCreditActivity into titleBar at construction and
 * clears it in unbind(). The second unbind() on the same instance throws IllegalStateException,
 * because target is nulled at the end of the first call.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AddIndividualCreditUnbinder<T extends AddIndividualCreditActivity> implements Unbinder {

    protected T target;

    public AddIndividualCreditUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;

        this.target = null;
    }
}
