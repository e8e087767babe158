/*
 * Reuses the account-input layout for a Taobao buyer account. initUI swaps in the Taobao image,
 * labels and hints, hides the agreement section and pre-fills the hidden flag so its validator
 * passes. Validators on the account, password and flag drive the confirm button through
 * onValidated. Confirm requests a crawler public key for "hc_taobao". showPublicKey encrypts the
 * password with that key, keeps the returned id, and opens IndividualCreditAnalyzeTaobaoFragment
 * with the account, encrypted password and id as arguments. Key errors are shown and tracked.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.presenter.IndividualCreditPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;

import go.crawler.Crawler;

public class IndividualCreditInputTaobaoBuyerAccountFragment extends CoreBaseFragment<IndividualCreditPresenter>
        implements StdMobileContracts.CrawlerPublicKeyView, ValidityListener {

    @BindView(R.id.method_image)
    ImageView methodImage;

    @BindView(R.id.statement_1)
    TextView statement1;

    @BindView(R.id.statement_2)
    TextView statement2;

    @BindView(R.id.account_name)
    TextView accountNameTv;

    @BindView(R.id.taobao_account)
    EditText taobaoAccountEt;

    @BindView(R.id.account_password)
    TextView accountPasswordTv;

    @BindView(R.id.password)
    EditText passwordEt;

    @BindView(R.id.agreement_section)
    LinearLayout agreementSection;

    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.checked_flag)
    TextView checkedFlagTv;

    @BindView(R.id.button_confirm)
    StateButton confirmBtn;

    @BindView(R.id.choose_agreement_cb)
    TextView agreementTv;

    /**
     * Session id from the key response, set in showPublicKey just before openAnalyzeFragment reads
     * it.
     */
    private String accountId;
    private String checkedFlag = "CHECKED";
    private boolean agreed = true;
    /**
     * Encrypted password. Only this form, not the typed text, goes into the next fragment's
     * arguments.
     */
    private String encryptedPassword;

    private InputMethodManager inputMethodManager;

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
        // The layout is shared with the email screen, so each image, label and hint is overwritten
        // here with Taobao text.
        methodImage.setImageResource(R.drawable.individual_credit_taobao_colored_large);
        statement1.setText(R.string.input_taobao_statement_1);
        statement2.setText(R.string.input_taobao_statement_2);
        accountNameTv.setText(R.string.taobao_account);
        accountPasswordTv.setText(R.string.taobao_password);

        taobaoAccountEt.setHint(R.string.input_taobao_account_hint);
        passwordEt.setHint(R.string.input_taobao_password_hint);

        // With the agreement hidden and the flag text set once, the third validator passes from
        // the start and does not depend on the checkbox.
        agreementSection.setVisibility(View.GONE);
        checkedFlagTv.setText(checkedFlag);

        // Sends "hc_taobao" and "android" to the presenter. The reply comes back through
        // showPublicKey or showPublicKeyError.
        confirmBtn.setOnClickListener(
                clickedView -> mPresenter.getCrawlerPulbicKey(
                        "hc_taobao",
                        "android"
                ));

        taobaoAccountEt.setOnFocusChangeListener(focusListener);
        passwordEt.setOnFocusChangeListener(focusListener);
        bindValidators();
        // Obtained last in initUI. hideKeyboard needs it only after a field loses focus.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onValidated(boolean valid) {
        // Confirm follows the combined validity result from FormValidator.
        confirmBtn.setEnabled(valid);
    }

    @Override
    public void showError(ApiException apiException) {
        ToastUtils2.show(getActivity(), apiException.getMessage());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showPublicKey(CrawlerHttpResultBean info) {
        accountId = info.getId();
        // Encrypts the current password text with the key in the response's data, and keeps the
        // returned id for the next screen.
        encryptedPassword = Crawler.RSAEncode(passwordEt.getText().toString(), info.getData());
        openAnalyzeFragment();
    }

    private void openAnalyzeFragment() {
        final IndividualCreditAnalyzeTaobaoFragment analyzeFragment = IndividualCreditAnalyzeTaobaoFragment.newInstance();
        final Bundle bundle = new Bundle();
        bundle.putString("taobao", taobaoAccountEt.getText().toString());
        bundle.putString("password", encryptedPassword);
        bundle.putString("id", accountId);
        analyzeFragment.setArguments(bundle);
        // open comes from CoreBaseFragment and shows the analyze fragment with these arguments.
        open(analyzeFragment);
    }

    @Override
    public void showPublicKeyError(CrawlerHttpResultBean response) {
        ToastUtils2.show(getActivity(), response.getData());
        // Failure params are built from the data message. The page name comes from the host, which
        // must be a PageTrackActivity.
        final java.util.HashMap params = AnalyticsHelper.buildFailParams(response.getData());
        AnalyticsHelper.trackEvent(getActivity(), "click", "loginAnalysis", params,
                ((PageTrackActivity) getActivity()).getPageName());
    }

    /**
     * 将所需要输入的文本和验证器在这里统一关联。
     */
    private void bindValidators() {
        // Here the account only has to be non-empty, whereas the email screen also checks the
        // email format. The arrays pair up by index and must stay the same length.
        FormValidator.attach(this, new TextView[]{
                taobaoAccountEt, passwordEt, checkedFlagTv
        }, new String[]{
                "verify_not_empty", "verify_password",
                "verify_not_empty"
        });
    }

    /**
     * 一个私有的隐藏键盘的方法
     */
    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
