/*
 * Binds the single add button of the card home fragment by id and nulls it on unbind, which may
 * run only once.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditCreditCardHomeBinder<T extends IndividualCreditCreditCardHomeFragment> implements Unbinder {
  protected T target;

  public IndividualCreditCreditCardHomeBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeat call ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;

    this.target = null;
  }
}
