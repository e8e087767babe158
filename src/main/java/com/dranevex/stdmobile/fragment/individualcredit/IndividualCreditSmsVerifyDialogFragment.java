/*
 * Shows a non-cancelable code-entry dialog for a pending crawler task and reports the outcome to
 * its target fragment, which must implement CrawlerResultCallback. It reads the task from the
 * "crawler_result" argument and switches to second-password wording when the task data matches a
 * fixed text. Confirm hides the dialog and submits the code with the task id. A
 * wrong_second_password status or a request error shows the dialog again; every other status goes
 * to the target with RESULT_OK and dismisses it, and cancel reports result 1 without data.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.callback.CrawlerResultCallback;
import com.dranevex.stdmobile.network.CrawlerApi;
import com.dranevex.stdmobile.network.ApiClient;

public class IndividualCreditSmsVerifyDialogFragment extends DialogFragment {
    @BindView(R.id.input_verify_code_et)
    EditText inputCodeEt;
    @BindView(R.id.dialog_title)
    TextView title;
    @BindView(R.id.check_code_message)
    TextView message;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;

    /**
     * Warning shown after a rejected code. It starts as the SMS warning and becomes the password
     * warning in second-password mode.
     */
    private String errorWarning;
    private CrawlerHttpResultBean crawlerResult;

    public static IndividualCreditSmsVerifyDialogFragment newInstance() {
        IndividualCreditSmsVerifyDialogFragment individualCreditSmsVerifyDialogFragment = new IndividualCreditSmsVerifyDialogFragment();
        individualCreditSmsVerifyDialogFragment.setCancelable(false);
        return individualCreditSmsVerifyDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.individual_credit_sms_verify_layout, container, false);
        ButterKnife.bind(IndividualCreditSmsVerifyDialogFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The caller must put a serializable CrawlerHttpResultBean under "crawler_result" in the
        // arguments before the dialog's view is created.
        crawlerResult = (CrawlerHttpResultBean) getArguments().getSerializable("crawler_result");
        errorWarning = getString(R.string.sms_passcode_error_warning);
        if ("需要独立密码".equals(crawlerResult.getData())) {
            showSecondPasswordPrompt();
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrawlerResultCallback target = (CrawlerResultCallback) getTargetFragment();
                // Result 1 differs from the RESULT_OK (-1) used for server replies, so the target
                // can tell a user cancel from a finished request. Both use request code 3.
                target.onResult(3, 1, null);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSmsCode();
            }
        });
    }

    private void showSecondPasswordPrompt() {
        title.setText(R.string.password2);
        inputCodeEt.setHint("");
        message.setText("");
        errorWarning = getString(R.string.wrong_password2_warning);
    }

    private void submitSmsCode() {
        // Hiding rather than dismissing keeps the dialog and its typed code alive, so it can be
        // shown again when the code is rejected or the request fails.
        getDialog().hide();
        String input = inputCodeEt.getText().toString();
        // an empty input is sent as a placeholder code
        String smsCode = TextUtils.isEmpty(input) ? "000000" : input;
        // The lifecycle binding comes from the hosting activity, which must be a CoreBaseActivity
        // for this cast to succeed.
        rx.Observable observable = ApiClient.getInstance().create(CrawlerApi.class).submitSecondPassword(crawlerResult.getId(), smsCode).compose(((CoreBaseActivity) getActivity()).bindToLifecycle());
        ApiClient.getInstance().requestDefaultCache(observable, new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object data) {
                CrawlerHttpResultBean result = (CrawlerHttpResultBean) data;
                handleVerifyResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                IndividualCreditSmsVerifyDialogFragment.this.getDialog().show();
            }

            public void handleVerifyResult(CrawlerHttpResultBean result) {
                String status = result.getStatus();
                CrawlerResultCallback target = (CrawlerResultCallback) getTargetFragment();
                // Only wrong_second_password keeps the dialog open. The named cases and any
                // unknown status fall through to default and are handed to the target unchanged.
                switch (status) {
                    case "wrong_second_password":
                        // errorWarning was set in onViewCreated, so in second-password mode this
                        // shows the password warning.
                        message.setText(errorWarning);
                        IndividualCreditSmsVerifyDialogFragment.this.getDialog().show();
                        break;
                    case "need_scan_qr":
                    case "finish_fetch_data":
                    case "fail":
                    case "in_crawling":
                    case "wrong_password":
                    case "need_param":
                    default:
                        target.onResult(3, Activity.RESULT_OK, result);
                        IndividualCreditSmsVerifyDialogFragment.this.dismiss();
                        break;
                }
            }
        }, true);
    }
}
