/*
 * Connects the advice screen's title bar, feedback text and advice input to fields of an
 * AdviceActivity, and later disconnects them. The constructor looks up each view by id in the
 * given source through the Finder and stores it on the target. unbind nulls the same fields and
 * drops the held target, so a binder can unbind only once.
 */
package com.dranevex.stdmobile.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AdviceActivityBinder<T extends com.dranevex.stdmobile.activity.AdviceActivity> implements Unbinder {
  protected T target;

  public AdviceActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tvFeedBack = finder.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    target.etAdvice = finder.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvFeedBack = null;
    target.etAdvice = null;

    this.target = null;
  }
}
