/*
 * Looks up three required views in the source through the Butter Knife Finder and stores them on
 * the fragment's fields when constructed. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class ApplySuccessFragmentUnbinder<T extends ApplySuccessFragment> implements Unbinder {
  protected T target;

  public ApplySuccessFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
    target.promotionImage = finder.findRequiredViewAsType(source, R.id.promotion_image, "field 'promotionImage'", ImageView.class);
    target.promotionSection = finder.findRequiredViewAsType(source, R.id.promotion_section, "field 'promotionSection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmButton = null;
    target.promotionImage = null;
    target.promotionSection = null;

    this.target = null;
  }
}
