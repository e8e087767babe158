/*
 * Sets the ten @BindView fields of SmsVerificationDialogFragment from the inflated dialog layout,
 * checking each view's type. Unbind sets those same ten fields to null and then clears its own
 * target, so it cannot run twice. The fragment's ButterKnife.bind call reaches this constructor
 * through SmsVerificationDialogFragment_ViewBinder.
 */
package com.dranevex.stdmobile.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.PasscodeEditText;

public class SmsVerificationDialogFragmentUnbinder<T extends SmsVerificationDialogFragment> implements Unbinder {
    protected T target;

    public SmsVerificationDialogFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The lookups run in a different order from the fragment's field declarations, but each id
        // matches the one in that field's @BindView, so the order has no effect. A missing or
        // wrongly typed view throws at that field and stops the binding.
        target.passcodeEditText = finder.findRequiredViewAsType(source, R.id.input_passcode, "field 'passcodeEditText'", PasscodeEditText.class);
        target.wrongCodeTv = finder.findRequiredViewAsType(source, R.id.wrong_passcode_tv, "field 'wrongCodeTv'", TextView.class);
        target.failImage = finder.findRequiredViewAsType(source, R.id.payment_failed_image, "field 'failImage'", ImageView.class);
        target.failMessage = finder.findRequiredViewAsType(source, R.id.payment_failed_message, "field 'failMessage'", TextView.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.paying_progress, "field 'progressBar'", ProgressBar.class);
        target.failedReasonBtn = finder.findRequiredViewAsType(source, R.id.failed_reason_btn, "field 'failedReasonBtn'", StateButton.class);
        target.customerBtn = finder.findRequiredViewAsType(source, R.id.contact_customer_service_btn, "field 'customerBtn'", TextView.class);
        target.cancelBtn = finder.findRequiredViewAsType(source, R.id.cancel_cross, "field 'cancelBtn'", ImageView.class);
        target.codeLinearLayout = finder.findRequiredViewAsType(source, R.id.verification_code_box, "field 'codeLinearLayout'", LinearLayout.class);
        target.verificationStatusLinearLayout = finder.findRequiredViewAsType(source, R.id.status_section, "field 'verificationStatusLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This null check makes unbind single-use: a second call throws IllegalStateException
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.passcodeEditText = null;
        target.wrongCodeTv = null;
        target.failImage = null;
        target.failMessage = null;
        target.progressBar = null;
        target.failedReasonBtn = null;
        target.customerBtn = null;
        target.cancelBtn = null;
        target.codeLinearLayout = null;
        target.verificationStatusLinearLayout = null;

        this.target = null;
    }
}
