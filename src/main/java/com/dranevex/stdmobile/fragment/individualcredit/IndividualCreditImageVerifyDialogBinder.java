/*
 * Connects the image-verification dialog's code input, code image, error text, and cancel and
 * confirm views to views in the source, then clears them when unbound. Cancel and confirm are
 * looked up as TextView, so the layout may use any TextView subclass for them.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class IndividualCreditImageVerifyDialogBinder<T extends IndividualCreditImageVerifyDialogFragment> implements Unbinder {
  protected T target;

  public IndividualCreditImageVerifyDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    // All five lookups run in the constructor. A missing id throws at that step, and the fields
    // after it stay unassigned.
    target.inputCodeEt = finder.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'inputCodeEt'", EditText.class);
    target.verifyCodeImage = finder.findRequiredViewAsType(source, R.id.verify_code_image, "field 'verifyCodeImage'", ImageView.class);
    target.errorMessage = finder.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputCodeEt = null;
    target.verifyCodeImage = null;
    target.errorMessage = null;
    target.cancelButton = null;
    target.confirmButton = null;

    this.target = null;
  }
}
