/*
 * Binds sixteen views of a repayment-details layout to fields of a RepayTrustInfoFragment: the
 * same fifteen ids and types that RepayInfoBinder binds, plus a CommonTitleBar under title_bar.
 * The constructor resolves each id through the Finder against source and casts it, in declaration
 * order. unbind nulls all sixteen fields and then its own target, which makes a second call throw.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayTrustInfoBinder<T extends RepayTrustInfoFragment> implements Unbinder {
  protected T target;

  /**
   * target is kept so unbind can reach the fragment later. The generic bound allows a subclass of
   * RepayTrustInfoFragment to be passed without a cast.
   */
  public RepayTrustInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    // title_bar is the only binding here beyond the fifteen shared with RepayInfoBinder, so a
    // layout used with this class must contain it or construction throws.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // etTotalRepay is the only EditText bound here; every other amount field is a plain TextView.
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
    target.bonusSection = finder.findRequiredViewAsType(source, R.id.bonus_section, "field 'bonusSection'", LinearLayout.class);
    target.numberOfBonus = finder.findRequiredViewAsType(source, R.id.number_of_bonus, "field 'numberOfBonus'", TextView.class);
    target.inAdvancePunishmentSection = finder.findRequiredViewAsType(source, R.id.in_advance_punishment_section, "field 'inAdvancePunishmentSection'", RelativeLayout.class);
    target.inAdvancePunishment = finder.findRequiredViewAsType(source, R.id.in_advance_punishment, "field 'inAdvancePunishment'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were assigned. The order has no effect, but it
    // keeps additions easy to check against the constructor.
    target.titleBar = null;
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

    this.target = null;
  }
}
