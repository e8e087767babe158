/*
 * Binds the title bar and the CoreRecyclerView of the repay schedule list activity in the
 * constructor. Unbind clears those two fields, then forgets the activity, so it works only once
 * per binder.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayScheduleListActivityUnbinder<T extends RepayScheduleListActivity> implements Unbinder {
  protected T target;

  public RepayScheduleListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // Looked up after the title bar, so this line runs only if title_bar was found.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    // Every field set in the constructor is nulled here; a new bound view field needs a matching
    // line.
    target.recyclerView = null;

    this.target = null;
  }
}
