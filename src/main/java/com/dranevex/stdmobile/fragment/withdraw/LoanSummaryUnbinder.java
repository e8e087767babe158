/*
 * Attaches eleven views of the loan summary layout to a LoanSummaryFragment: nine TextViews, one
 * LinearLayout section and one StateButton. All are resolved in the constructor with required
 * lookups that throw when a view is missing or of the wrong class. unbind sets each back to null
 * and then clears the target, so it works only once.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class LoanSummaryUnbinder<T extends LoanSummaryFragment> implements Unbinder {
  protected T target;

  public LoanSummaryUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.withdrawThisTime = finder.findRequiredViewAsType(source, R.id.withdraw_this_time, "field 'withdrawThisTime'", TextView.class);
    target.monthlyRate = finder.findRequiredViewAsType(source, R.id.monthly_rate, "field 'monthlyRate'", TextView.class);
    target.leftAmount = finder.findRequiredViewAsType(source, R.id.left_amount, "field 'leftAmount'", TextView.class);
    target.dueDate = finder.findRequiredViewAsType(source, R.id.due_date, "field 'dueDate'", TextView.class);
    target.loanPlan = finder.findRequiredViewAsType(source, R.id.loan_plan, "field 'loanPlan'", TextView.class);
    target.checkScheduleButton = finder.findRequiredViewAsType(source, R.id.check_schedule_button, "field 'checkScheduleButton'", TextView.class);
    // confirm_btn is cast to StateButton here, so the layout used with this fragment must inflate
    // a StateButton under that id.
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
    target.everyTv = finder.findRequiredViewAsType(source, R.id.every_tv, "field 'everyTv'", TextView.class);
    target.dayTv = finder.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.withdrawMessage = finder.findRequiredViewAsType(source, R.id.withdraw_message, "field 'withdrawMessage'", TextView.class);
    // The service-fee section is bound as a LinearLayout container rather than a text view, so the
    // fragment holds the whole group.
    target.serviceFeeNotifySection = finder.findRequiredViewAsType(source, R.id.service_fee_notify_section, "field 'serviceFeeNotifySection'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guard against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawThisTime = null;
    target.monthlyRate = null;
    target.leftAmount = null;
    target.dueDate = null;
    target.loanPlan = null;
    target.checkScheduleButton = null;
    target.confirmButton = null;
    target.everyTv = null;
    target.dayTv = null;
    target.withdrawMessage = null;
    target.serviceFeeNotifySection = null;

    this.target = null;
  }
}
