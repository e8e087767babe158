/*
 * Binds the pay-in-advance screen's required title bar into the activity's titleBar field in the
 * constructor, and clears it again in unbind, which may run only once.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class PayInAdvanceActivityUnbinder<T extends PayInAdvanceActivity> implements Unbinder {
  protected T target;

  public PayInAdvanceActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
