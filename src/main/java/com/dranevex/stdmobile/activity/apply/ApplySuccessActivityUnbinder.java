/*
 * Binds ApplySuccessActivity's title bar on construction and clears it in unbind. Because target
 * is nulled after the first unbind, a second call throws IllegalStateException.
 */
package com.dranevex.stdmobile.activity.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class ApplySuccessActivityUnbinder<T extends ApplySuccessActivity> implements Unbinder {
  protected T target;

  public ApplySuccessActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fails fast when the layout has no R.id.title_bar of type CommonTitleBar.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
