/*
 * Connects the nine views of the user center screen, the title bar and eight text views, to fields
 * of a UserCenterActivity. The constructor looks each one up by id in the source through the
 * Finder. The activity's initView sets listeners and text on these fields, so binding has to
 * happen first. unbind nulls all nine fields and then the target, and a second unbind throws
 * IllegalStateException.
 */
package com.dranevex.stdmobile.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class UserCenterActivityBinder<T extends com.dranevex.stdmobile.activity.UserCenterActivity> implements Unbinder {
  protected T target;

  public UserCenterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tvLogout = finder.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = finder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAdvice = finder.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvBonus = finder.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvContract = finder.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    // Unlike the other fields, this one's name differs from its id: promotionText is bound to
    // tv_promotion.
    target.promotionText = finder.findRequiredViewAsType(source, R.id.tv_promotion, "field 'promotionText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field means the activity no longer holds any of these views after unbinding.
    target.titleBar = null;
    target.tvLogout = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAdvice = null;
    target.tvBonus = null;
    target.tvMoney = null;
    target.tvContract = null;
    target.promotionText = null;

    this.target = null;
  }
}
