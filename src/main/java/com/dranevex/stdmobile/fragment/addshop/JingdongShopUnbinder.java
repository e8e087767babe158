/*
 * Binds four views of a JingdongShopFragment (the account and jine fields, the action view and the
 * SMS code image) and clears the same four on unbind.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;

public class JingdongShopUnbinder<T extends JingdongShopFragment> implements Unbinder {

    protected T target;

    public JingdongShopUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.acountEdit = finder.findRequiredViewAsType(source, R.id.user_acount, "field 'acountEdit'", ClearableEditText.class);
        target.jineEdit = finder.findRequiredViewAsType(source, R.id.user_jine, "field 'jineEdit'", ClearableEditText.class);
        target.addTv = finder.findRequiredViewAsType(source, R.id.action_btn, "field 'addTv'", TextView.class);
        // codeImage comes from R.id.bt_sms_code_register and must be an ImageView there, or
        // binding fails.
        target.codeImage = finder.findRequiredViewAsType(source, R.id.bt_sms_code_register, "field 'codeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same instance fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.acountEdit = null;
        target.jineEdit = null;
        target.addTv = null;
        target.codeImage = null;
        this.target = null;
    }
}
