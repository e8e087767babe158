/*
 * Fills a PaymentSuccessFragment's paid-amount and card-info text views from the given source at
 * construction and nulls both on unbind. unbind may be called once per instance.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class PaymentSuccessFragmentUnbinder<T extends PaymentSuccessFragment> implements Unbinder {
  protected T target;

  public PaymentSuccessFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The layout id is amount while the field is paidAmount; the quoted string names the field,
    // not the id, for the failure message.
    target.paidAmount = finder.findRequiredViewAsType(source, R.id.amount, "field 'paidAmount'", TextView.class);
    target.cardInfo = finder.findRequiredViewAsType(source, R.id.card_info, "field 'cardInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paidAmount = null;
    target.cardInfo = null;

    this.target = null;
  }
}
