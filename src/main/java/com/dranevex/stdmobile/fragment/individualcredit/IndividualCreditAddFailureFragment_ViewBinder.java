package com.dranevex.stdmobile.fragment.individualcredit;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Factory for this fragment's binder. Each call returns a new Unbinder for the given target.
 */
public final class IndividualCreditAddFailureFragment_ViewBinder implements b_2<IndividualCreditAddFailureFragment> {
  @Override
  public Unbinder a(a_2 finder, IndividualCreditAddFailureFragment target, Object source) {
    return new IndividualCreditAddFailureBinder<>(target, finder, source);
  }
}
