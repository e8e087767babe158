/*
 * Runs a login screen with two modes: account plus password, or phone plus SMS code, switched by
 * the change-login-type label. Each mode attaches a FormValidator to its two fields, and
 * onValidated turns the sign-in button on or off. The SMS button checks the phone, starts a
 * 60-second lockout countdown and asks LoginPresenter for a code. submitLogin checks the account
 * or phone and sends mode-specific parameters. The presenter replies through showLoginStatus,
 * which stores the session, posts an event, runs the optional callback and finishes the activity,
 * or through showLoginError, which records and toasts the failure.
 */
package com.dranevex.stdmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.LoginPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.UserSession;

import java.util.HashMap;

public class LoginFragment extends CoreBaseFragment<LoginPresenter> implements View.OnClickListener, StdMobileContracts.LoginView, ValidityListener {
    @BindView(R.id.auth_code_login)
    LinearLayout authCodeLogin;
    @BindView(R.id.normal_login)
    LinearLayout normalLogin;

    @BindView(R.id.tv_change_login_type)
    TextView changeLoginType;
    @BindView(R.id.bt_sign_in)
    StateButton signIn;
    @BindView(R.id.bt_sms_code_login)
    StateButton smsCodeBt;

    @BindView(R.id.et_user_name)
    ClearableEditText userName;
    @BindView(R.id.et_password)
    ClearableEditText password;
    @BindView(R.id.et_user_name_auth)
    ClearableEditText userNameAuth;
    @BindView(R.id.et_password_auth)
    EditText passwordAuth;

    /**
     * true means account/password mode and false means SMS-code mode. It decides which validator
     * initUI attaches and which fields submitLogin reads.
     */
    boolean normalLoginMode = true;
    /**
     * Created in initUI, started by the SMS button and cancelled in onDestroy.
     */
    CountDownTimer smsCountDownTimer;
    /**
     * Optional action run after a login reply, just before the activity finishes. It is set
     * through setCallback.
     */
    LoginActivity.RedirectAction loginCallback = null;

    /**
     * Each switch disables sign-in until the newly attached validator reports. It also swaps which
     * layout is visible and updates the label to name the other mode.
     */
    View.OnClickListener loginTypeSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (normalLoginMode) {
                signIn.setEnabled(false);
                normalLoginMode = false;
                changeLoginType.setText("账号密码登录");
                normalLogin.setVisibility(View.GONE);
                authCodeLogin.setVisibility(View.VISIBLE);
                // Only a non-empty user name is carried into the other mode's field. If the name
                // is empty, the other field keeps its existing text.
                if (userName.getText().toString() != null && !userName.getText().toString().isEmpty())
                    userNameAuth.setText(userName.getText());
                // The target mode's secret field is cleared so it starts empty, and the validator
                // attached next sees it that way.
                passwordAuth.setText("");
                applyAuthCodeLoginVerify();
                AnalyticsHelper.trackEvent(getContext(), "click", "authCodeLogin", null, "登录");
            } else {
                signIn.setEnabled(false);
                normalLoginMode = true;
                changeLoginType.setText("短信验证码登录");
                authCodeLogin.setVisibility(View.GONE);
                normalLogin.setVisibility(View.VISIBLE);
                if (userNameAuth.getText().toString() != null && !userNameAuth.getText().toString().isEmpty())
                    userName.setText(userNameAuth.getText());
                password.setText("");
                applyNormalLoginVerify();
                AnalyticsHelper.trackEvent(getContext(), "click", "login", null, "登录");
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // Attaches the validator that matches the current mode, which is account/password on first
        // creation.
        if (normalLoginMode)
            applyNormalLoginVerify();
        else
            applyAuthCodeLoginVerify();

        changeLoginType.setOnClickListener(loginTypeSwitchListener);

        // The timer must exist before the SMS button gets its listener, because onClick starts it.
        initSmsCountDownTimer();
        smsCodeBt.setOnClickListener(this);
        signIn.setOnClickListener(this);

        setupInputTracking();
    }

    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showLoginError(ApiException e, String source) {
        AnalyticsHelper.trackEvent(getContext(), "click",
                source, AnalyticsHelper.buildErrorParams(e), ((PageTrackActivity)getActivity()).getPageName());
        ToastUtils2.show(getContext(), e.message, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sign_in:
                submitLogin();
                break;
            case R.id.bt_sms_code_login:
                // The countdown starts before the request is sent, so the button locks at once
                // whatever the request's outcome.
                if (InputValidator.isValidPhone(userNameAuth.getText().toString())) {
                    smsCountDownTimer.start();
                    requestSmsCode();
                } else {
                    ToastUtils2.show(getContext(), R.string.warning_login_wrong_phone, 0);
                    // A bad phone number shows a toast and records an "alert" event carrying the
                    // same warning text.
                    HashMap smsFailedEventParams = new HashMap<>();
                    smsFailedEventParams.put("message", getActivity().getResources().getString(R.string.warning_login_wrong_phone));
                    AnalyticsHelper.trackEvent(getContext(), "alert", "getMsgCode", smsFailedEventParams, "登录");
                }
                break;
        }
    }

    public void applyNormalLoginVerify() {
        // Rule names pair with fields by position: userName is checked with "verify_phone_email"
        // and password with "verify_password".
        FormValidator.attach(this, new TextView[]{userName, password}, new String[]{"verify_phone_email", "verify_password"});
    }

    public void applyAuthCodeLoginVerify() {
        // Here userNameAuth gets "verify_phone" and passwordAuth gets "verify_auth_code".
        FormValidator.attach(this, new TextView[]{userNameAuth, passwordAuth}, new String[]{"verify_phone", "verify_auth_code"});
    }

    public void initSmsCountDownTimer() {
        // 60000 ms in total, ticking every 1000 ms. The label uses integer seconds, so 45300 ms
        // remaining shows 45s. Each tick also keeps the button unclickable and dimmed.
        smsCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millis) {
                smsCodeBt.setClickable(false);
                smsCodeBt.setBackgroundResource(R.drawable.bt_disable_white_border_corner);
                smsCodeBt.setAlpha(0.5f);
                smsCodeBt.setText("获取(" + millis / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's clickability, background, opacity and
                // plain label are restored.
                smsCodeBt.setClickable(true);
                smsCodeBt.setBackgroundResource(R.drawable.white_border_corner);
                smsCodeBt.setAlpha(1.0f);
                smsCodeBt.setText("获取");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its ticks stop touching the button's views after the fragment is
        // destroyed.
        if (smsCountDownTimer != null)
            smsCountDownTimer.cancel();
    }

    @Override
    public void onValidated(boolean result) {
        // Sign-in follows whichever validator is currently attached.
        signIn.setEnabled(result);
    }

    public void submitLogin() {
        HashMap<String, String> params = new HashMap<>();
        // Stored account tokens are sent only when the JSON string is non-empty.
        String accountTokens = AccountTokenStore.getAccountTokenJson();
        if (!TextUtils.isEmpty(accountTokens)) {
            params.put("accountTokens", accountTokens);
        }
        // Only the account or phone is checked here. On failure a toast is shown and no request is
        // made. The second field is covered only by the validator that enables the button.
        if (normalLoginMode) {
            if (!InputValidator.isValidAccount(userName.getText().toString())) {
                ToastUtils2.show(getContext(), R.string.warning_login_empty_name, 0);
                return;
            }
        } else {
            if (!InputValidator.isValidPhone(userNameAuth.getText().toString())) {
                ToastUtils2.show(getContext(), R.string.warning_login_wrong_phone, 0);
                return;
            }
        }

        // Normal mode sends account and password. SMS mode sends mobile and authCode. Both send
        // loginType.
        if (normalLoginMode) {
            params.put("loginType", "normal");
            params.put("account", userName.getText().toString());
            params.put("password", password.getText().toString());
        } else {
            params.put("loginType", "authCode");
            params.put("mobile", userNameAuth.getText().toString());
            params.put("authCode", passwordAuth.getText().toString());
        }
        // "login" becomes the source tag passed back to showLoginError if the request fails.
        mPresenter.loginRequest(params, "login");

    }

    @Override
    public void showLoginStatus(UserStatusBean status) {
        // A null status skips the session update and the event, but the callback still runs and
        // the activity still finishes.
        if (status != null) {
            UserSession.getInstance().setUserStatus(status);
            // Posts to the presenter's RxManager under "USERSTATUSEVENT" so subscribers to that
            // tag learn the user status changed.
            mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("3", 3));
            AnalyticsHelper.trackEvent(getContext(), "click", "login", AnalyticsHelper.defaultParams, "快速借款");
        }
        if (loginCallback != null)
            loginCallback.execute();

        getActivity().finish();
    }

    @Override
    public void showLoginMessage(String source) {
        // Here the reply only records an analytics event under the given source.
        AnalyticsHelper.trackEvent(getContext(), "click", source, AnalyticsHelper.defaultParams, "登录");
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Uses authType "login", the same as NameAndPhoneFragment. Failures come back through
     * showLoginError tagged "getMsgCode".
     */
    private void requestSmsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("authType", "login");
        params.put("mobileAccount", userNameAuth.getText().toString());

        mPresenter.getSmsCode(params, "getMsgCode");
    }

    /**
     * The callback runs in showLoginStatus before the activity finishes.
     */
    public void setCallback(LoginActivity.RedirectAction callback) {
        this.loginCallback = callback;
    }

    private void setupInputTracking() {
        // Both account fields and the SMS code field are tracked under the same page label.
        EditTextTracker.bindTracking(userName, "登录", getContext(), "account");
        EditTextTracker.bindTracking(userNameAuth, "登录", getContext(), "account");
        EditTextTracker.bindTracking(passwordAuth, "登录", getContext(), "msgAuthCode");
        // The password field is tracked only through focus and blur events.
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    AnalyticsHelper.trackEvent(getActivity(), "foces", "password", null, "登录");
                else
                    AnalyticsHelper.trackEvent(getActivity(), "blur", "password", null, "登录");
            }
        });
    }
}
