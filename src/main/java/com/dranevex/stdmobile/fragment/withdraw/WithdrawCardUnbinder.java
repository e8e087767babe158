/*
 * Resolves the views of a card entry form onto a WithdrawCardFragment and releases them in unbind.
 * These include the bank, address and branch pickers, a how-to-check link, tip and verification
 * labels and the add button. Instances come from WithdrawCardFragment_ViewBinder.bind, which
 * passes its Finder and source through unchanged. Every lookup happens in the constructor, so a
 * missing id stops binding, and unbind may be called only once.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class WithdrawCardUnbinder<T extends WithdrawCardFragment> implements Unbinder {
  protected T target;

  public WithdrawCardUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.loanName = finder.findRequiredViewAsType(source, R.id.loan_name, "field 'loanName'", TextView.class);
    target.issueBank = finder.findRequiredViewAsType(source, R.id.issuing_bank_display, "field 'issueBank'", TextView.class);
    // Each selectable row is bound as a RelativeLayout next to the TextView that shows its value,
    // so the issuer, address and branch each take two fields.
    target.selectIssueBank = finder.findRequiredViewAsType(source, R.id.select_issuing_bank_button, "field 'selectIssueBank'", RelativeLayout.class);
    target.cardNumberInput = finder.findRequiredViewAsType(source, R.id.card_number_input, "field 'cardNumberInput'", EditText.class);
    target.bankAddress = finder.findRequiredViewAsType(source, R.id.bank_address_display, "field 'bankAddress'", TextView.class);
    target.selectBankAddress = finder.findRequiredViewAsType(source, R.id.select_bank_address_button, "field 'selectBankAddress'", RelativeLayout.class);
    target.bankBranch = finder.findRequiredViewAsType(source, R.id.bank_branch_name, "field 'bankBranch'", TextView.class);
    target.selectBranchName = finder.findRequiredViewAsType(source, R.id.select_branch_name_button, "field 'selectBranchName'", RelativeLayout.class);
    target.howToCheckLink = finder.findRequiredViewAsType(source, R.id.how_to_check, "field 'howToCheckLink'", TextView.class);
    target.ITypeCardTip = finder.findRequiredViewAsType(source, R.id.I_type_card_tip, "field 'ITypeCardTip'", TextView.class);
    target.verifyCardFlag = finder.findRequiredViewAsType(source, R.id.verify_card_flag, "field 'verifyCardFlag'", TextView.class);
    // The confirm_btn id is held in a field called addButton and cast to StateButton.
    target.addButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'addButton'", StateButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Checked before clearing, so a second unbind throws instead of acting on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loanName = null;
    target.issueBank = null;
    target.selectIssueBank = null;
    target.cardNumberInput = null;
    target.bankAddress = null;
    target.selectBankAddress = null;
    target.bankBranch = null;
    target.selectBranchName = null;
    target.howToCheckLink = null;
    target.ITypeCardTip = null;
    target.verifyCardFlag = null;
    target.addButton = null;

    this.target = null;
  }
}
