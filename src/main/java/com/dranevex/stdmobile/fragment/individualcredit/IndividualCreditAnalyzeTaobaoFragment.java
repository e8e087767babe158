/*
 * Runs the analysis screen for the account read from the "taobao" argument. initData starts a
 * crawl through the presenter, and the crawler callbacks move the screen through captcha and SMS
 * dialogs, a QR scan activity, polling, and finally success or failure. Dialog answers come back
 * through onResult (request codes 2 and 3) and the scan activity through onActivityResult (request
 * code 100); both can restart the polling timer. The timer loops every 20 s, moving the progress
 * ring and issuing one status check each time the presenter re-arms the polling flag. Success
 * opens the success activity and finishes the host.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.AlipayQRCodeActivity;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditSuccessActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.callback.CrawlerResultCallback;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.IndividualCreditAnalyzingAccountPresenter;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class IndividualCreditAnalyzeTaobaoFragment extends CoreBaseFragment<IndividualCreditAnalyzingAccountPresenter>
                                                    implements CrawlerResultCallback, StdMobileContracts.CrawlingView {

    @BindView(R.id.percent_progress)
    DonutProgress circleProgress;
    @BindView(R.id.status_icon)
    ImageView statusImage;
    @BindView(R.id.status_content)
    TextView statusMessage;
    @BindView(R.id.email_key)
    TextView account;
    @BindView(R.id.finish_step6_button)
    StateButton finishBtn;
    @BindView(R.id.learn_more_about_credit_score)
    TextView learnMoreButton;

    /**
     * Account from the "taobao" argument; it is shown in the account label and sent as "account"
     * by buildTaobaoParams.
     */
    private String taobaoAccount;
    private String password;
    /**
     * Task id from the "id" argument, used by the first crawl and by every status check.
     */
    private String taskId;
    /**
     * Current polling timer; onCrawlerFailure replaces it, and onCrawlingStart and onDestroy
     * cancel it.
     */
    private TaobaoCountDownTimer timer;
    /**
     * True when the next tick may check status; each check clears it, and only onCrawlingFinished
     * sets it again.
     */
    private boolean polling = true;

    public static IndividualCreditAnalyzeTaobaoFragment newInstance() {
        return new IndividualCreditAnalyzeTaobaoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_analyze;
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {
        statusMessage.setText("正在分析数据");
        // Opens the shared web activity with a fixed page address and the localized learn-more
        // title.
        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("url_h5_web", "https://loans.example/m?app=1#/person/detail/account/009");
                bundle.putSerializable("url_h5_title", getResources().getString(R.string.learn_more));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Missing keys leave these fields null, and a null account shows an empty label.
        taobaoAccount = bundle.getString("taobao");
        password = bundle.getString("password");
        taskId = bundle.getString("id");
    }

    @Override
    public void initData() {
        account.setText(taobaoAccount);
        startCrawling();
    }

    @Override
    public void showError(ApiException e) {
        showErrorMessage(e.message);
    }

    @Override
    public void onCrawlerResult(CrawlerHttpResultBean entity) {
        // Only "fail" and "wrong_password" are handled; other statuses leave the screen as it is.
        switch (entity.getStatus()) {
            case "fail":
                showErrorMessage(entity.getData());
                break;
            case "wrong_password":
                // Toast the server text, pop back, then log loginAnalysis with the text as fail
                // params.
                ToastUtils2.showToast(getActivity(), entity.getData());
                onCrawlingTimeout();
                AnalyticsHelper.trackEvent(getActivity(),
                        "click",
                        "loginAnalysis",
                        AnalyticsHelper.buildFailParams(entity.getData()),
                        ((PageTrackActivity) getActivity()).getPageName());
                break;
        }
    }

    @Override
    public void onCrawlerStatusUpdate(CrawlerHttpResultBean entity) {
        // Image captcha dialog; request code 2 makes onResult log its answer as "imageVerifyCode".
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        IndividualCreditImageVerifyDialogFragment imageVerifyDialogFragment = IndividualCreditImageVerifyDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("crawler_result", entity);
        imageVerifyDialogFragment.setArguments(bundle);
        imageVerifyDialogFragment.setTargetFragment(this, 2);
        imageVerifyDialogFragment.show(fragmentManager, "taobao_image_verify");
    }

    @Override
    public void onCrawlerFailure(CrawlerHttpResultBean entity) {
        // Cancels any running timer before creating a new one, so two timers never poll at once.
        // The new timer ticks every 2 s over 20 s and loops through onFinish. The entity is never
        // read, which lets onActivityResult pass null.
        statusMessage.setText("正在分析数据");
        if (timer != null) {
            timer.cancel();
        }
        timer = new TaobaoCountDownTimer(20 * 1000, 2000);
        timer.start();
    }

    @Override
    public void onCrawlingStart() {
        // Stops polling while a new crawl starts.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Pops back through the host activity's manager; the host must be a CoreBaseActivity for the
     * cast to hold.
     */
    @Override
    public void onCrawlingTimeout() {
        ((CoreBaseActivity) getActivity()).manager.onBackPressed();
    }

    @Override
    public void onCrawlerCaptchaRequired(CrawlerHttpResultBean entity) {
        // A captcha demand here is shown as a failure with the server text.
        showErrorMessage(entity.getData());
    }

    @Override
    public void onCrawlerSmsRequired(CrawlerHttpResultBean entity) {
        // Reached from onResult on "finish_fetch_data"; submits the same account params as
        // onCrawlingCancelled.
        mPresenter.addIndividualCredit(buildTaobaoParams());
    }

    @Override
    public void onCreditAnalyzed(IndividualCreditAnalyzingSuccessBean successBean) {

        // Success hands off to the success activity with path 0 and the bean's action as
        // success_type, then finishes the host activity; the log call after finish still uses that
        // activity for its page name.
        Intent intent = new Intent(getActivity(), AddIndividualCreditSuccessActivity.class);
        intent.putExtra("path", 0);
        intent.putExtra("success_type", successBean.getAction());
        startActivity(intent);
        getActivity().finish();

        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "loginAnalysis",
                AnalyticsHelper.defaultParams,
                ((PageTrackActivity) getActivity()).getPageName());
    }

    @Override
    public void onCrawlingCancelled() {

        // A cancelled crawl still submits the account through addIndividualCredit.
        mPresenter.addIndividualCredit(buildTaobaoParams());
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    /**
     * Retry in the error state leaves the screen rather than crawling again in place.
     */
    private class TaobaoRetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onCrawlingTimeout();
        }
    }

    @Override
    public void onCrawlerDataReady(CrawlerHttpResultBean entity) {

        // Opens the QR scan activity with the crawler result; request code 100 routes its answer
        // to onActivityResult.
        Intent intent = new Intent(getActivity(), AlipayQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("crawler_result", entity);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onCrawlerLoginRequired(CrawlerHttpResultBean entity) {
        // SMS dialog with request code 3, shown under the same tag that the credit-card screen
        // uses.
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        IndividualCreditSmsVerifyDialogFragment smsVerifyDialogFragment = IndividualCreditSmsVerifyDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("crawler_result", entity);
        smsVerifyDialogFragment.setArguments(bundle);
        smsVerifyDialogFragment.setTargetFragment(this, 3);
        smsVerifyDialogFragment.show(fragmentManager, "credit_card_statement_sms_verify");
    }

    @Override
    public void onResult(int requestCode, int resultCode, CrawlerHttpResultBean entity) {

        // Label by dialog: 2 gives "imageVerifyCode"; 3 or any other code keeps "sendPassword2".
        String eventLabel = "sendPassword2";
        if (requestCode == 2) {
            eventLabel = "imageVerifyCode";
        }

        // Any result other than RESULT_OK shows the resubmit message.
        if (resultCode == Activity.RESULT_OK) {
            // "finish_fetch_data" submits, "need_param" reopens the SMS dialog and "in_crawling"
            // resumes polling, each also logging the dialog label.
            switch (entity.getStatus()) {
                case "finish_fetch_data":
                    onCrawlerSmsRequired(entity);
                    AnalyticsHelper.trackEvent(getActivity(),
                            "click",
                            eventLabel,
                            AnalyticsHelper.defaultParams,
                            ((PageTrackActivity) getActivity()).getPageName());
                    break;
                case "need_param":
                    onCrawlerLoginRequired(entity);
                    AnalyticsHelper.trackEvent(getActivity(),
                            "click",
                            eventLabel,
                            AnalyticsHelper.defaultParams,
                            ((PageTrackActivity) getActivity()).getPageName());
                    break;
                case "in_crawling":
                    onCrawlerFailure(entity);
                    AnalyticsHelper.trackEvent(getActivity(),
                            "click",
                            eventLabel,
                            AnalyticsHelper.defaultParams,
                            ((PageTrackActivity) getActivity()).getPageName());
                    break;
                // A status asking for a QR scan opens the scan activity without a log entry.
                case "need_scan_qr":
                    onCrawlerDataReady(entity);
                    break;
                case "fail":
                    showErrorMessage(entity.getData());
                    break;
                // Toast, log the text as fail params under the dialog label, then pop back.
                case "wrong_password":
                    ToastUtils2.showToast(getActivity(), entity.getData());
                    AnalyticsHelper.trackEvent(getActivity(),
                            "click",
                            eventLabel,
                            AnalyticsHelper.buildFailParams(entity.getData()),
                            ((PageTrackActivity) getActivity()).getPageName());
                    onCrawlingTimeout();
                    break;
                // Unknown statuses are shown as failures with their data text.
                default:
                    showErrorMessage(entity.getData());
                    break;
            }
        } else {
            showErrorMessage(getResources().getString(R.string.resubmit_credit_card_statement_message));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a RESULT_OK from the scan activity resumes polling; a cancelled scan leaves the
        // screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {

                // The QR code was scanned: resume polling the crawl status.
                onCrawlerFailure(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onFinish restarts the timer, so without this cancel it would keep ticking against this
        // fragment's views after destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public Context getContext() {
        // The host activity serves as context; it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onCrawlingFinished(boolean polling) {
        // Stored for the timer: true lets the next tick issue one more status check.
        this.polling = polling;
    }

    private void showErrorMessage(String message) {
        // Failure state: fail icon, hidden ring, enabled button as retry, visible learn-more link
        // and the message as status, then a loginAnalysis log with the message.
        statusImage.setImageResource(R.drawable.creditcard_analyse_fail);
        statusImage.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.GONE);
        finishBtn.setEnabled(true);
        finishBtn.setOnClickListener(new TaobaoRetryClickListener());
        learnMoreButton.setVisibility(View.VISIBLE);
        statusMessage.setText(message);
        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "loginAnalysis",
                AnalyticsHelper.buildFailParams(message),
                ((PageTrackActivity) getActivity()).getPageName());
    }

    private void startCrawling() {
        // Starts the crawl with the stored account, password and task id; the last two arguments
        // are empty strings.
        statusMessage.setText("正在验证身份");
        mPresenter.crawling(taskId, taobaoAccount, password, "", "");
    }

    /**
     * Drives the progress ring and polling; instances are created only in onCrawlerFailure.
     */
    private class TaobaoCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔（离散）
         */
        public TaobaoCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Advance the progress ring by a random step, staying below 100.
            int currentProgress = circleProgress.getProgress();
            // Steps are smaller than on the credit-card screen: nextInt(4) gives 0 to 3, so each
            // tick adds 1 to 4. At 97, a step of 3 gives 100, so the ring stays at 97.
            int nextProgress = currentProgress + new Random().nextInt(4) + 1;
            nextProgress = nextProgress >= 100 ? currentProgress : nextProgress;
            circleProgress.setProgress(nextProgress);
            // A cleared flag skips the check, so the following ticks only move the ring until
            // onCrawlingFinished(true).
            if (polling) {
                mPresenter.checkCrawlingStatus(taskId);
                polling = false;
            }
        }

        @Override
        public void onFinish() {
            // Restarts the timer in the outer field, so the countdown loops until cancelled.
            timer.start();
        }
    }

    private Map<String, String> buildTaobaoParams() {
        // Body for addIndividualCredit: platform "taobaobuyer" and the stored account, with no
        // email type.
        Map<String, String> map = new HashMap<>();
        map.put("shopPlatform", "taobaobuyer");
        map.put("account", taobaoAccount);
        return map;
    }
}
