/*
 * Binds three text views of a confirming-message screen to a RepaymentConfirmingMessageFragment
 * and clears them again in unbind, which throws if it runs twice.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class RepaymentConfirmingMessageBinder<T extends RepaymentConfirmingMessageFragment> implements Unbinder {
  protected T target;

  public RepaymentConfirmingMessageBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleMessage = finder.findRequiredViewAsType(source, R.id.title_message, "field 'titleMessage'", TextView.class);
    target.message1 = finder.findRequiredViewAsType(source, R.id.message_1, "field 'message1'", TextView.class);
    // confirmButton is typed as TextView rather than StateButton, unlike the buttons in the other
    // binders here, so only TextView methods are available on it.
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleMessage = null;
    target.message1 = null;
    target.confirmButton = null;

    this.target = null;
  }
}
