/*
 * Binds the code input, message, title and the cancel and confirm TextViews of an
 * IndividualCreditSmsVerifyDialogFragment. The constructor resolves all five through the Finder,
 * and unbind nulls them and then the target, so the binder releases its views once.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class SmsVerifyDialogBinder<T extends IndividualCreditSmsVerifyDialogFragment> implements Unbinder {
  protected T target;

  public SmsVerifyDialogBinder(T target, Finder finder, Object object) {
    this.target = target;

    // The input is typed as EditText and the other four as TextView; a view of another type or a
    // missing id makes the lookup fail here.
    target.inputCodeEt = finder.findRequiredViewAsType(object, R.id.input_verify_code_et, "field 'inputCodeEt'", EditText.class);
    target.message = finder.findRequiredViewAsType(object, R.id.check_code_message, "field 'message'", TextView.class);
    target.cancelButton = finder.findRequiredViewAsType(object, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = finder.findRequiredViewAsType(object, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.title = finder.findRequiredViewAsType(object, R.id.dialog_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputCodeEt = null;
    target.message = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.title = null;

    this.target = null;
  }
}
