/*
 * Binds three views of a SmsCodeFragment: the SMS code input, the next control and the SMS-code
 * button. Unbind sets them and the fragment reference to null, so it can run only once after
 * construction.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.ClearableEditText;

public class SmsCodeFragmentUnbinder<T extends SmsCodeFragment> implements Unbinder {
    protected T target;

    public SmsCodeFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.smsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCode'", ClearableEditText.class);
        target.next = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'next'", TextView.class);
        // smsCodeBt reuses the bt_sms_code_quick_register id, and the view there must be a Button.
        target.smsCodeBt = finder.findRequiredViewAsType(source, R.id.bt_sms_code_quick_register, "field 'smsCodeBt'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smsCode = null;
        target.next = null;
        target.smsCodeBt = null;

        this.target = null;
    }
}
