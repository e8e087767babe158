/*
 * Collects a name and a mobile number, then requests a login SMS code for that number through
 * LoginPresenter. The validator keeps the next button disabled until the name is non-empty and the
 * mobile passes the phone rule. A successful code request arrives in showLoginMessage, which opens
 * SmsCodeFragment with the number. An error with code 303 opens QuickRegisterFragment with the
 * number instead, and any other error is toasted. onResume and onPause bracket the visit with
 * page-start and page-end events for "loanUnloginHome".
 */
package com.dranevex.stdmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.LoginPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.util.HashMap;

public class NameAndPhoneFragment extends CoreBaseFragment<LoginPresenter> implements StdMobileContracts.LoginView, ValidityListener {
    @BindView(R.id.et_user_name)
    ClearableEditText userName;
    @BindView(R.id.et_mobile)
    ClearableEditText mobile;
    @BindView(R.id.next_btn)
    TextView next;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_name_and_phone;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // Rules pair with fields by position: userName must not be empty, and mobile must pass the
        // phone rule.
        FormValidator.attach(this, new TextView[]{userName, mobile},
                new String[]{"verify_not_empty", "verify_phone"});

        EditTextTracker.bindTracking(userName, "快速借款", getContext(), "name");
        EditTextTracker.bindTracking(mobile, "快速借款", getContext(), "mobile");

        next.setOnClickListener((v) -> requestSmsCode());
        // Starts unclickable, and only onValidated turns it on.
        next.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause, so every resume and pause records a matching visit
        // boundary.
        AnalyticsHelper.trackPageStart(getActivity(),"loanUnloginHome", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(),"loanUnloginHome", null);
    }

    @Override
    public void onValidated(boolean result) {
        // Sets both clickable and enabled so the button's look and its click handling stay in
        // step.
        next.setClickable(result);
        next.setEnabled(result);
    }

    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showLoginError(ApiException e, String source) {
        // Code 303 sends the user to QuickRegisterFragment with the mobile under "MOBILE" rather
        // than showing an error.
        if (e.code == 303) {
            Bundle bundle = new Bundle();
            bundle.putString("MOBILE", mobile.getText().toString());
            QuickRegisterFragment fragment = new QuickRegisterFragment();
            open(fragment, bundle);
            // Copies defaultParams before adding "return_info", so the shared default map is left
            // unchanged.
            HashMap smsEventParams = new HashMap<>(AnalyticsHelper.defaultParams);
            smsEventParams.put("return_info", e.code);
            AnalyticsHelper.trackEvent(getContext(), "click", source, smsEventParams, "loanUnloginHome");
        } else {
            HashMap<String, String> smsFailedEventParams = new HashMap<>();
            smsFailedEventParams.put("message", e.message);
            // Any other error code is toasted and recorded with the error parameters built from
            // the exception.
            ToastUtils2.show(getContext(), e.message);
            AnalyticsHelper.trackEvent(getContext(), "click",
                    source, AnalyticsHelper.buildErrorParams(e), "loanUnloginHome");
        }

    }

    private void requestSmsCode() {
        HashMap<String, String> params = new HashMap<>();
        // Uses authType "login", the same as LoginFragment's SMS request.
        params.put("authType", "login");
        params.put("mobileAccount", mobile.getText().toString());

        // "nextBtn" is the source tag that comes back to showLoginMessage or showLoginError.
        mPresenter.getSmsCode(params, "nextBtn");
    }

    @Override
    public void showLoginStatus(UserStatusBean status) {

    }

    @Override
    public void showLoginMessage(String source) {
        // The successful code request hands the mobile to SmsCodeFragment under "MOBILE", the same
        // key used for QuickRegisterFragment.
        Bundle bundle = new Bundle();
        bundle.putString("MOBILE", mobile.getText().toString());
        SmsCodeFragment fragment = new SmsCodeFragment();
        open(fragment, bundle);
        AnalyticsHelper.trackEvent(getContext(), "click",
                source, AnalyticsHelper.defaultParams, "loanUnloginHome");
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
