/*
 * Looks up the views of the withdrawal-plan form and assigns them to a
 * CustomizeWithdrawPlanFragment, then releases them in unbind. These include the amount entry, the
 * loan-term and due-date pickers, the hint and message sections and the next button. All binding
 * happens in the constructor, and a missing view stops construction. unbind nulls the same
 * thirteen fields and then the stored target, so a second call throws.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class CustomizeWithdrawPlanUnbinder<T extends CustomizeWithdrawPlanFragment> implements Unbinder {
  protected T target;

  public CustomizeWithdrawPlanUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fields are assigned directly, so each must be non-private and visible from this package. The
    // declared field type must accept the class passed as the last argument.
    target.maxToLoan = finder.findRequiredViewAsType(source, R.id.max_to_loan, "field 'maxToLoan'", TextView.class);
    target.lifeOfLoan = finder.findRequiredViewAsType(source, R.id.life_of_loan_display, "field 'lifeOfLoan'", TextView.class);
    target.repayDueDate = finder.findRequiredViewAsType(source, R.id.repay_due_date_display, "field 'repayDueDate'", TextView.class);
    target.loanAmount = finder.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmount'", EditText.class);
    target.selectLoanLifeButton = finder.findRequiredViewAsType(source, R.id.select_life_of_loan_button, "field 'selectLoanLifeButton'", RelativeLayout.class);
    target.selectDueDateSection = finder.findRequiredViewAsType(source, R.id.select_due_date, "field 'selectDueDateSection'", RelativeLayout.class);
    target.selectDueDateButton = finder.findRequiredViewAsType(source, R.id.select_due_date_button, "field 'selectDueDateButton'", ImageView.class);
    target.accountType = finder.findRequiredViewAsType(source, R.id.account_type_tv, "field 'accountType'", TextView.class);
    target.availableAmount = finder.findRequiredViewAsType(source, R.id.available_amount, "field 'availableAmount'", TextView.class);
    // The confirm_btn id is bound here as a plain TextView. The class given must match, or be a
    // supertype of, the view inflated under that id, or the lookup throws.
    target.nextButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'nextButton'", TextView.class);
    target.maxAmountHint = finder.findRequiredViewAsType(source, R.id.max_amount_hint_section, "field 'maxAmountHint'", LinearLayout.class);
    target.dueDateMessage = finder.findRequiredViewAsType(source, R.id.due_date_message, "field 'dueDateMessage'", TextView.class);
    target.dueDateMessageSection = finder.findRequiredViewAsType(source, R.id.due_date_message_section, "field 'dueDateMessageSection'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it for null makes a repeated unbind fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maxToLoan = null;
    target.lifeOfLoan = null;
    target.repayDueDate = null;
    target.loanAmount = null;
    target.selectLoanLifeButton = null;
    target.selectDueDateSection = null;
    target.selectDueDateButton = null;
    target.accountType = null;
    target.availableAmount = null;
    target.nextButton = null;
    target.maxAmountHint = null;
    target.dueDateMessage = null;
    target.dueDateMessageSection = null;

    this.target = null;
  }
}
