/*
 * Binds WishShopFragment's user id and secret ClearableEditTexts and its StateButton by layout id,
 * and sets all three back to null on unbind.
 */
package com.dranevex.stdmobile.fragment.addshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;

public class WishShopUnbinder<T extends WishShopFragment> implements Unbinder {

    /**
     * Null after unbind, so a second unbind throws IllegalStateException instead of clearing
     * again.
     */
    protected T target;

    public WishShopUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.userIdEdit = finder.findRequiredViewAsType(source, R.id.user_id, "field 'userIdEdit'", ClearableEditText.class);
        target.secretEdit = finder.findRequiredViewAsType(source, R.id.user_secret, "field 'secretEdit'", ClearableEditText.class);
        target.addTv = finder.findRequiredViewAsType(source, R.id.action_btn, "field 'addTv'", StateButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userIdEdit = null;
        target.secretEdit = null;
        target.addTv = null;
        // Dropping the reference releases the fragment from this binder.
        this.target = null;
    }
}
