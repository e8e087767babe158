/*
 * Assigns six views of the email-input screen to the fragment and nulls them on unbind: the
 * address and password fields, the agree check box, the agreement text, a checked-flag text and
 * the confirm button. The address field comes from the account_et id, the same id the
 * buyer-account binder uses for its account field.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditInputCreditEmailBinder<T extends IndividualCreditInputCreditEmailFragment> implements Unbinder {
  protected T target;

  public IndividualCreditInputCreditEmailBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.emailAddressEt = finder.findRequiredViewAsType(source, R.id.account_et, "field 'emailAddressEt'", EditText.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.agree_cb, "field 'checkBox'", CheckBox.class);
    target.agreementTv = finder.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.checkedFlagTv = finder.findRequiredViewAsType(source, R.id.checked_flag_tv, "field 'checkedFlagTv'", TextView.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailAddressEt = null;
    target.passwordEt = null;
    target.checkBox = null;
    target.agreementTv = null;
    target.checkedFlagTv = null;
    target.confirmBtn = null;

    this.target = null;
  }
}
