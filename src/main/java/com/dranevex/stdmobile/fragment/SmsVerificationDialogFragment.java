/*
 * Shows a non-cancelable dialog at the bottom of the screen where the user types an SMS code to
 * confirm a fast repayment. When PasscodeEditText reports a complete code, the code box gives way
 * to a status section. The code and repayment details from the fragment arguments are then posted
 * through ApiService.submitFastPay. The reply leads to one of three screens: a success activity,
 * code entry again, or a failure panel with a reason link and a dial-out to customer service. The
 * keyboard is forced open on creation and on re-entry, and hidden on completion and on dismissal.
 */
package com.dranevex.stdmobile.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.repay.PaymentFailReasonActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentSuccessActivity;
import com.dranevex.stdmobile.bean.FastPayStatusBean;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.PasscodeEditText;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * newInstance attaches no arguments, so the caller must set arguments holding every key read in
 * buildVerificationParams, plus enclosing_page for analytics, before the dialog is shown.
 */
public class SmsVerificationDialogFragment extends DialogFragment {
    /**
     * The code box and the status section are toggled as a pair as the dialog moves between
     * entering a code and waiting for or showing a result.
     */
    @BindView(R.id.verification_code_box)
    LinearLayout codeLinearLayout;
    @BindView(R.id.status_section)
    LinearLayout verificationStatusLinearLayout;
    @BindView(R.id.input_passcode)
    PasscodeEditText passcodeEditText;
    @BindView(R.id.wrong_passcode_tv)
    TextView wrongCodeTv;
    @BindView(R.id.payment_failed_image)
    ImageView failImage;
    @BindView(R.id.payment_failed_message)
    TextView failMessage;
    @BindView(R.id.paying_progress)
    ProgressBar progressBar;
    @BindView(R.id.failed_reason_btn)
    StateButton failedReasonBtn;
    @BindView(R.id.contact_customer_service_btn)
    TextView customerBtn;
    @BindView(R.id.cancel_cross)
    ImageView cancelBtn;

    /**
     * Taken from getArguments in onViewCreated and read by the click handlers and
     * buildVerificationParams. The success path forwards the whole bundle to
     * RepaymentSuccessActivity.
     */
    private Bundle pageArguments;
    /**
     * Assigned in onViewCreated; the keyboard toggles and onDismiss rely on it being set by then.
     */
    private InputMethodManager inputMethodManager;

    /**
     * The dialog is also made non-cancelable in onCreateDialog, so neither back press nor an
     * outside touch closes it; only the close cross does.
     */
    public static SmsVerificationDialogFragment newInstance() {
        SmsVerificationDialogFragment smsVerificationDialogFragment = new SmsVerificationDialogFragment();
        smsVerificationDialogFragment.setCancelable(false);
        return smsVerificationDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_verification_layout, container);
        // ButterKnife.bind reaches SmsVerificationDialogFragment_ViewBinder, which fills every
        // @BindView field before onViewCreated uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPasscodeInput(view);

        pageArguments = getArguments();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        failedReasonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaymentFailReasonActivity.class);
                startActivity(intent);
                // The event label comes from the enclosing_page argument, so the analytics record
                // which page opened the dialog.
                AnalyticsHelper.trackEvent(getContext(), "click", "readResource", null, pageArguments.getString("enclosing_page"));
            }
        });
        customerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                AnalyticsHelper.trackEvent(getContext(), "click", "contactService", null, pageArguments.getString("enclosing_page"));
            }
        });
        passcodeEditText.requestFocus();
        // Forcing the keyboard open lets the user type the code at once; onDismiss closes it
        // again.
        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and
        // window sizing is skipped in that case.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (getActivity() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

        super.onDismiss(dialog);
    }

    private void setupPasscodeInput(final View view) {
        // This needs getDialog to be non-null, which holds only when the fragment is shown as a
        // dialog. BOTTOM gravity pins the window to the lower edge of the screen.
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.BOTTOM);

        passcodeEditText.setOnNumberCompletedListener(new PasscodeEditText.OnNumberCompletedListener() {
            @Override
            public void onCompleted(String smsCode) {
                // On a complete code, the entry box and close cross are hidden and the status
                // section is shown, so the user can neither edit nor close the dialog while the
                // request runs. The cross comes back in every result except success.
                codeLinearLayout.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                verificationStatusLinearLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Map<String, String> verifyParams = buildVerificationParams(smsCode);
                submitVerification(verifyParams);
            }
        });
    }

    /**
     * Each of the seven required keys is read with get(...).toString(), so a missing key throws
     * NullPointerException and a non-string value is sent in its string form. trustAccount alone
     * is optional and is sent as an empty string when absent. For example, completing 123456 gives
     * a map of nine entries: the seven copied fields, smsCode=123456 and trustAccount.
     */
    private Map<String, String> buildVerificationParams(final String smsCode) {
        Map<String, String> verifyParams = new HashMap<>();
        verifyParams.put("repaymentId", pageArguments.get("repaymentId").toString());
        verifyParams.put("humanId", pageArguments.get("humanId").toString());
        verifyParams.put("orderId", pageArguments.get("orderId").toString());
        verifyParams.put("cardNo", pageArguments.get("cardNo").toString());
        verifyParams.put("phoneNo", pageArguments.get("phoneNo").toString());
        verifyParams.put("bankId", pageArguments.get("bankId").toString());
        verifyParams.put("tokenCd", pageArguments.get("tokenCd").toString());
        verifyParams.put("smsCode", smsCode);
        String trustAccount = pageArguments.getString("trustAccount");
        verifyParams.put("trustAccount", trustAccount == null ? "" : trustAccount);
        return verifyParams;
    }

    private void submitVerification(final Map<String, String> verifyParams) {
        // bindUntilEvent(DESTROY) ends the request when the host activity is destroyed. The host
        // must be a CoreBaseActivity, or the cast throws ClassCastException.
        Observable submitVerification = ApiClient.getInstance()
                .createService(ApiService.class)
                .submitFastPay(verifyParams)
                .compose(((CoreBaseActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY));
        // onNext casts the reply to FastPayStatusBean, so the service must emit that type. Errors
        // arrive in onError as ApiException; ProgressSubscriber handles them first, and then the
        // failure panel is shown.
        ApiClient.getInstance().requestWithDefaultCache(submitVerification, new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                onPayStatus((FastPayStatusBean) o);
            }

            public void onPayStatus(FastPayStatusBean payStatus) {
                if (SmsVerificationDialogFragment.this != null) {
                    handlePayStatus(payStatus);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                if (SmsVerificationDialogFragment.this != null) {
                    super.onError(apiException);
                    showPayError(apiException);
                }
            }
        }, false);
    }

    /**
     * Picks the next screen from the reply. A null reply shows a fixed failure message, and status
     * code 0000 opens RepaymentSuccessActivity with the same arguments and finishes the host. Code
     * 0435 reopens code entry, and any other code shows the server's status text in the failure
     * panel.
     */
    private void handlePayStatus(FastPayStatusBean payStatus) {
        if (payStatus == null) {
            progressBar.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failMessage.setVisibility(View.VISIBLE);
            failMessage.setText("支付失败，请稍后重试");
            customerBtn.setVisibility(View.VISIBLE);
            failedReasonBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        } else if ("0000".equals(payStatus.getStatusCode())) {
            Intent success = new Intent(getActivity(), RepaymentSuccessActivity.class);
            success.putExtras(pageArguments);
            startActivity(success);
            getActivity().finish();
        } else if ("0435".equals(payStatus.getStatusCode())) {
            // wrong SMS code: let the user enter it again
            codeLinearLayout.setVisibility(View.VISIBLE);
            verificationStatusLinearLayout.setVisibility(View.GONE);
            // wrongCodeTv explains why the entry box reopened, and the focus plus a forced
            // keyboard let the user retype straight away.
            wrongCodeTv.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            passcodeEditText.requestFocus();
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failMessage.setVisibility(View.VISIBLE);
            failMessage.setText(payStatus.getStatus());
            customerBtn.setVisibility(View.VISIBLE);
            failedReasonBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the same failure panel as the null-reply branch of handlePayStatus, with the
     * exception's message as its text.
     */
    private void showPayError(ApiException e) {
        progressBar.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        failMessage.setVisibility(View.VISIBLE);
        failMessage.setText(e.message);
        customerBtn.setVisibility(View.VISIBLE);
        failedReasonBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
    }
}
