/*
 * Binds the title bar and recycler list into a MoneyReturnWithdrawHistoryFragment through the
 * ButterKnife Finder. Both lookups are required, so a missing id or a view of another type stops
 * binding with an exception. unbind nulls both fields and then the target, so a second call
 * throws.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class MoneyReturnWithdrawHistoryFragmentUnbinder<T extends MoneyReturnWithdrawHistoryFragment> implements Unbinder {
  protected T target;

  public MoneyReturnWithdrawHistoryFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
