/*
 * Stores the repay stage screen's required title bar in the activity on construction and clears it
 * on unbind.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayStageActivityUnbinder<T extends RepayStageActivity> implements Unbinder {
  protected T target;

  public RepayStageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    // With target null, a repeated unbind throws at the guard above.
    this.target = null;
  }
}
