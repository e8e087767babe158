/*
 * Finds the progress donut, status message, account text, finish button, status image and
 * learn-more link in the source and assigns them to the analysis fragment, then nulls them on
 * unbind. Every lookup is required, so binding stops with an exception if the layout lacks any of
 * the six ids or holds another view type under one of them.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class IndividualCreditAnalyzeTaobaoBinder<T extends IndividualCreditAnalyzeTaobaoFragment> implements Unbinder {
  protected T target;

  public IndividualCreditAnalyzeTaobaoBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.circleProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", DonutProgress.class);
    target.statusMessage = finder.findRequiredViewAsType(source, R.id.status_message, "field 'statusMessage'", TextView.class);
    target.account = finder.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.finishBtn = finder.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", StateButton.class);
    target.statusImage = finder.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.learnMoreButton = finder.findRequiredViewAsType(source, R.id.learn_more_button, "field 'learnMoreButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the null check and the clearing act on one value. A
    // null here means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgress = null;
    target.statusMessage = null;
    target.account = null;
    target.finishBtn = null;
    target.statusImage = null;
    target.learnMoreButton = null;

    this.target = null;
  }
}
