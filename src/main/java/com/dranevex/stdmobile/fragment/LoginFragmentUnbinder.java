/*
 * Binds nine views of a LoginFragment, covering the username/password form, the auth-code form
 * with its SMS button, and the toggle between the two forms. Unbind sets the same nine fields to
 * null. The constructor does the binding, and unbind may follow it exactly once.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    public LoginFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.userName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'userName'", ClearableEditText.class);
        target.password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'password'", ClearableEditText.class);
        target.userNameAuth = finder.findRequiredViewAsType(source, R.id.et_user_name_auth, "field 'userNameAuth'", ClearableEditText.class);
        // passwordAuth is bound as a plain EditText, while userName, password and userNameAuth
        // must be ClearableEditText. The view under et_password_auth therefore only has to be an
        // EditText to pass the type check.
        target.passwordAuth = finder.findRequiredViewAsType(source, R.id.et_password_auth, "field 'passwordAuth'", EditText.class);
        target.signIn = finder.findRequiredViewAsType(source, R.id.bt_sign_in, "field 'signIn'", StateButton.class);
        target.changeLoginType = finder.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'changeLoginType'", TextView.class);
        target.normalLogin = finder.findRequiredViewAsType(source, R.id.normal_login, "field 'normalLogin'", LinearLayout.class);
        target.authCodeLogin = finder.findRequiredViewAsType(source, R.id.auth_code_login, "field 'authCodeLogin'", LinearLayout.class);
        target.smsCodeBt = finder.findRequiredViewAsType(source, R.id.bt_sms_code_login, "field 'smsCodeBt'", StateButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException, so each
        // unbinder can be used only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userName = null;
        target.password = null;
        target.userNameAuth = null;
        target.passwordAuth = null;
        target.signIn = null;
        target.changeLoginType = null;
        target.normalLogin = null;
        target.authCodeLogin = null;
        target.smsCodeBt = null;

        this.target = null;
    }
}
