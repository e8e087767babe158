/*
 * Binds the history wrapper activity's single title bar field on construction and nulls it on
 * unbind.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayInfoHistoryWrapperActivityUnbinder<T extends RepayInfoHistoryWrapperActivity> implements Unbinder {
  protected T target;

  public RepayInfoHistoryWrapperActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    // Dropping the held activity marks this binder as spent, so any later unbind throws.
    this.target = null;
  }
}
