/*
 * Connects fifteen views of a repayment-details layout to fields of a RepayInfoFragment. The
 * constructor looks up each id through the Finder in source, in declaration order, with its
 * expected class. unbind reverses every assignment and then clears target, so the binder cannot be
 * reused. RepaymentTrustInfoBinder is not involved; RepayTrustInfoBinder binds these same fifteen
 * ids and types plus a title bar.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class RepayInfoBinder<T extends RepayInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Fields are written directly, so the fragment's fields must be visible from this package. The
   * generic bound lets a subclass of RepayInfoFragment be bound by the same code without a cast.
   */
  public RepayInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each call passes a description string that the Finder uses to name the field when the id is
    // missing or the view has the wrong type. A later failure leaves the earlier fields set.
    target.etTotalRepay = finder.findRequiredViewAsType(source, R.id.et_total_repay, "field 'etTotalRepay'", EditText.class);
    target.tvOverDue = finder.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverDue'", TextView.class);
    target.tvPrincipal = finder.findRequiredViewAsType(source, R.id.tv_principal, "field 'tvPrincipal'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvMinusBonus = finder.findRequiredViewAsType(source, R.id.tv_minus_bonus, "field 'tvMinusBonus'", TextView.class);
    target.haveBonus = finder.findRequiredViewAsType(source, R.id.view_have_bonus, "field 'haveBonus'", RelativeLayout.class);
    target.tvPayAmount = finder.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.viewConfirm = finder.findRequiredViewAsType(source, R.id.view_confirm, "field 'viewConfirm'", RelativeLayout.class);
    target.tvSelectBonus = finder.findRequiredViewAsType(source, R.id.tv_select_bonus, "field 'tvSelectBonus'", TextView.class);
    target.tvPayNow = finder.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    target.waitingMessage = finder.findRequiredViewAsType(source, R.id.waiting_message, "field 'waitingMessage'", TextView.class);
    // bonusSection is a LinearLayout while the other containers bound here are RelativeLayout, so
    // changing the element type in the layout also means changing the class passed here and the
    // field type.
    target.bonusSection = finder.findRequiredViewAsType(source, R.id.bonus_section, "field 'bonusSection'", LinearLayout.class);
    target.numberOfBonus = finder.findRequiredViewAsType(source, R.id.number_of_bonus, "field 'numberOfBonus'", TextView.class);
    target.inAdvancePunishmentSection = finder.findRequiredViewAsType(source, R.id.in_advance_punishment_section, "field 'inAdvancePunishmentSection'", RelativeLayout.class);
    target.inAdvancePunishment = finder.findRequiredViewAsType(source, R.id.in_advance_punishment, "field 'inAdvancePunishment'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Without this check a repeated call would fail with a NullPointerException on the first
    // field; the explicit exception states the cause instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTotalRepay = null;
    target.tvOverDue = null;
    target.tvPrincipal = null;
    target.tvInterest = null;
    target.tvMinusBonus = null;
    target.haveBonus = null;
    target.tvPayAmount = null;
    target.viewConfirm = null;
    target.tvSelectBonus = null;
    target.tvPayNow = null;
    target.waitingMessage = null;
    target.bonusSection = null;
    target.numberOfBonus = null;
    target.inAdvancePunishmentSection = null;
    target.inAdvancePunishment = null;

    // target is cleared last, after all its fields, so any later call reaches the guard above.
    this.target = null;
  }
}
