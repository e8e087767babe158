/*
 * Binds the two TextViews addPath2Btn and submittedMessage2 of an IndividualCreditPathesFragment
 * from the source object, and nulls both on unbind.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class PathesFragmentBinder<T extends IndividualCreditPathesFragment> implements Unbinder {
  protected T target;

  public PathesFragmentBinder(T target, Finder finder, Object object) {
    this.target = target;

    target.addPath2Btn = finder.findRequiredViewAsType(object, R.id.add_path_2, "field 'addPath2Btn'", TextView.class);
    target.submittedMessage2 = finder.findRequiredViewAsType(object, R.id.submitted_message2, "field 'submittedMessage2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addPath2Btn = null;
    target.submittedMessage2 = null;

    this.target = null;
  }
}
