package com.dranevex.stdmobile.activity.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ITypeCardActivity_ViewBinder implements ViewBinder<ITypeCardActivity> {
  @Override
  public Unbinder bind(Finder finder, ITypeCardActivity target,
      Object source) {
    // A new unbinder is made per bind, tied to this target and source.
    return new ITypeCardActivityUnbinder<>(target, finder, source);
  }
}
