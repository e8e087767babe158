/*
 * Looks up seven views of a GoToPCMessageFragment by resource id, checks each against its declared
 * type and stores it in the fragment's field. Unbind then sets all seven fields to null, so the
 * fragment no longer holds those views.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class GoToPCMessageFragmentUnbinder<T extends GoToPCMessageFragment> implements Unbinder {
    protected T target;

    public GoToPCMessageFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the quoted description, if the id
        // is missing from the source view tree or the view has another type. The lookups run in
        // order, so an early failure leaves the later fields unset.
        target.titleMessage = finder.findRequiredViewAsType(source, R.id.title_message, "field 'titleMessage'", TextView.class);
        target.subtitleMessage = finder.findRequiredViewAsType(source, R.id.subtitle_message, "field 'subtitleMessage'", TextView.class);
        target.message1 = finder.findRequiredViewAsType(source, R.id.message_1, "field 'message1'", TextView.class);
        target.message2 = finder.findRequiredViewAsType(source, R.id.message_2, "field 'message2'", TextView.class);
        target.message3 = finder.findRequiredViewAsType(source, R.id.message_3, "field 'message3'", TextView.class);
        target.stateImage = finder.findRequiredViewAsType(source, R.id.state_image, "field 'stateImage'", ImageView.class);
        target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleMessage = null;
        target.subtitleMessage = null;
        target.message1 = null;
        target.message2 = null;
        target.message3 = null;
        target.stateImage = null;
        target.confirmButton = null;

        this.target = null;
    }
}
