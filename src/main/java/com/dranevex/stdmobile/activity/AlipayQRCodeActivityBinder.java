/*
 * Connects the title bar, QR code image and confirm button of the Alipay QR code screen to fields
 * of an AlipayQRCodeActivity. The constructor fills each field from a required lookup by id
 * through the Finder. unbind nulls the three fields and the held target, and a second call throws
 * because the target is already gone.
 */
package com.dranevex.stdmobile.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AlipayQRCodeActivityBinder<T extends com.dranevex.stdmobile.activity.AlipayQRCodeActivity> implements Unbinder {
  protected T target;

  public AlipayQRCodeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.qrCodeImage = finder.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", StateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.qrCodeImage = null;
    target.confirmButton = null;

    this.target = null;
  }
}
