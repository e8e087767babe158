/*
 * Binds BonusActivity's title bar, view pager and tab strip from source by resource id, using
 * ButterKnife's required lookups, which throw if a view is missing or has another type. unbind
 * clears those three fields and then its own target reference.
 */
package com.dranevex.stdmobile.activity.repay;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.PagerSlidingTabStrip;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class BonusActivityBinder<T extends BonusActivity> implements Unbinder {
  protected T target;

  public BonusActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.bonus_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.bonus_tab_layout, "field 'mTabLayout'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
