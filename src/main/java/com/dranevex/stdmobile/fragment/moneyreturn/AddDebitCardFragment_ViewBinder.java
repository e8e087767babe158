/*
 * The entry point ButterKnife uses for AddDebitCardFragment: bind passes target, finder and source
 * to a new AddDebitCardFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddDebitCardFragment_ViewBinder implements ViewBinder<AddDebitCardFragment> {
  @Override
  public Unbinder bind(Finder finder, AddDebitCardFragment target, Object source) {
    return new AddDebitCardFragmentUnbinder<>(target, finder, source);
  }
}
