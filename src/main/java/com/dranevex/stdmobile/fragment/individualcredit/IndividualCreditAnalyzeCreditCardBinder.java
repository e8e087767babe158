/*
 * Binds six views of the card analysis screen onto the fragment: the progress donut, status text,
 * account text, finish button, status image and learn-more link. Unbind clears them again. The
 * other analysis binder uses the same fields, ids and view types, so each layout used with either
 * binder must carry all six ids with these view types.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class IndividualCreditAnalyzeCreditCardBinder<T extends IndividualCreditAnalyzeCreditCardFragment> implements Unbinder {
  protected T target;

  public IndividualCreditAnalyzeCreditCardBinder(T target, Finder finder, Object source) {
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
    // The first unbind sets target to null, so a repeat call throws here.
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
