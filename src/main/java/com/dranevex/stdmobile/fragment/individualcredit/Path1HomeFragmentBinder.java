/*
 * Binds the views of an IndividualCreditPath1HomeFragment layout into seven fields of that
 * fragment, and clears them again on unbind. The constructor fills every field at once from the
 * Finder and the source object. unbind nulls the same seven fields and then drops the target, so
 * it can succeed only once per binder.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;

public class Path1HomeFragmentBinder<T extends IndividualCreditPath1HomeFragment> implements Unbinder {
  protected T target;

  public Path1HomeFragmentBinder(T target, Finder finder, Object object) {
    this.target = target;

    // Each lookup resolves the id against object through finder and casts the view to the given
    // class. The quoted string names the field in the error ButterKnife raises when the view is
    // absent, so a layout missing any one of these ids fails construction.
    target.addButton = finder.findRequiredViewAsType(object, R.id.add_btn, "field 'addButton'", StateButton.class);
    target.header = finder.findRequiredViewAsType(object, R.id.header, "field 'header'", ViewStub.class);
    target.guideMessage = finder.findRequiredViewAsType(object, R.id.add_guide_message, "field 'guideMessage'", TextView.class);
    target.statement1 = finder.findRequiredViewAsType(object, R.id.pravicy_statement_1, "field 'statement1'", TextView.class);
    target.statement2 = finder.findRequiredViewAsType(object, R.id.pravicy_statement_2, "field 'statement2'", TextView.class);
    target.methodIcon = finder.findRequiredViewAsType(object, R.id.method_icon, "field 'methodIcon'", ImageView.class);
    target.faqButton = finder.findRequiredViewAsType(object, R.id.faq_button, "field 'faqButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null, because the last step below clears it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addButton = null;
    target.header = null;
    target.guideMessage = null;
    target.statement1 = null;
    target.statement2 = null;
    target.methodIcon = null;
    target.faqButton = null;

    this.target = null;
  }
}
