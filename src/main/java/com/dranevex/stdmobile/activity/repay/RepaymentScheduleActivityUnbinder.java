/*
 * Binds three required views into the repayment schedule activity: the title bar, a
 * CoreRecyclerView and the TextView held in firstLargerWarning. The constructor looks them up in
 * that order and stops at the first missing one; unbind clears all three and then the target, and
 * throws if called again.
 */
package com.dranevex.stdmobile.activity.repay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentScheduleActivityUnbinder<T extends RepaymentScheduleActivity> implements Unbinder {
  protected T target;

  public RepaymentScheduleActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // Uses the id recycler_view, unlike the recyclerView id in the other repay binders, so the
    // layout must declare it under this name.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CoreRecyclerView.class);
    // Bound as a plain TextView; a view of another type under this id makes the lookup throw.
    target.firstLargerWarning = finder.findRequiredViewAsType(source, R.id.first_larger_warning, "field 'firstLargerWarning'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;
    target.firstLargerWarning = null;

    this.target = null;
  }
}
