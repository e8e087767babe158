/*
 * Butter Knife binder for the agreement list activity; bind creates the unbinder, which binds
 * views immediately.
 */
package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanAgreementListActivity_ViewBinder implements ViewBinder<LoanAgreementListActivity> {
  @Override
  public Unbinder bind(Finder finder, LoanAgreementListActivity target,
      Object source) {
    return new LoanAgreementListUnbinder<>(target, finder, source);
  }
}
