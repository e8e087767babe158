/*
 * Binds seven views of a repayment-success screen, including a promotion section and image, to a
 * RepaymentSuccessFragment, and nulls them in unbind. Lookups go through the Finder by id with an
 * expected class. unbind then clears target, so it can run once.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentSuccessBinder<T extends RepaymentSuccessFragment> implements Unbinder {
  protected T target;

  public RepaymentSuccessBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.paidAmount = finder.findRequiredViewAsType(source, R.id.amount, "field 'paidAmount'", TextView.class);
    target.cardInfo = finder.findRequiredViewAsType(source, R.id.card_info, "field 'cardInfo'", TextView.class);
    // finishBtn comes from btn_title_right while titleBar is bound separately, so both ids must
    // resolve in the same source to views of the stated classes.
    target.finishBtn = finder.findRequiredViewAsType(source, R.id.btn_title_right, "field 'finishBtn'", StateButton.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // confirm_btn is the same id that RepayCardInfoBinder and RepaymentTrustCardInfoBinder bind,
    // here under the name confirmButton.
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
    target.promotionSection = finder.findRequiredViewAsType(source, R.id.promotion_section, "field 'promotionSection'", LinearLayout.class);
    target.promotionImage = finder.findRequiredViewAsType(source, R.id.promotion_image, "field 'promotionImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paidAmount = null;
    target.cardInfo = null;
    target.finishBtn = null;
    target.titleBar = null;
    target.confirmButton = null;
    target.promotionSection = null;
    target.promotionImage = null;

    this.target = null;
  }
}
