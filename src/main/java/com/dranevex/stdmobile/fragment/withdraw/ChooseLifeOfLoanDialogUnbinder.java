/*
 * Binds the views of the loan-term dialog layout onto fields of a ChooseLifeOfLoanDialogFragment
 * and later clears them. The constructor does every lookup at once through the supplied Finder, so
 * all fields are set before the fragment uses them. unbind reverses this and can run only once per
 * instance, because the stored target is the only marker of whether bindings are live.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class ChooseLifeOfLoanDialogUnbinder<T extends ChooseLifeOfLoanDialogFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled in; it becomes null once unbind has run.
   */
  protected T target;

  public ChooseLifeOfLoanDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. Butter Knife's
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field text in the message. So a layout change that drops an id fails here, not later.
    target.recyclerViewInterestFirst = finder.findRequiredViewAsType(source, R.id.recycler_view_interest_first, "field 'recyclerViewInterestFirst'", RecyclerView.class);
    target.recyclerViewAverage = finder.findRequiredViewAsType(source, R.id.recycler_view_average, "field 'recyclerViewAverage'", RecyclerView.class);
    target.recyclerViewStep = finder.findRequiredViewAsType(source, R.id.recycler_view_step, "field 'recyclerViewStep'", RecyclerView.class);
    target.interestFirstTitle = finder.findRequiredViewAsType(source, R.id.interest_first_title, "field 'interestFirstTitle'", TextView.class);
    target.averageTitle = finder.findRequiredViewAsType(source, R.id.average_title, "field 'averageTitle'", TextView.class);
    target.stepTitle = finder.findRequiredViewAsType(source, R.id.step_title, "field 'stepTitle'", TextView.class);
    target.chosenPeriod = finder.findRequiredViewAsType(source, R.id.chosen_period, "field 'chosenPeriod'", TextView.class);
    target.monthRate = finder.findRequiredViewAsType(source, R.id.month_rate, "field 'monthRate'", TextView.class);
    target.maxNumber = finder.findRequiredViewAsType(source, R.id.max_number, "field 'maxNumber'", TextView.class);
    target.loanType = finder.findRequiredViewAsType(source, R.id.loan_type, "field 'loanType'", TextView.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewInterestFirst = null;
    target.recyclerViewAverage = null;
    target.recyclerViewStep = null;
    target.interestFirstTitle = null;
    target.averageTitle = null;
    target.stepTitle = null;
    target.chosenPeriod = null;
    target.monthRate = null;
    target.maxNumber = null;
    target.loanType = null;
    target.confirmButton = null;

    this.target = null;
  }
}
