/*
 * Binds six views of a repayment card-entry layout to fields of a RepayCardInfoFragment, and later
 * clears them. The constructor resolves each id through the Butterknife Finder against source and
 * casts the view to the field's type. unbind nulls the same six fields and then drops its own
 * target, so it works only once.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class RepayCardInfoBinder<T extends RepayCardInfoFragment> implements Unbinder {
  protected T target;

  public RepayCardInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    // If any lookup here fails, the fields set before it stay assigned and the constructor throws,
    // leaving the fragment partly bound.
    target.paymentAmount = finder.findRequiredViewAsType(source, R.id.tv_need_repay, "field 'paymentAmount'", TextView.class);
    target.cardNumEt = finder.findRequiredViewAsType(source, R.id.card_number_edit_text, "field 'cardNumEt'", EditText.class);
    target.bankNameEt = finder.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", TextView.class);
    target.phoneNumber = finder.findRequiredViewAsType(source, R.id.phone_number_edit_text, "field 'phoneNumber'", EditText.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    target.selectBank = finder.findRequiredViewAsType(source, R.id.select_bank_layout, "field 'selectBank'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and stops here, so callers must unbind exactly once
    // per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentAmount = null;
    target.cardNumEt = null;
    target.bankNameEt = null;
    target.phoneNumber = null;
    target.confirmBtn = null;
    target.selectBank = null;

    this.target = null;
  }
}
