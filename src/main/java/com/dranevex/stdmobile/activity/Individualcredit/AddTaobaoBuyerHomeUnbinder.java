package com.dranevex.stdmobile.activity.Individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * Fills the titleBar field of an AddTaobaoBuyerHomeActivity with the CommonTitleBar under
 * R.id.title_bar, and nulls it in unbind(). The unbinder keeps the activity only until unbind(),
 * and a second call throws IllegalStateException.
 */
public class AddTaobaoBuyerHomeUnbinder<T extends AddTaobaoBuyerHomeActivity> implements Unbinder {

    protected T target;

    public AddTaobaoBuyerHomeUnbinder(T target, Finder finder, Object source) {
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
