/*
 * Binds twelve views of the buyer-account input screen onto the fragment: the account and password
 * inputs, the agreement check box and texts, the confirm button, the account and password labels,
 * a method image, two statement texts and the agreement section layout. It shares account_et,
 * password_et, agree_cb, agreement_tv, checked_flag_tv and confirm_btn with the email binder, so
 * those ids must hold the same view types in both layouts. Unbind releases all twelve and may run
 * only once.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditInputTaobaoBuyerAccountBinder<T extends IndividualCreditInputTaobaoBuyerAccountFragment> implements Unbinder {
  protected T target;

  public IndividualCreditInputTaobaoBuyerAccountBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.taobaoAccountEt = finder.findRequiredViewAsType(source, R.id.account_et, "field 'taobaoAccountEt'", EditText.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.agree_cb, "field 'checkBox'", CheckBox.class);
    target.agreementTv = finder.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.checkedFlagTv = finder.findRequiredViewAsType(source, R.id.checked_flag_tv, "field 'checkedFlagTv'", TextView.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    target.accountNameTv = finder.findRequiredViewAsType(source, R.id.account_name, "field 'accountNameTv'", TextView.class);
    target.accountPasswordTv = finder.findRequiredViewAsType(source, R.id.account_password, "field 'accountPasswordTv'", TextView.class);
    target.methodImage = finder.findRequiredViewAsType(source, R.id.method_image, "field 'methodImage'", ImageView.class);
    // The statement ids are spelled pravicy_statement_1 and pravicy_statement_2 in the resources,
    // so renaming them there means changing these lookups too.
    target.statement1 = finder.findRequiredViewAsType(source, R.id.pravicy_statement_1, "field 'statement1'", TextView.class);
    target.statement2 = finder.findRequiredViewAsType(source, R.id.pravicy_statement_2, "field 'statement2'", TextView.class);
    // agreementSection is bound as a LinearLayout, so the view under this id must be a
    // LinearLayout or a subclass, or binding throws.
    target.agreementSection = finder.findRequiredViewAsType(source, R.id.agreement_section, "field 'agreementSection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taobaoAccountEt = null;
    target.passwordEt = null;
    target.checkBox = null;
    target.agreementTv = null;
    target.checkedFlagTv = null;
    target.confirmBtn = null;
    target.accountNameTv = null;
    target.accountPasswordTv = null;
    target.methodImage = null;
    target.statement1 = null;
    target.statement2 = null;
    target.agreementSection = null;

    this.target = null;
  }
}
