/*
 * Connects views found in a layout source to the fields of a LoanDetailActivity and later clears
 * them again. The constructor keeps the target and fills each field by resolving a resource id
 * through the ButterKnife Finder, cast to the widget type the field expects. unbind nulls those
 * same fields and drops the target. The constructor must run first, and each instance can be
 * unbound only once, because a second call finds target already null and throws.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class LoanDetailBinding<T extends LoanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * source is the object the Finder searches for views. The target's fields are assigned directly,
   * so they must be visible from this package.
   */
  public LoanDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used in the error the Finder raises when a required view is missing
    // or has another type.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tvUsedAmount = finder.findRequiredViewAsType(source, R.id.tv_used_amount, "field 'tvUsedAmount'", TextView.class);
    target.tvLeftPeriod = finder.findRequiredViewAsType(source, R.id.tv_left_period, "field 'tvLeftPeriod'", TextView.class);
    target.tvSchedule = finder.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvRepayNow = finder.findRequiredViewAsType(source, R.id.tv_repay_now, "field 'tvRepayNow'", TextView.class);
    target.tvWithholdAmount = finder.findRequiredViewAsType(source, R.id.tv_withhold_amount, "field 'tvWithholdAmount'", TextView.class);
    target.tvRepayMethod = finder.findRequiredViewAsType(source, R.id.tv_repay_method, "field 'tvRepayMethod'", TextView.class);
    target.tvWithHoldDate = finder.findRequiredViewAsType(source, R.id.tv_withhold_date, "field 'tvWithHoldDate'", TextView.class);
    target.tvWithHoldContract = finder.findRequiredViewAsType(source, R.id.tv_withhold_contract, "field 'tvWithHoldContract'", TextView.class);
    // Field and id names differ here: tvRepayAmount comes from R.id.tv_repaid_amount, and on the
    // next line tvRepayInterest comes from R.id.tv_repaid_interest.
    target.tvRepayAmount = finder.findRequiredViewAsType(source, R.id.tv_repaid_amount, "field 'tvRepayAmount'", TextView.class);
    target.tvRepayInterest = finder.findRequiredViewAsType(source, R.id.tv_repaid_interest, "field 'tvRepayInterest'", TextView.class);
    target.tvRepayWay = finder.findRequiredViewAsType(source, R.id.tv_repay_way, "field 'tvRepayWay'", TextView.class);
    target.tvRepayRecord = finder.findRequiredViewAsType(source, R.id.tv_repay_record, "field 'tvRepayRecord'", TextView.class);
    target.viewNeedRepayTitle = finder.findRequiredViewAsType(source, R.id.view_need_repay_title, "field 'viewNeedRepayTitle'", LinearLayout.class);
    target.viewFinishRepayTitle = finder.findRequiredViewAsType(source, R.id.view_finish_repay_title, "field 'viewFinishRepayTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvUsedAmount = null;
    target.tvLeftPeriod = null;
    target.tvSchedule = null;
    target.tvRepayNow = null;
    target.tvWithholdAmount = null;
    target.tvRepayMethod = null;
    target.tvWithHoldDate = null;
    target.tvWithHoldContract = null;
    target.tvRepayAmount = null;
    target.tvRepayInterest = null;
    target.tvRepayWay = null;
    target.tvRepayRecord = null;
    target.viewNeedRepayTitle = null;
    target.viewFinishRepayTitle = null;

    // The reference is cleared last, so the null check above catches a second call and the
    // activity is no longer held.
    this.target = null;
  }
}
