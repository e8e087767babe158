/*
 * Sets the recyclerView field of a ChooseCityFragment to the CoreRecyclerView found under
 * R.id.recyclerView when constructed, and unbind later clears that field and the stored fragment.
 * Unbind can run only once, because a second call finds no target and throws.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;

public class ChooseCityFragmentUnbinder<T extends ChooseCityFragment> implements Unbinder {
    protected T target;

    public ChooseCityFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
