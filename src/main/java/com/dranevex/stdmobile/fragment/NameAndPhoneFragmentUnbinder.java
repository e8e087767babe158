/*
 * Binds three views of a NameAndPhoneFragment when constructed: the name input, the mobile input
 * and the next control. Unbind later sets those fields to null and drops the fragment reference,
 * so a repeated unbind throws.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;

public class NameAndPhoneFragmentUnbinder<T extends NameAndPhoneFragment> implements Unbinder {
    protected T target;

    public NameAndPhoneFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.userName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'userName'", ClearableEditText.class);
        target.mobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobile'", ClearableEditText.class);
        // next only needs to be a TextView, so a Button in the layout also passes the type check.
        target.next = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'next'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userName = null;
        target.mobile = null;
        target.next = null;

        this.target = null;
    }
}
