/*
 * Binds the single StateButton addBtn of an IndividualCreditTaobaoHomeFragment from the add_btn
 * id, and on unbind nulls it and the target, throwing if unbind runs twice.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class TaobaoHomeFragmentBinder<T extends IndividualCreditTaobaoHomeFragment> implements Unbinder {
  protected T target;

  public TaobaoHomeFragmentBinder(T target, Finder finder, Object object) {
    this.target = target;

    target.addBtn = finder.findRequiredViewAsType(object, R.id.add_btn, "field 'addBtn'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;

    this.target = null;
  }
}
