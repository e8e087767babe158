/*
 * Binds the Amazon shop form's seven views from a layout source into an AmazonShopFrgment's
 * fields, and clears them again on unbind. Each binding unbinds only once: unbind drops the target
 * reference, and a second call throws.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;

public class AmazonShopUnbinder<T extends AmazonShopFrgment> implements Unbinder {

    /**
     * Non-null from construction until unbind; afterwards null marks the binding as cleared.
     */
    protected T target;

    /**
     * Each lookup goes by resource id and required type, so the layout must hold every listed id
     * with a view of that type. Account and location are plain EditText; seller, access and secret
     * are ClearableEditText.
     */
    public AmazonShopUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.acountEdit = finder.findRequiredViewAsType(source, R.id.user_acount, "field 'acountEdit'", EditText.class);
        target.loctionEdit = finder.findRequiredViewAsType(source, R.id.user_loction, "field 'loctionEdit'", EditText.class);
        target.sellerEdit = finder.findRequiredViewAsType(source, R.id.user_seller, "field 'sellerEdit'", ClearableEditText.class);
        target.accessEdit = finder.findRequiredViewAsType(source, R.id.user_access, "field 'accessEdit'", ClearableEditText.class);
        target.secretEdit = finder.findRequiredViewAsType(source, R.id.user_secret, "field 'secretEdit'", ClearableEditText.class);
        target.addTv = finder.findRequiredViewAsType(source, R.id.action_btn, "field 'addTv'", StateButton.class);
        target.locationImg = finder.findRequiredViewAsType(source, R.id.add_loction_btn, "field 'locationImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.acountEdit = null;
        target.loctionEdit = null;
        target.sellerEdit = null;
        target.accessEdit = null;
        target.secretEdit = null;
        target.addTv = null;
        target.locationImg = null;
        this.target = null;
    }
}
