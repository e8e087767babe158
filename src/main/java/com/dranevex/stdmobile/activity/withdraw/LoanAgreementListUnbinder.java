/*
 * Binds and clears the title bar view of a LoanAgreementListActivity for ButterKnife. The
 * constructor finds the required title_bar view and stores it on the target. unbind later nulls
 * that field and releases the target.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class LoanAgreementListUnbinder <T extends LoanAgreementListActivity> implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }

  public LoanAgreementListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }
}
