/*
 * Binds the one required recycler view of a PayInAdvanceLoanListFragment when constructed and
 * clears it on unbind. A second unbind throws, because the first sets target to null.
 */
package com.dranevex.stdmobile.fragment.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;

public class PayInAdvanceLoanListFragmentUnbinder<T extends PayInAdvanceLoanListFragment> implements Unbinder {
  protected T target;

  public PayInAdvanceLoanListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field so that a lookup failure for this id can say which binding
    // failed.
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
