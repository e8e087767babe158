/*
 * Binds the title bar of the repayment confirming message activity and, on the first unbind, sets
 * that field back to null.
 */
package com.dranevex.stdmobile.activity.repay;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentConfirmingMessageActivityUnbinder<T extends RepaymentConfirmingMessageActivity> implements Unbinder {
  protected T target;

  public RepaymentConfirmingMessageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Binding fails with an exception if the layout lacks a title_bar view of type CommonTitleBar.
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
