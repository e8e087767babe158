/*
 * Connects the title bar and the recycler list of the promotion screen to fields of a
 * PromotionActivity. The constructor looks each view up by id through the Finder. unbind nulls
 * both fields and the held target, so a second unbind throws IllegalStateException.
 */
package com.dranevex.stdmobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class PromotionActivityBinder<T extends com.dranevex.stdmobile.activity.PromotionActivity> implements Unbinder {
  protected T target;

  public PromotionActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CoreRecyclerView.class);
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
