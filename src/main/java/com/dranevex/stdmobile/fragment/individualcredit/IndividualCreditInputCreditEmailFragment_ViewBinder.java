package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding entry point for the mail form. Each call returns a new binder over the given source.
 */
public final class IndividualCreditInputCreditEmailFragment_ViewBinder implements ViewBinder<IndividualCreditInputCreditEmailFragment> {
  @Override
  public Unbinder bind(Finder finder, IndividualCreditInputCreditEmailFragment target, Object source) {
    return new IndividualCreditInputCreditEmailBinder<>(target, finder, source);
  }
}
