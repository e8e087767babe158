/*
 * Binds the title bar, a promotion container, its image and a confirm button of a
 * WithdrawSuccessActivity from a layout source via the ButterKnife Finder. unbind nulls all four
 * fields and the target, and refuses a second call.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class WithdrawSuccessBinding<T extends WithdrawSuccessActivity> implements Unbinder {
  protected T target;

  public WithdrawSuccessBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.promotionSection = finder.findRequiredViewAsType(source, R.id.promotion_section, "field 'promotionSection'", LinearLayout.class);
    target.promotionImage = finder.findRequiredViewAsType(source, R.id.promotion_image, "field 'promotionImage'", ImageView.class);
    // The field has the type StateButton, so the view at R.id.confirm_btn must be a StateButton or
    // a subclass, or the required lookup fails.
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.promotionSection = null;
    target.promotionImage = null;
    target.confirmButton = null;

    this.target = null;
  }
}
