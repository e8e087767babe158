/*
 * Binds the repay record activity's titleBar and recyclerView from ids title_bar and recyclerView.
 * Unbind reverses this exactly once: it clears both fields, then the target.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayRecordActivityUnbinder<T extends RepayRecordActivity> implements Unbinder {
  protected T target;

  public RepayRecordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // The text in quotes only labels the field in the exception raised when the view is missing or
    // of another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbind; both fields were already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
