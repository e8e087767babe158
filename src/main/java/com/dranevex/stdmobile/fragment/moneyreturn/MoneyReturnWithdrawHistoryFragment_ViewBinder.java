/*
 * Connects ButterKnife to MoneyReturnWithdrawHistoryFragment: bind builds an unbinder that fills
 * the fragment's title bar and list fields at once and returns the handle that clears them.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneyReturnWithdrawHistoryFragment_ViewBinder implements ViewBinder<MoneyReturnWithdrawHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, MoneyReturnWithdrawHistoryFragment target, Object source) {
    return new MoneyReturnWithdrawHistoryFragmentUnbinder<>(target, finder, source);
  }
}
