package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Factory for this fragment's binder. It returns a new
 * IndividualCreditAddSuccessApplicationFormBinder for each target and source.
 */
public final class IndividualCreditAddSuccessApplicationFormFragment_ViewBinder implements b_2<IndividualCreditAddSuccessApplicationFormFragment> {
  @Override
  public Unbinder a(a_2 finder, IndividualCreditAddSuccessApplicationFormFragment target, Object source) {
    return new IndividualCreditAddSuccessApplicationFormBinder<>(target, finder, source);
  }
}
