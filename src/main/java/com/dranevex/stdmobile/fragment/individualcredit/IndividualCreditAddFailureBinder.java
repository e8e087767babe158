/*
 * Wires the failure-status fragment's progress donut, status image, status text, finish button and
 * learn-more link to views found in the source by resource id, then clears those references on
 * unbind. The constructor binds all five fields at once and unbind undoes them, so the two must
 * run in that order and unbind may run only once.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class IndividualCreditAddFailureBinder<T extends IndividualCreditAddFailureFragment> implements Unbinder {
  protected T target;

  public IndividualCreditAddFailureBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.circleProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", DonutProgress.class);
    target.statusImage = finder.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.statusMessage = finder.findRequiredViewAsType(source, R.id.status_message, "field 'statusMessage'", TextView.class);
    target.finishButton = finder.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishButton'", StateButton.class);
    target.learnMore = finder.findRequiredViewAsType(source, R.id.learn_more_button, "field 'learnMore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, which is the only guard against
    // releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgress = null;
    target.statusImage = null;
    target.statusMessage = null;
    target.finishButton = null;
    target.learnMore = null;

    this.target = null;
  }
}
