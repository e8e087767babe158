/*
 * Binds seven views of a card-entry screen to a RepaymentTrustCardInfoFragment and clears them in
 * unbind. Five of its ids, tv_need_repay, card_number_edit_text, bank_name_et,
 * phone_number_edit_text and confirm_btn, are also used by RepayCardInfoBinder under other field
 * names. This class adds a title bar, and it binds an ImageView from select_bank_btn where that
 * binder has a RelativeLayout from select_bank_layout.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentTrustCardInfoBinder<T extends RepaymentTrustCardInfoFragment> implements Unbinder {
  protected T target;

  public RepaymentTrustCardInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
    target.needRepay = finder.findRequiredViewAsType(source, R.id.tv_need_repay, "field 'needRepay'", TextView.class);
    target.cardNumber = finder.findRequiredViewAsType(source, R.id.card_number_edit_text, "field 'cardNumber'", EditText.class);
    // bank_name_et is bound as TextView, not EditText, the same as in RepayCardInfoBinder.
    target.bankName = finder.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankName'", TextView.class);
    target.phoneNumber = finder.findRequiredViewAsType(source, R.id.phone_number_edit_text, "field 'phoneNumber'", EditText.class);
    target.selectBankButton = finder.findRequiredViewAsType(source, R.id.select_bank_btn, "field 'selectBankButton'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The check runs before any field is touched, so a repeated unbind throws without changing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.confirmButton = null;
    target.needRepay = null;
    target.cardNumber = null;
    target.bankName = null;
    target.phoneNumber = null;
    target.selectBankButton = null;

    this.target = null;
  }
}
