/*
 * Fills the titleBar field of a QuickLoginActivity through an id lookup by the Finder, and unbind
 * nulls it and the held target. Unbinding twice throws IllegalStateException.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class QuickLoginActivityBinder<T extends com.dranevex.stdmobile.activity.QuickLoginActivity> implements Unbinder {
  protected T target;

  public QuickLoginActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
