/*
 * Fills the search, list and cancel view fields of a SelectBankBranchAcitivity from a layout
 * source through the ButterKnife Finder. unbind nulls them and the target, and throws if it is
 * called again.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;

public class SelectBankBranchBinding<T extends SelectBankBranchAcitivity> implements Unbinder {
  protected T target;

  public SelectBankBranchBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.searchBox = finder.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", TextView.class);
    // The list field has the type CoreRecyclerView, so the view with this id must be a
    // CoreRecyclerView or a subclass for the cast to succeed.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CoreRecyclerView.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBox = null;
    target.recyclerView = null;
    target.cancelButton = null;

    this.target = null;
  }
}
