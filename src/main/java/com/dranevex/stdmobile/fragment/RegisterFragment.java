/*
 * Runs the full signup form: phone number, SMS code, password, optional invite code and the
 * agreement. Asking for an SMS code first checks the phone format, then fetches an image captcha
 * shown in a CommonDialog; confirming the dialog asks RegisterPresenter to send the SMS, and
 * success closes the dialog and starts a 60-second countdown on the button. FormValidator enables
 * the sign-up button through onValidated, and tapping it sends the form through the presenter. On
 * success the status is stored as "NEW", an event is posted, an optional redirect action runs and
 * the activity finishes.
 */
package com.dranevex.stdmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.ImageAuthCodeBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.presenter.RegisterPresenter;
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
import com.dranevex.stdmobile.view.CommonDialog;

import java.util.HashMap;

public class RegisterFragment extends CoreBaseFragment<RegisterPresenter> implements StdMobileContracts
        .SignupView, ValidityListener {
    @BindView(R.id.sign_up)
    StateButton signUp;
    @BindView(R.id.agreement_title)
    TextView agreementTitle;
    @BindView(R.id.user_name)
    ClearableEditText userName;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.smscode_bt)
    StateButton smsCodeBt;
    @BindView(R.id.password)
    ClearableEditText password;
    @BindView(R.id.cb_agree)
    CheckBox agreeBox;
    @BindView(R.id.check_box_flag)
    TextView checkBoxFlag;
    @BindView(R.id.invite_code)
    ClearableEditText code;
    /**
     * Non-null only while the captcha dialog is in use; it is built on the first captcha reply and
     * reset to null when cancelled or after the SMS request succeeds.
     */
    CommonDialog imageAuthDialog = null;
    CountDownTimer countDownTimer;
    ImageAuthCodeBean imageAuthCodeBean;
    /**
     * Optional action set through setLoginListener, run after signup just before the activity
     * finishes; null skips it.
     */
    LoginActivity.RedirectAction loginListener = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Views and rule names are matched by position, so userName is checked with verify_phone
        // and the agreement flag with verify_not_empty; the result arrives in onValidated.
        FormValidator.attach(this,
                new TextView[]{userName, authCode, password, checkBoxFlag},
                new String[]{"verify_phone", "verify_auth_code", "verify_password", "verify_not_empty"});
        smsCodeBt.setOnClickListener(view1 -> {
            // The phone is checked locally before any network call; an invalid number shows a
            // toast and records an alert event carrying the same message text.
            if (!InputValidator.isValidPhone(userName.getText().toString())) {
                ToastUtils2.show(getContext(), R.string.warning_login_wrong_phone, Toast.LENGTH_SHORT);
                HashMap<String, String> params = new HashMap<>();
                params.put("message", getActivity().getResources().getString(R.string.warning_login_wrong_phone));
                AnalyticsHelper.trackEvent(getContext(), "alert", "getMsgCode", params, "注册");
            } else {
                // A valid number leads only to the captcha; the SMS itself is requested from the
                // dialog's confirm button.
                mPresenter.getImageAuthCode(100, 49, "getImageAuthCode"); //获取图片验证码
            }
        });
        signUp.setOnClickListener(view12 -> {
            HashMap<String, String> params = new HashMap<>();
            String json = AccountTokenStore.getAccountTokenJson();
            if (!TextUtils.isEmpty(json)) {
                params.put("accountTokens", json);
            }
            // No captcha fields go with the signup; the captcha belongs only to the SMS request.
            params.put("signupType", "signupPage");
            params.put("mobile", userName.getText().toString());
            params.put("authCode", authCode.getText().toString());
            params.put("password", password.getText().toString());
            // Sent as "true" without reading agreeBox, since signUp is enabled only while the
            // agreement flag passes validation.
            params.put("agree-tou", "true");
            String codeText = code.getText().toString();
            // The invite code is optional; a blank field omits the "code" key.
            if (!TextUtils.isEmpty(codeText)) {
                params.put("code", codeText);
            }
            mPresenter.registerRequest(params, "register");
        });

        agreeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkBoxFlag.setText(isChecked ? "checked" : "");
        });
        agreementTitle.setOnClickListener(_view -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("platform", "ANDROID");
            params.put("version", AppUtils.getAppVersionName(getContext()));
            params.put("type", "register");
            // The signature covers the same three values written into the query string, so both
            // must change together.
            String signature = SignUtil.sign(params);
            String url = ApiClient.getInstance().getBaseUrl() + "/api/1.0/app/policy?platform=ANDROID&version=" +
                    AppUtils.getAppVersionName(getContext()) + "&type=register&signature=" + signature;
            Bundle bundle = new Bundle();
            bundle.putSerializable("url_h5_web", url);
            bundle.putSerializable("url_h5_title", getResources().getString(R.string
                    .login_agreement_title));
            bundle.putSerializable("url_h5_text_zoom", 400);
            Intent intent = new Intent(getContext(), CommonWebActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });
        // The timer is only created here; it starts in showSignupMessage once an SMS request
        // succeeds.
        createCountDownTimer();
        setupTracking();
    }

    public void createCountDownTimer() {
        // Counts 60000 ms in 1000 ms steps; e.g. 30200 ms left shows "获取(30s)" by integer
        // division, and the button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeBt.setEnabled(false);
                smsCodeBt.setText("获取" + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                smsCodeBt.setEnabled(true);
                smsCodeBt.setText("获取");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onValidated(boolean valid) {
        // Only the sign-up button follows validation; the SMS button is governed by the countdown.
        signUp.setEnabled(valid);
    }

    @Override
    public void showSignupStatus(UserStatusBean status, String eventName) {
        // The store, the post with code 4 and the tracking need a non-null status; loginListener
        // and finish run either way.
        if (status != null) {
            status.status = "NEW";
            UserSession.getInstance().setUserStatus(status);
            mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("4", 4));
            AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams, "注册");
        }
        if (loginListener != null) {
            loginListener.execute();
        }
        getActivity().finish();
    }

    @Override
    public void showImageAuthCode(ImageAuthCodeBean bean, String eventName) {
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams, "注册");
        this.imageAuthCodeBean = bean;
        // The first reply builds and shows the dialog; later replies, from a refresh tap or a new
        // SMS tap while it is open, only load the new image. Either way the button listener is
        // replaced so it carries this bean's codeToken.
        if (imageAuthDialog == null) {
            imageAuthDialog = new CommonDialog(getActivity());
            imageAuthDialog.setShowCodeInput(true);
            imageAuthDialog.setImageUrl(bean.url);
            imageAuthDialog.setTitle("图形验证码");
            imageAuthDialog.setTipText("看不清楚？点击图片更换");
            imageAuthDialog.setImageListener(new CommonDialog.ImageRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh request reuses the event name of the call that first built the
                    // dialog.
                    mPresenter.getImageAuthCode(100, 49, eventName);
                }
            });
            setupImageAuthDialog(bean);
            imageAuthDialog.show();
        } else {
            imageAuthDialog.loadImage(bean.url);
            setupImageAuthDialog(bean);
        }
    }

    /**
     * Called for each new captcha, because the confirm listener captures authCodeBean; without
     * replacing it the SMS request would send an older codeToken.
     */
    private void setupImageAuthDialog(ImageAuthCodeBean authCodeBean) {
        imageAuthDialog.setButtonListener(new CommonDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", userName.getText().toString());
                params.put("codeToken", authCodeBean.codeToken);
                params.put("imageAuthCode", imageAuthDialog.getCode());
                // The dialog stays open after this call; showSignupMessage closes it and
                // showSignupError writes into its tip.
                mPresenter.getSignupSmsCode(params, "getMsgCode");
            }

            @Override
            public void onNegativeClick() {
                imageAuthDialog.cancel();
                // Clearing the field makes the next captcha reply build a fresh dialog rather than
                // reload a closed one.
                imageAuthDialog = null;
            }
        });
    }

    @Override
    public void showSignupMessage(String eventName) {
        // Closing and clearing the dialog together means the next SMS tap builds a new one; the
        // countdown starts only here, after a successful SMS request.
        if (imageAuthDialog != null) {
            imageAuthDialog.cancel();
            imageAuthDialog = null;
        }
        countDownTimer.start();
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams, "注册");
    }

    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showSignupError(ApiException e, String eventName) {
        // While the dialog is open the message goes to its tip and no event is tracked; otherwise
        // the error is tracked. The toast is shown in both cases.
        if (imageAuthDialog != null) {
            imageAuthDialog.showCodeTip(e.message);
        } else {
            AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.buildErrorParams(e), "注册");
        }
        ToastUtils2.show(getContext(), e.message, Toast.LENGTH_SHORT);
    }

    /**
     * Has effect only if set before signup completes, since showSignupStatus reads the field once
     * at that point.
     */
    public void setLoginListener(LoginActivity.RedirectAction action) {
        loginListener = action;
    }

    private void setupTracking() {
        // Account and SMS-code fields use EditTextTracker, while the password field records focus
        // and blur through its own listener.
        EditTextTracker.bindTracking(userName, "注册", getContext(), "account");
        EditTextTracker.bindTracking(authCode, "注册", getContext(), "msgAuthCode");
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsHelper.trackEvent(getActivity(), "foces", "setPassword", null, "注册");
                } else {
                    AnalyticsHelper.trackEvent(getActivity(), "blur", "setPassword", null, "注册");
                }
            }
        });
    }
}
