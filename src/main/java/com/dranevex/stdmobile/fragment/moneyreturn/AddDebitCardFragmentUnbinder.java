/*
 * Binds the views of the add-debit-card layout into the fields of an AddDebitCardFragment, and
 * later clears them. The constructor uses the ButterKnife Finder to look up each view by resource
 * id in the given source, casts it to the field's type and assigns it. unbind then nulls the same
 * fields and drops the target. The constructor must run first, and unbind may run only once per
 * instance.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.UploadImgView;

/**
 * The target is held only from construction until unbind.
 */
public class AddDebitCardFragmentUnbinder<T extends AddDebitCardFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If the layout lacks one of these ids, or has a view of another type
   * under it, binding fails here with an exception whose message carries the given field string,
   * such as field 'idNumber'.
   */
  public AddDebitCardFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.recipientName = finder.findRequiredViewAsType(source, R.id.recipient_name, "field 'recipientName'", EditText.class);
    target.idNumber = finder.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", EditText.class);
    target.issueBank = finder.findRequiredViewAsType(source, R.id.issue_bank, "field 'issueBank'", TextView.class);
    target.bankAddress = finder.findRequiredViewAsType(source, R.id.bank_address, "field 'bankAddress'", TextView.class);
    target.pickIssueBank = finder.findRequiredViewAsType(source, R.id.pick_issue_bank, "field 'pickIssueBank'", RelativeLayout.class);
    target.debitCardNumber = finder.findRequiredViewAsType(source, R.id.debit_card_number, "field 'debitCardNumber'", EditText.class);
    target.pickBankAddress = finder.findRequiredViewAsType(source, R.id.pick_bank_address, "field 'pickBankAddress'", RelativeLayout.class);
    target.uploadFrontImage = finder.findRequiredViewAsType(source, R.id.upload_id_front_image, "field 'uploadFrontImage'", UploadImgView.class);
    target.uploadBackImage = finder.findRequiredViewAsType(source, R.id.upload_id_back_image, "field 'uploadBackImage'", UploadImgView.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", StateButton.class);
    target.frontImageFlag = finder.findRequiredViewAsType(source, R.id.front_image_flag, "field 'frontImageFlag'", TextView.class);
    target.backImageFlag = finder.findRequiredViewAsType(source, R.id.back_image_flag, "field 'backImageFlag'", TextView.class);
    target.verifyCardFlag = finder.findRequiredViewAsType(source, R.id.verify_card_flag, "field 'verifyCardFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recipientName = null;
    target.idNumber = null;
    target.issueBank = null;
    target.bankAddress = null;
    target.pickIssueBank = null;
    target.debitCardNumber = null;
    target.pickBankAddress = null;
    target.uploadFrontImage = null;
    target.uploadBackImage = null;
    target.confirmButton = null;
    target.frontImageFlag = null;
    target.backImageFlag = null;
    target.verifyCardFlag = null;

    // Clearing the target last is what arms the check above for any later call.
    this.target = null;
  }
}
