/*
 * Attaches LoginActivity's page indicator, view pager and cancel image to its fields, and nulls
 * all three on unbind. Unbind works only once: it clears target, so a repeated call throws
 * IllegalStateException.
 */
package com.dranevex.stdmobile.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.ViewPagerIndicator;

public class LoginActivityBinding<T extends LoginActivity>
        implements Unbinder {
    protected T target;

    public LoginActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required, so source must contain login_indicator, login_view_pager and
        // login_cancel with these types. If not, the quoted field names appear in the library's
        // error.
        target.mIndicator = finder.findRequiredViewAsType(source, R.id.login_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.login_view_pager, "field 'mViewPager'", ViewPager.class);
        target.loginCancel = finder.findRequiredViewAsType(source, R.id.login_cancel, "field 'loginCancel'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mViewPager = null;
        target.loginCancel = null;

        this.target = null;
    }
}
