/*
 * Handles ButterKnife.bind for SmsVerificationDialogFragment by building an
 * SmsVerificationDialogFragmentUnbinder, whose constructor fills the view fields and which is
 * returned for a later unbind.
 */
package com.dranevex.stdmobile.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmsVerificationDialogFragment_ViewBinder implements ViewBinder<SmsVerificationDialogFragment> {
    @Override
    public Unbinder bind(Finder finder, SmsVerificationDialogFragment target, Object source) {
        return new SmsVerificationDialogFragmentUnbinder<>(target, finder, source);
    }
}
