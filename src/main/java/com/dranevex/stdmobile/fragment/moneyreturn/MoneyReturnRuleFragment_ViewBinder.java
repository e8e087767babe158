/*
 * Connects ButterKnife to MoneyReturnRuleFragment: bind builds an unbinder that fills the
 * fragment's view fields at once and returns the handle that clears them.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneyReturnRuleFragment_ViewBinder implements ViewBinder<MoneyReturnRuleFragment> {
  @Override
  public Unbinder bind(Finder finder, MoneyReturnRuleFragment target, Object source) {
    return new MoneyReturnRuleFragmentUnbinder<>(target, finder, source);
  }
}
