/*
 * Modal dialog that shows an image verification code for a crawler session, submits the user's
 * answer and reports the outcome to its target fragment through CrawlerResultCallback.
 * onViewCreated reads a CrawlerHttpResultBean from the "crawler_result" argument. Its data is
 * loaded as the image, and its id is sent along with the typed code. The dialog hides while the
 * request runs and shows again after a network error or a "wrong_verifycode" status. Every other
 * status, and a cancel, goes to the target fragment with request code 2 before the dialog
 * dismisses. Callers must set both the argument and a target fragment that implements
 * CrawlerResultCallback.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.callback.CrawlerResultCallback;
import com.dranevex.stdmobile.network.ApiClient;
import com.dranevex.stdmobile.network.CrawlerApi;

public class IndividualCreditImageVerifyDialogFragment extends DialogFragment {
    @BindView(R.id.input_code)
    EditText inputCodeEt;

    @BindView(R.id.verify_code_image)
    ImageView verifyCodeImage;

    @BindView(R.id.error_message)
    TextView errorMessage;

    @BindView(R.id.confirm_button)
    TextView confirmButton;

    @BindView(R.id.cancel_button)
    TextView cancelButton;

    /**
     * The current challenge. A wrong-code response replaces it, so the next submit sends the id of
     * the new challenge.
     */
    private CrawlerHttpResultBean crawlerResult;

    public static IndividualCreditImageVerifyDialogFragment newInstance() {
        final IndividualCreditImageVerifyDialogFragment dialogFragment =
                new IndividualCreditImageVerifyDialogFragment();
        // A back press cannot close this dialog. The user leaves only through cancel or a handled
        // result.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its own
        // dialog window.
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.individual_credit_image_verify_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Precondition: the arguments hold the challenge under "crawler_result". loadVerifyCode,
        // called next, reads it straight away.
        crawlerResult = (CrawlerHttpResultBean) getArguments().getSerializable("crawler_result");

        loadVerifyCode();

        // Cancel reports request code 2 with result code 1, not RESULT_OK (-1), and no bean. The
        // target can therefore tell a cancel from a finished submit.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CrawlerResultCallback) getTargetFragment()).onResult(
                        2,
                        1,
                        null
                );
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode();
            }
        });
    }

    /**
     * Glide loads whatever getData holds into the image view. This runs once at start and again
     * after each wrong-code response.
     */
    private void loadVerifyCode() {
        Glide.with(this)
                .load(crawlerResult.getData())
                .into(verifyCodeImage);
    }

    private void submitVerifyCode() {
        // The dialog hides instead of dismissing, so the fragment and its views stay alive. The
        // error and wrong-code paths can then show it again.
        getDialog().hide();
        final String rand = inputCodeEt.getText().toString();
        // An empty entry is replaced by "000000", so the request always carries a code.
        final String randCode = TextUtils.isEmpty(rand) ? "000000" : rand;
        // The request is bound to the host's lifecycle, so the host activity must be a
        // CoreBaseActivity.
        rx.Observable observable =
                ApiClient.getInstance().create(CrawlerApi.class)
                        .submitRandCode(crawlerResult.getId(), randCode)
                        .compose(((CoreBaseActivity) getActivity()).bindToLifecycle());
        ApiClient.getInstance().requestDefaultCache(observable,
                new ProgressSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        handleResult((CrawlerHttpResultBean) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first. The dialog then reappears so the
                        // user can retry against the same challenge.
                        super.onError(e);
                        IndividualCreditImageVerifyDialogFragment.this.getDialog().show();
                    }

                    public void handleResult(CrawlerHttpResultBean result) {
                        final String status = result.getStatus();
                        final CrawlerResultCallback callback = (CrawlerResultCallback) getTargetFragment();

                        // Switching on a String calls its hashCode, so a null status would throw
                        // here.
                        switch (status) {
                            // A wrong code carries a fresh challenge in the response. It replaces
                            // crawlerResult, the new image loads, the error text appears and the
                            // dialog shows again.
                            case "wrong_verifycode":
                                crawlerResult = result;
                                loadVerifyCode();
                                errorMessage.setVisibility(View.VISIBLE);
                                IndividualCreditImageVerifyDialogFragment.this.getDialog().show();
                                break;
                            // These named statuses fall through to default. They, and any unknown
                            // status, reach the target as request 2 with RESULT_OK and the full
                            // bean, and then the dialog closes.
                            case "in_crawling":
                            case "finish_fetch_data":
                            case "need_param":
                            case "fail":
                            case "wrong_password":

                            default:
                                callback.onResult(
                                        2,
                                        Activity.RESULT_OK,
                                        result
                                );
                                IndividualCreditImageVerifyDialogFragment.this.dismiss();
                                break;
                        }
                    }
                }, true);
    }
}
