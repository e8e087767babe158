/*
 * Binds the list container and the agree and disagree buttons of the loan agreement screen to a
 * LoanAgreementListFragment. Construction performs the three required lookups, and unbind nulls
 * them plus the stored target, throwing on a second call.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class LoanAgreementListUnbinder<T extends LoanAgreementListFragment> implements Unbinder {
  protected T target;

  public LoanAgreementListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listContainer = finder.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
    target.disagreeButton = finder.findRequiredViewAsType(source, R.id.disagree_button, "field 'disagreeButton'", TextView.class);
    target.agreeButton = finder.findRequiredViewAsType(source, R.id.agree_button, "field 'agreeButton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listContainer = null;
    target.disagreeButton = null;
    target.agreeButton = null;

    this.target = null;
  }
}
