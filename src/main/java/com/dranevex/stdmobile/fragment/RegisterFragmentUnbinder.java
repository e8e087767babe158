/*
 * Binds nine views of a RegisterFragment: the username, auth code, password and code inputs, the
 * sign-up and SMS-code buttons, and the agreement title, checkbox and flag label. Unbind sets
 * exactly those nine fields to null before dropping its fragment reference.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;

public class RegisterFragmentUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    public RegisterFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.userName = finder.findRequiredViewAsType(source, R.id.et_user_name_register, "field 'userName'", ClearableEditText.class);
        // authCode is the only input typed as a plain EditText here; the other three inputs
        // require a ClearableEditText at their ids.
        target.authCode = finder.findRequiredViewAsType(source, R.id.et_auth_code_register, "field 'authCode'", EditText.class);
        target.password = finder.findRequiredViewAsType(source, R.id.et_password_register, "field 'password'", ClearableEditText.class);
        target.code = finder.findRequiredViewAsType(source, R.id.et_code_register, "field 'code'", ClearableEditText.class);
        target.signUp = finder.findRequiredViewAsType(source, R.id.bt_sign_up, "field 'signUp'", StateButton.class);
        // Both buttons must be StateButton views. The agreement ids bound below carry no register
        // suffix, and QuickRegisterFragmentUnbinder binds them under the same names.
        target.smsCodeBt = finder.findRequiredViewAsType(source, R.id.bt_sms_code_register, "field 'smsCodeBt'", StateButton.class);
        target.agreementTitle = finder.findRequiredViewAsType(source, R.id.agreement_title, "field 'agreementTitle'", TextView.class);
        target.agreeBox = finder.findRequiredViewAsType(source, R.id.agree_box, "field 'agreeBox'", CheckBox.class);
        target.checkBoxFlag = finder.findRequiredViewAsType(source, R.id.check_box_flag, "field 'checkBoxFlag'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userName = null;
        target.authCode = null;
        target.password = null;
        target.code = null;
        target.signUp = null;
        target.smsCodeBt = null;
        target.agreementTitle = null;
        target.agreeBox = null;
        target.checkBoxFlag = null;

        this.target = null;
    }
}
