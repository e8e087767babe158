/*
 * Attaches the title bar, amount entry, total, next button and warning text of an amount-entry
 * screen to a RepayTrustEnterAmountFragment, and detaches them in unbind. Each lookup goes through
 * the Finder by id with its expected class, and unbind can run only once because it ends by
 * clearing target.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayTrustEnterAmountBinder<T extends RepayTrustEnterAmountFragment> implements Unbinder {
  protected T target;

  public RepayTrustEnterAmountBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.enteredAmount = finder.findRequiredViewAsType(source, R.id.entered_amount, "field 'enteredAmount'", EditText.class);
    target.totalAmount = finder.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    // The id next is bound as StateButton, so the layout must declare that view with this class or
    // a subclass, or the lookup fails.
    target.nextButton = finder.findRequiredViewAsType(source, R.id.next, "field 'nextButton'", StateButton.class);
    target.warningMessage = finder.findRequiredViewAsType(source, R.id.warning, "field 'warningMessage'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.enteredAmount = null;
    target.totalAmount = null;
    target.nextButton = null;
    target.warningMessage = null;

    this.target = null;
  }
}
