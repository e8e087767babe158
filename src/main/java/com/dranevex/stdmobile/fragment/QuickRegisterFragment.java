/*
 * Drives the quick-registration step for a phone number passed in the "MOBILE" argument, where the
 * user enters an SMS code, an image captcha, a password, an optional invite code and ticks the
 * agreement. FormValidator checks the fields and reports through onValidated, which turns the next
 * button on or off. Tapping next builds the signup map and hands it to RegisterPresenter, whose
 * results return through the SignupView callbacks. A 60-second countdown locks the SMS button,
 * starting as soon as the UI is set up. On success the status is stored, a USERSTATUSEVENT is
 * posted and the host activity is finished.
 */
package com.dranevex.stdmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.QuickLoginActivity;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.ImageAuthCodeBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.presenter.RegisterPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.UserSession;

import java.util.HashMap;

/**
 * Must be hosted by QuickLoginActivity, because showSignupStatus casts getActivity() to it;
 * mPresenter is the RegisterPresenter that all network requests go through.
 */
public class QuickRegisterFragment extends CoreBaseFragment<RegisterPresenter> implements StdMobileContracts
        .SignupView, ValidityListener {

    @BindView(R.id.sms_code)
    EditText smsCode;
    @BindView(R.id.img_auth_code)
    ClearableEditText imgAuthCodeEt;
    @BindView(R.id.iv_authcode_img)
    ImageView authCodeImg;
    @BindView(R.id.bt_obtain_sms_code)
    TextView smsCodeBtn;
    @BindView(R.id.password)
    ClearableEditText password;
    @BindView(R.id.invite_code)
    ClearableEditText inviteCode;
    @BindView(R.id.cb_agree)
    CheckBox agreeBox;
    /**
     * Holds "checked" or an empty string to mirror agreeBox, so that the verify_not_empty rule can
     * treat the agreement as a required field.
     */
    @BindView(R.id.check_box_flag)
    TextView checkBoxFlag;
    @BindView(R.id.next_bt)
    TextView nextBtn;
    @BindView(R.id.agreement_title)
    TextView agreementTitle;
    /**
     * Built in createCountDownTimer, which has to run before any start() call, and cancelled in
     * onDestroy so no further ticks update smsCodeBtn.
     */
    CountDownTimer countDownTimer;
    /**
     * Phone number used for both the SMS request and the signup; it is never edited on this
     * screen.
     */
    String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_register;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // getArguments() must not be null and should carry "MOBILE"; a missing bundle throws here,
        // while a missing key leaves mobile null.
        mobile = getArguments().getString("MOBILE");
        // Views and rule names are matched by position, so smsCode gets verify_auth_code and the
        // agreement flag gets verify_not_empty; this fragment receives the combined result in
        // onValidated.
        FormValidator.attach(this, new TextView[]{smsCode, imgAuthCodeEt, password, checkBoxFlag},
                             new String[]{"verify_auth_code", "verify_not_empty", "verify_password", "verify_not_empty"});
        setupListeners();
        // The timer must exist before start(); starting it here locks the SMS button for the first
        // 60 seconds without sending a new code.
        createCountDownTimer();
        countDownTimer.start();
        setupTracking();
    }

    @Override
    public void initData() {
        super.initData();
        // The first captcha is requested with a null event name; authCodeBean stays null until
        // showImageAuthCode receives the reply.
        loadImageAuthCode(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        AnalyticsHelper.trackPageStart(getActivity(), "loanUnloginRegister", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), "loanUnloginRegister", null);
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
        // Clickability and enabled state are set together so the button takes taps only while
        // every rule passes.
        nextBtn.setClickable(valid);
        nextBtn.setEnabled(valid);
    }

    private void requestSmsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("authType", "login");
        params.put("mobileAccount", mobile);
        mPresenter.getSmsCode(params, "smsCodeBtn");
    }

    public void createCountDownTimer() {
        // Counts 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g.
        // 45500 ms left gives "获取(45s)", and onFinish restores the plain label and clickability.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (smsCodeBtn != null) {
                    // Re-applied on each tick, so the button stays unclickable for the whole
                    // countdown even though setOnClickListener had made it clickable.
                    smsCodeBtn.setClickable(false);
                    smsCodeBtn.setBackgroundResource(R.drawable.bt_disable_white_border_corner);
                    smsCodeBtn.setText("获取" + "(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                smsCodeBtn.setClickable(true);
                smsCodeBtn.setBackgroundResource(R.drawable.white_border_corner);
                smsCodeBtn.setText("获取");
            }
        };
    }

    /**
     * Latest image captcha from the presenter; its codeToken is sent alongside the typed
     * imageAuthCode, and it is null until the first reply arrives.
     */
    ImageAuthCodeBean authCodeBean;

    /**
     * 发起普通用户注册请求
     */
    private void submitRegister() {
        // Without a captcha token the request cannot be built, so this only asks for a new image
        // and returns; the user has to tap next again once it shows.
        if (authCodeBean == null) {
            loadImageAuthCode(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Stored account tokens are sent only when present; a null or empty JSON string leaves the
        // key out.
        String json = AccountTokenStore.getAccountTokenJson();
        if (!TextUtils.isEmpty(json)) {
            params.put("accountTokens", json);
        }
        params.put("signupType", "applicationPage");
        params.put("mobile", mobile);
        params.put("authCode", smsCode.getText().toString());
        params.put("password", password.getText().toString());
        params.put("imageAuthCode", imgAuthCodeEt.getText().toString());
        params.put("codeToken", authCodeBean.codeToken);
        // Sent as "true" without reading agreeBox, since the next button is enabled only while the
        // agreement flag passes validation.
        params.put("agree-tou", "true");
        // The invite code is optional; a blank field omits the "code" key entirely.
        if (!TextUtils.isEmpty(inviteCode.getText().toString()))
            params.put("code", inviteCode.getText().toString());
        mPresenter.registerRequest(params, "nextBtn");
    }

    @Override
    public void showSignupStatus(UserStatusBean status, String eventName) {
        // Only a non-null status is tracked, marked "NEW", stored and posted; the activity is
        // finished in either case.
        if (status != null) {
            AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams,
                    "loanUnloginRegister");
            status.status = "NEW";
            UserSession.getInstance().setUserStatus(status);
            // The posted event depends on where the login flow was opened from
            if (((QuickLoginActivity) getActivity()).getWhereFrom() == 0) {
                // A where-from value of 0 posts code 2000 and any other value posts -1, both under
                // USERSTATUSEVENT with an empty name.
                mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("", 2000));
            } else {
                mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("", -1));
            }
        }
        getActivity().finish();
    }

    @Override
    public void showImageAuthCode(ImageAuthCodeBean bean, String eventName) {
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams,
                "loanUnloginRegister");
        // Stored before the image loads, so a later submitRegister sends the token of the captcha
        // now on screen; each reload replaces it. Glide.with(this) ties the load to this
        // fragment's lifecycle.
        authCodeBean = bean;
        //图片验证码获取成功
        Glide.with(this).load(bean.url).into(authCodeImg);
    }

    @Override
    public void showSignupMessage(String eventName) {
        // Only records the event; the countdown was already started when the SMS button was
        // tapped.
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.defaultParams,
                "loanUnloginRegister");
    }

    @Override
    public void showError(ApiException e) { }

    @Override
    public void showSignupError(ApiException e, String eventName) {
        HashMap<String, String> params = new HashMap<>();
        // The failure is tracked with parameters built from the exception, and its message is
        // shown as a toast.
        AnalyticsHelper.trackEvent(getContext(), "click", eventName, AnalyticsHelper.buildErrorParams(e),
                "loanUnloginRegister");
        ToastUtils2.show(getContext(), e.message);
    }

    private void loadImageAuthCode(String eventName) {
        // Callers pass null on the first load and "changeImageCode" when the image is tapped to
        // replace it.
        mPresenter.getImageAuthCode(90, 44, eventName);
    }

    private void setupTracking() {
        EditTextTracker.bindTracking(smsCode, "loanUnloginRegister", getActivity(), "msgAuthCode");
        EditTextTracker.bindTracking(imgAuthCodeEt, "loanUnloginRegister", getActivity(), "imageAuthCode");
        // The two code fields use EditTextTracker, while the password field gets its own listener
        // that records focus and blur as separate events.
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsHelper.trackEvent(getActivity(), "foces", "setPassword",
                            null, "loanUnloginRegister");
                } else {
                    AnalyticsHelper.trackEvent(getActivity(), "blur", "setPassword",
                            null, "loanUnloginRegister");
                }
            }
        });
    }

    private void setupListeners() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
        // Must follow setOnClickListener, which makes the view clickable; the button then stays
        // inert until onValidated passes true.
        nextBtn.setClickable(false);
        smsCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request is sent, so the button is locked for
                // 60 seconds whatever the reply.
                countDownTimer.start();
                requestSmsCode();
            }
        });
        authCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageAuthCode("changeImageCode");
            }
        });
        agreeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking clears the flag, which fails verify_not_empty and disables the next
            // button.
            checkBoxFlag.setText(isChecked ? "checked" : "");
        });
        agreementTitle.setOnClickListener(_view -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("platform", "ANDROID");
            params.put("version", AppUtils.getAppVersionName(getContext()));
            params.put("type", "register");
            // The signature is computed over the same three values that are written into the query
            // string, so a change to one must be made in both.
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
    }

}
