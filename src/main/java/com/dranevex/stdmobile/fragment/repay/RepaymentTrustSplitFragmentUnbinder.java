/*
 * Binds the five views of a RepaymentTrustSplitFragment from the source when constructed and nulls
 * the same five fields on unbind. Each lookup is required and typed, and the quoted string names
 * the field for a failure message. unbind may be called only once: target is cleared at the end,
 * so a repeat call throws.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentTrustSplitFragmentUnbinder<T extends RepaymentTrustSplitFragment> implements Unbinder {
  protected T target;

  public RepaymentTrustSplitFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.serviceFee = finder.findRequiredViewAsType(source, R.id.service_fee, "field 'serviceFee'", TextView.class);
    target.principalInterest = finder.findRequiredViewAsType(source, R.id.principal_interest, "field 'principalInterest'", TextView.class);
    // confirm_btn is looked up as a StateButton, the same type the fragment's field declares.
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.amount = null;
    target.serviceFee = null;
    target.principalInterest = null;
    target.confirmButton = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
