/*
 * Handles SMS-code login for the phone number passed in the "MOBILE" argument. The countdown
 * starts as soon as the UI is set up, and the SMS button restarts it and asks LoginPresenter for a
 * new code. FormValidator enables the next button once the code passes verify_auth_code, and
 * tapping it sends a login request whose outcome reaches the LoginView callbacks. On success the
 * status is stored, an event is posted depending on how QuickLoginActivity was opened, and the
 * activity finishes.
 */
package com.dranevex.stdmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.QuickLoginActivity;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.LoginPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.UserSession;

import java.util.HashMap;

public class SmsCodeFragment extends CoreBaseFragment<LoginPresenter> implements StdMobileContracts.LoginView,
        ValidityListener {

    @BindView(R.id.sms_code)
    ClearableEditText smsCode;
    @BindView(R.id.smscode_bt)
    Button smsCodeBt;
    @BindView(R.id.next_bt)
    TextView next;
    CountDownTimer countDownTimer;
    String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_code;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // getArguments() must not be null; the "MOBILE" value is used both for resending the code
        // and for the login.
        mobile = getArguments().getString("MOBILE");
        FormValidator.attach(this,
                new TextView[]{smsCode},
                new String[]{"verify_auth_code"});
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });
        // Must follow setOnClickListener, which makes the view clickable; next stays inert until
        // onValidated passes true.
        next.setClickable(false);
        smsCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request is sent, so the button is locked for
                // 60 seconds whatever the reply.
                countDownTimer.start();
                requestSmsCode();
            }
        });
        // The timer must be created before start(); starting it at once locks the SMS button for
        // the first 60 seconds.
        createCountDownTimer();
        countDownTimer.start();
        EditTextTracker.bindTracking(smsCode, "快速借款", getContext(), "msgAuthCode");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), "loanUnloginToValidate", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), "loanUnloginToValidate", null);
    }

    @Override
    public void onValidated(boolean valid) {
        next.setClickable(valid);
        next.setEnabled(valid);
    }

    private void submitLogin() {
        HashMap<String, String> params = new HashMap<>();
        String json = AccountTokenStore.getAccountTokenJson();
        // Stored account tokens are sent only when the JSON is non-empty.
        if (!TextUtils.isEmpty(json)) {
            params.put("accountTokens", json);
        }
        params.put("loginType", "authCode");
        params.put("mobile", mobile);
        params.put("authCode", smsCode.getText().toString());
        mPresenter.loginRequest(params, "nextBtn");
    }

    public void createCountDownTimer() {
        // Counts 60000 ms in 1000 ms steps; e.g. 12900 ms left shows "获取(12s)", and each tick
        // re-applies the unclickable state until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeBt.setClickable(false);
                smsCodeBt.setBackgroundResource(R.drawable.bt_disable_white_border_corner);
                smsCodeBt.setText("获取" + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                smsCodeBt.setClickable(true);
                smsCodeBt.setBackgroundResource(R.drawable.white_border_corner);
                smsCodeBt.setText("获取");
            }
        };
    }

    private void requestSmsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("authType", "login");
        params.put("mobileAccount", mobile);
        mPresenter.getSmsCode(params, "sendSmsCodeBtn");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void showLoginStatus(UserStatusBean status) {
        // The status is stored as received, without the "NEW" marking used by the signup screens;
        // tracking and finish run even when it is null.
        if (status != null) {
            UserSession.getInstance().setUserStatus(status);
            // The posted event depends on where the login flow was opened from
            if (((QuickLoginActivity) getActivity()).getWhereFrom() == 0) {
                mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("", 2000));
            } else {
                mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("", -1));
            }
        }
        AnalyticsHelper.trackEvent(getContext(), "click", "nextBtn", AnalyticsHelper.defaultParams, "loanUnloginToValidate");
        getActivity().finish();
    }

    @Override
    public void showLoginMessage(String eventName) {
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams, "loanUnloginToValidate");
    }

    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showLoginError(ApiException e, String eventName) {
        // The failure is tracked with parameters built from the exception, and its message is
        // shown as a toast.
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.buildErrorParams(e), "loanUnloginToValidate");
        ToastUtils2.show(getContext(), e.message);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
