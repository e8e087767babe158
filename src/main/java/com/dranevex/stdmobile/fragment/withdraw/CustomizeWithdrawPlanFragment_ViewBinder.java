/*
 * Wires CustomizeWithdrawPlanFragment's bindings by handing the target, finder and source to a new
 * unbinder that it returns.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomizeWithdrawPlanFragment_ViewBinder implements ViewBinder<CustomizeWithdrawPlanFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomizeWithdrawPlanFragment target, Object source) {
    return new CustomizeWithdrawPlanUnbinder<>(target, finder, source);
  }
}
