/*
 * Looks up six views of the application-form success screen by id and stores them on the fragment:
 * the fill-form button, a ViewStub header, two icons and two messages. Unbind nulls all six. The
 * header field holds the ViewStub itself rather than the layout it later inflates into.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditAddSuccessApplicationFormBinder<T extends IndividualCreditAddSuccessApplicationFormFragment> implements Unbinder {
  protected T target;

  /**
   * Each Finder lookup throws an exception naming the quoted field when the id is missing or the
   * view has another type, so a layout change shows up here at bind time.
   */
  public IndividualCreditAddSuccessApplicationFormBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.fillApplicationButton = finder.findRequiredViewAsType(source, R.id.fill_application_form, "field 'fillApplicationButton'", StateButton.class);
    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", ViewStub.class);
    target.icon1 = finder.findRequiredViewAsType(source, R.id.icon_image1, "field 'icon1'", ImageView.class);
    target.icon2 = finder.findRequiredViewAsType(source, R.id.icon_image2, "field 'icon2'", ImageView.class);
    target.message1 = finder.findRequiredViewAsType(source, R.id.message1, "field 'message1'", TextView.class);
    target.message2 = finder.findRequiredViewAsType(source, R.id.message2, "field 'message2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fillApplicationButton = null;
    target.header = null;
    target.icon1 = null;
    target.icon2 = null;
    target.message1 = null;
    target.message2 = null;

    // Clearing target last makes any later unbind call throw rather than silently run again.
    this.target = null;
  }
}
