/*
 * Fills the repay detail activity's titleBar and recyclerView fields from the layout when
 * constructed, and empties both in unbind. The held target is the only state, and it becomes null
 * once unbound.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayDetailActivityUnbinder<T extends RepayDetailActivity> implements Unbinder {
  protected T target;

  public RepayDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // Each lookup throws when its view is missing, so a missing title_bar stops binding before
    // recyclerView is searched for.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // View fields are cleared before target so the activity keeps no view references after
    // unbinding.
    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
