/*
 * Fills LoanHistoryActivity's title bar and CoreRecyclerView fields from source through
 * ButterKnife's required lookups in the constructor. unbind nulls both fields and then the held
 * target, so calling it a second time throws IllegalStateException.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class LoanHistoryActivityBinder<T extends LoanHistoryActivity> implements Unbinder {
  protected T target;

  public LoanHistoryActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
