/*
 * Collects an email address and password for importing credit-card statements, then opens the
 * analyze screen. FormValidator checks three fields: email, password, and a hidden flag text that
 * mirrors the agreement checkbox. Its onValidated callback switches the confirm button on or off.
 * Confirm asks the presenter for a crawler public key for "hc_mail". showPublicKey then
 * RSA-encrypts the password with that key, keeps the returned id, and passes email, encrypted
 * password and id to IndividualCreditAnalyzeCreditCardFragment. A key failure shows the message
 * and logs an analytics event.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.presenter.IndividualCreditPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;

import go.crawler.Crawler;

import java.util.HashMap;

public class IndividualCreditInputCreditEmailFragment extends CoreBaseFragment<IndividualCreditPresenter>
        implements StdMobileContracts.CrawlerPublicKeyView, ValidityListener {

    @BindView(R.id.email_address)
    EditText emailAddressEt;

    @BindView(R.id.password)
    EditText passwordEt;

    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.checked_flag)
    TextView checkedFlagTv;

    @BindView(R.id.button_confirm)
    StateButton confirmBtn;

    @BindView(R.id.choose_agreement_cb)
    TextView agreementTv;

    /**
     * Crawler session id from the public-key response. It is set in showPublicKey and read right
     * after by openAnalyzeFragment.
     */
    private String accountId;
    /**
     * Non-empty text written into the flag view while the box is checked, so the flag's not-empty
     * validator passes.
     */
    private String checkedFlag = "CHECKED";
    private boolean agreed = true;
    /**
     * Password encrypted with the server key. Only this encrypted form goes into the analyze
     * fragment's arguments.
     */
    private String encryptedPassword;

    private InputMethodManager inputMethodManager;

    /**
     * Shared by both input fields. It hides the soft keyboard whenever a field loses focus.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_input_account;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 这里有个小坑。FormValidator只检测textview的字符串是否为空，所以这里需要清空。
                    checkedFlagTv.setText(checkedFlag);
                } else {
                    // Unchecking clears the flag text. The "verify_not_empty" check then fails,
                    // and onValidated switches confirm off.
                    checkedFlagTv.setText("");
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "hc_mail" and "android" are sent with the key request. The reply arrives in
                // showPublicKey or showPublicKeyError.
                mPresenter.getCrawlerPulbicKey(
                        "hc_mail",
                        "android"
                );
            }
        });

        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicyPage();
            }
        });

        bindToLifecycle();
        emailAddressEt.setOnFocusChangeListener(focusListener);
        passwordEt.setOnFocusChangeListener(focusListener);
        bindValidators();
        // Fetched at the end of initUI. hideKeyboard uses it only after a field loses focus, which
        // happens later through user interaction.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onValidated(boolean valid) {
        // FormValidator calls this with its combined result. Confirm follows that result directly.
        confirmBtn.setEnabled(valid);
    }

    @Override
    public void showError(ApiException apiException) {
        ToastUtils2.show(getActivity(), apiException.getMessage());
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so later calls such as the one in openPolicyPage start
        // activities from it.
        return getActivity();
    }

    @Override
    public void showPublicKey(CrawlerHttpResultBean info) {
        accountId = info.getId();
        // The current password text is encrypted with the key carried in the response's data.
        // Example: typing a password and confirming yields an encoded string here, never the plain
        // text.
        encryptedPassword = Crawler.RSAEncode(passwordEt.getText().toString(), info.getData());
        openAnalyzeFragment();
    }

    private void openAnalyzeFragment() {
        final IndividualCreditAnalyzeCreditCardFragment creditCardFragment =
                IndividualCreditAnalyzeCreditCardFragment.newInstance();
        final Bundle bundle = new Bundle();

        bundle.putString("email", emailAddressEt.getText().toString());
        bundle.putString("password", encryptedPassword);
        bundle.putString("id", accountId);
        creditCardFragment.setArguments(bundle);
        // open is inherited from CoreBaseFragment and shows the analyze fragment with the
        // arguments just set.
        open(creditCardFragment);
    }

    @Override
    public void showPublicKeyError(CrawlerHttpResultBean response) {
        ToastUtils2.show(getActivity(), response.getData());
        final String state = response.getStatus();
        // Failure params are built from the response's data message. The page name comes from the
        // host, which must be a PageTrackActivity.
        final HashMap params = AnalyticsHelper.buildFailParams(response.getData());
        AnalyticsHelper.trackEvent(getActivity(), "click", "loginAnalysis", params,
                ((PageTrackActivity) getActivity()).getPageName());
    }

    /**
     * 将所需要输入的文本和验证器在这里统一关联。
     */
    private void bindValidators() {
        // Views and validator names pair up by index: email gets "email", password gets
        // "verify_password", and the flag gets "verify_not_empty". Both arrays must keep the same
        // length and order.
        FormValidator.attach(this, new TextView[]{
                emailAddressEt, passwordEt, checkedFlagTv
        }, new String[]{
                "email", "verify_password",
                "verify_not_empty"
        });
    }

    /**
     * 一个私有的隐藏键盘的方法
     */
    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void openPolicyPage() {
        final HashMap<String, String> params = new HashMap();
        params.put("platform", "ANDROID");
        params.put("version", AppUtils.getAppVersionName(getContext()));
        params.put("type", "electronicBillPolicy");
        // The three signed values are platform, version and type. The same values go in the query
        // string below, so changing one means changing both.
        final String signature = SignUtil.sign(params);
        final String url = ServerConfig.getInstance().getBaseUrl() + "/api/1.0/app/policy?platform=ANDROID&version="
                + AppUtils.getAppVersionName(getContext()) + "&type=electronicBillPolicy&signature=" + signature;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("url_h5_web", url);
        // The title passed to CommonWebActivity along with the signed policy URL.
        bundle.putSerializable("url_h5_title", "信用卡账单");
        final Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
