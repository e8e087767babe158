/*
 * Binds a LazadaShopFragment's form and releases it on unbind: the location, user id and secret
 * fields, the action StateButton and the location image.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;

public class LazadaShopUnbinder<T extends LazadaShopFragment> implements Unbinder {

    protected T target;

    public LazadaShopUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Unlike the Amazon binding there is no account, seller or access field. The location
        // image comes from R.id.add_loction rather than R.id.add_loction_btn.
        target.loctionEdit = finder.findRequiredViewAsType(source, R.id.user_loction, "field 'loctionEdit'", EditText.class);
        target.userIdEdit = finder.findRequiredViewAsType(source, R.id.user_id, "field 'userIdEdit'", ClearableEditText.class);
        target.secretEdit = finder.findRequiredViewAsType(source, R.id.user_secret, "field 'secretEdit'", ClearableEditText.class);
        target.addTv = finder.findRequiredViewAsType(source, R.id.action_btn, "field 'addTv'", StateButton.class);
        target.locationImg = finder.findRequiredViewAsType(source, R.id.add_loction, "field 'locationImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying the field to a local lets the null check and the clearing work on one reference
        // before the field itself is reset.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loctionEdit = null;
        target.userIdEdit = null;
        target.secretEdit = null;
        target.addTv = null;
        target.locationImg = null;
        this.target = null;
    }
}
