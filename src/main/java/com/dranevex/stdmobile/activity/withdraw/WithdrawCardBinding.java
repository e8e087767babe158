/*
 * Looks up the CommonTitleBar for a WithdrawCardActivity through the Finder and stores it on the
 * activity. unbind nulls that field and the target, so calling unbind twice throws.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class WithdrawCardBinding<T extends WithdrawCardActivity> implements Unbinder {
  protected T target;

  public WithdrawCardBinding(final T target, Finder finder, Object source) {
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
