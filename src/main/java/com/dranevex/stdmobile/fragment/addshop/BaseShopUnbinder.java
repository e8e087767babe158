/*
 * Binds the account field, the jine field and the action view of a BaseShopFragment, and nulls
 * them again on unbind.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;

public class BaseShopUnbinder<T extends BaseShopFragment> implements Unbinder {

    /**
     * Named targe; it holds the bound fragment until unbind sets it to null, after which a further
     * unbind throws IllegalStateException.
     */
    protected T targe;

    public BaseShopUnbinder(T targe, Finder finder, Object source) {
        this.targe = targe;

        targe.acountEdit = finder.findRequiredViewAsType(source, R.id.user_acount, "field 'acountEdit'", ClearableEditText.class);
        targe.jineEdit = finder.findRequiredViewAsType(source, R.id.user_jine, "field 'jineEdit'", ClearableEditText.class);
        // addTv is bound here as a plain TextView, not a StateButton.
        targe.addTv = finder.findRequiredViewAsType(source, R.id.action_btn, "field 'addTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T targe = this.targe;
        if (targe == null) throw new IllegalStateException("Bindings already cleared.");

        targe.acountEdit = null;
        targe.jineEdit = null;
        targe.addTv = null;
        this.targe = null;

    }
}
