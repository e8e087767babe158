/*
 * Binds the reviewing-success fragment's add button and ViewStub header by id and clears both on
 * unbind.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditAddSuccessReviewingBinder<T extends IndividualCreditAddSuccessReviewingFragment> implements Unbinder {
  protected T target;

  public IndividualCreditAddSuccessReviewingBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", StateButton.class);
    // The application-form binder also looks up the header id, but each lookup is made only within
    // the source passed to its own constructor.
    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;
    target.header = null;

    this.target = null;
  }
}
