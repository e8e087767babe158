/*
 * Binds ten views of a QuickRegisterFragment: the SMS and image auth-code inputs, password, invite
 * code, the SMS and next buttons, the auth-code image, and the agreement checkbox with its labels.
 * Unbind sets each of those ten fields to null. Construction performs the lookups, and unbind
 * releases them once.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;

public class QuickRegisterFragmentUnbinder<T extends QuickRegisterFragment> implements Unbinder {
    protected T target;

    public QuickRegisterFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.smsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCode'", EditText.class);
        target.imgAuthCodeEt = finder.findRequiredViewAsType(source, R.id.et_img_auth_code, "field 'imgAuthCodeEt'", ClearableEditText.class);
        target.password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'password'", ClearableEditText.class);
        target.inviteCode = finder.findRequiredViewAsType(source, R.id.et_invite_code, "field 'inviteCode'", ClearableEditText.class);
        target.smsCodeBtn = finder.findRequiredViewAsType(source, R.id.bt_sms_code_quick_register, "field 'smsCodeBtn'", TextView.class);
        target.nextBtn = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
        target.authCodeImg = finder.findRequiredViewAsType(source, R.id.img_auth_code, "field 'authCodeImg'", ImageView.class);
        // checkBoxFlag is bound as a TextView, and agreeBox on the next line is the actual
        // CheckBox. Each of the two ids must point at a view of its own type.
        target.checkBoxFlag = finder.findRequiredViewAsType(source, R.id.check_box_flag, "field 'checkBoxFlag'", TextView.class);
        target.agreeBox = finder.findRequiredViewAsType(source, R.id.agree_box, "field 'agreeBox'", CheckBox.class);
        target.agreementTitle = finder.findRequiredViewAsType(source, R.id.agreement_title, "field 'agreementTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading target into a local before the check lets unbind test and clear a single
        // snapshot. After this call the unbinder holds nothing, and any repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smsCode = null;
        target.imgAuthCodeEt = null;
        target.password = null;
        target.inviteCode = null;
        target.smsCodeBtn = null;
        target.nextBtn = null;
        target.authCodeImg = null;
        target.checkBoxFlag = null;
        target.agreeBox = null;
        target.agreementTitle = null;

        this.target = null;
    }
}
