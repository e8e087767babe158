/*
 * Drives one credit-card statement analysis screen. initData shows the email and asks the
 * presenter to start a crawl with the task id, email and password from the arguments, and the
 * presenter reports back through the crawler callbacks below. Captcha and SMS steps open dialog
 * fragments whose answers return through onResult, keyed by request code 2 or 3. While the crawl
 * runs, a self-restarting CountDownTimer moves the progress ring and polls the task status, gated
 * by the polling flag that the presenter re-arms through onCrawlingFinished. The screen ends in a
 * success state leading to the next activity, or in an error state whose button pops back.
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
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddTaobaoBuyerHomeActivity;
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

public class IndividualCreditAnalyzeCreditCardFragment extends CoreBaseFragment<IndividualCreditAnalyzingAccountPresenter>
                                                    implements CrawlerResultCallback, StdMobileContracts.CrawlingView {

    /**
     * All six views come from R.layout.individual_credit_analyze, which the Taobao fragment also
     * binds with the same ids, so both screens share one look and state set.
     */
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
     * Account email from the "email" argument; it is shown in the account label and also sent as
     * the account, with its domain parsed into emailType, in buildCreditCardParams.
     */
    private String email;
    private String password;
    /**
     * Crawl task id from the "id" argument, passed to the first crawl and to every status check
     * made by the timer.
     */
    private String taskId;
    /**
     * Current polling timer; onCrawlerFailure replaces it with a new one, and onCrawlingStart and
     * onDestroy cancel it.
     */
    private CreditCardCountDownTimer timer;
    /**
     * True when the next timer tick may issue a status check; each check clears it, and only
     * onCrawlingFinished sets it again, so ticks between a check and the next
     * onCrawlingFinished(true) only move the ring.
     */
    private boolean polling = true;

    public static IndividualCreditAnalyzeCreditCardFragment newInstance() {
        return new IndividualCreditAnalyzeCreditCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_analyze;
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {
        // Initial status text; startCrawling and onCrawlerFailure replace it later.
        statusMessage.setText("正在分析数据");
        // The learn-more link opens the shared web activity with a fixed page address and the
        // localized title, passed under the keys url_h5_web and url_h5_title.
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
        // Missing keys leave these fields null; a null email then gives an empty account label and
        // an emailType of -1.
        email = bundle.getString("email");
        password = bundle.getString("password");
        taskId = bundle.getString("id");
    }

    @Override
    public void initData() {

        // The account is shown before the crawl starts, so it is visible during identity
        // verification.
        account.setText(email);
        startCrawling();
    }

    @Override
    public void showError(ApiException e) {
        // API errors reuse the failure state with the exception's message as status text.
        showErrorMessage(e.message);
    }

    @Override
    public void onCrawlerResult(CrawlerHttpResultBean entity) {
        // Only "fail" and "wrong_password" are handled here; any other status leaves the screen as
        // it is.
        switch (entity.getStatus()) {
            case "fail":
                showErrorMessage(entity.getData());
                break;
            case "wrong_password":
                // Wrong password: toast the server text, pop back so the user can enter it again,
                // then log the failure with that text.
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
        // Shows the image captcha dialog with the crawler result as its argument; request code 2
        // makes onResult log its answer as "imageVerifyCode".
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        IndividualCreditImageVerifyDialogFragment imageVerifyDialogFragment = IndividualCreditImageVerifyDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("crawler_result", entity);
        imageVerifyDialogFragment.setArguments(bundle);
        imageVerifyDialogFragment.setTargetFragment(this, 2);
        imageVerifyDialogFragment.show(fragmentManager, "credit_card_statement_image_verify");
    }

    @Override
    public void onCrawlerFailure(CrawlerHttpResultBean entity) {
        // Resumes polling. Any running timer is cancelled first so that two timers never tick
        // together, each moving the ring and checking status. The new timer runs 20 s with a tick
        // every 2 s, then restarts itself in onFinish, so it loops until cancelled. The ring keeps
        // its current progress, and the entity is never read, so callers may pass null.
        statusMessage.setText("正在分析数据");
        if (timer != null) {
            timer.cancel();
        }
        timer = new CreditCardCountDownTimer(20 * 1000, 2000);
        timer.start();
    }

    @Override
    public void onCrawlingStart() {
        // Stops polling while a new crawl starts; the field keeps the cancelled timer, which
        // onCrawlerFailure cancels again before replacing it.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Leaves this screen by calling onBackPressed on the host activity's manager; getActivity() is
     * cast to CoreBaseActivity, so the host must be one.
     */
    @Override
    public void onCrawlingTimeout() {
        ((CoreBaseActivity) getActivity()).manager.onBackPressed();
    }

    @Override
    public void onCrawlerCaptchaRequired(CrawlerHttpResultBean entity) {
        // A captcha demand at this point is shown as a failure with the server text rather than
        // handled.
        showErrorMessage(entity.getData());
    }

    @Override
    public void onCrawlerSmsRequired(CrawlerHttpResultBean entity) {
        // Reached from onResult on "finish_fetch_data"; sends a platform-only map, which, unlike
        // buildCreditCardParams, carries no account.
        mPresenter.sendIndividualCreditMethod(buildPlatformParams());
    }

    private Map<String, String> buildPlatformParams() {
        Map<String, String> map = new HashMap<>();
        map.put("shopPlatform", "INDIVIDUALCREDIT");
        return map;
    }

    @Override
    public void onCreditAnalyzed(IndividualCreditAnalyzingSuccessBean successBean) {

        // Success state: the success icon replaces the hidden ring, and the button is enabled and
        // relabelled with the next-step listener. It then logs loginAnalysis with the default
        // params.
        statusImage.setImageResource(R.drawable.creditcard_analyse_success);
        statusImage.setVisibility(View.VISIBLE);
        statusMessage.setText("分析成功");
        circleProgress.setVisibility(View.GONE);
        finishBtn.setEnabled(true);
        finishBtn.setText("下一步");
        finishBtn.setOnClickListener(new NextStepClickListener());
        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "loginAnalysis",
                AnalyticsHelper.defaultParams,
                ((PageTrackActivity) getActivity()).getPageName());
    }

    /**
     * Opens the buyer-home activity on top of this one; this screen is not finished and stays in
     * the back stack.
     */
    private class NextStepClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), AddTaobaoBuyerHomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCrawlingCancelled() {

        // A cancelled crawl still submits the account through addIndividualCredit with the
        // credit-card params.
        mPresenter.addIndividualCredit(buildCreditCardParams());
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    /**
     * Retry button of the error state: it leaves the screen through onCrawlingTimeout instead of
     * running the crawl again in place.
     */
    private class CreditCardRetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onCrawlingTimeout();
        }
    }


    @Override
    public void onCrawlerDataReady(CrawlerHttpResultBean entity) {

        // Data-ready only shows a fixed toast on this screen, whereas the Taobao screen opens a
        // scan activity here.
        ToastUtils2.showToast(getActivity(), "二维码出现了！颤抖吧，愚蠢的人类！");
    }

    private Map<String, String> buildCreditCardParams() {

        Map<String, String> map = new HashMap<>();
        map.put("shopPlatform", "creditcard");
        map.put("account", email);
        map.put("emailType", String.valueOf(resolveEmailType()));
        return map;
    }

    private int resolveEmailType() {

        // Null or empty email returns before the split, so split is never called on null.
        if (email == null || email.length() == 0) {

            return -1;
        }

        // The table is built again on each call; it is small and used once per submit.
        Map<String, Integer> map = emailTypeMap();

        String[] temp = email.split("@");
        if (temp.length >= 2) {

            // Domains missing from the table count as unknown.
            Integer type = map.get(temp[1]);
            return type != null ? type : -1;
        }
        return -1;
    }

    // Mail domain to the email type code sent with the credit card request.
    private Map<String, Integer> emailTypeMap() {

        // Keys are exact domains, so subdomains such as vip.qq.com need their own entries and get
        // their own codes.
        Map<String, Integer> map = new HashMap<>();
        map.put("qq.com", 1);
        map.put("163.com", 2);
        map.put("126.com", 3);
        map.put("sina.com", 4);
        map.put("139.com", 5);
        map.put("189.cn", 6);
        map.put("vip.qq.com", 11);
        map.put("foxmail.com", 12);
        map.put("vip.163.com", 13);
        map.put("yeah.net", 14);
        map.put("sina.cn", 15);
        map.put("vip.sina.com", 16);
        map.put("hotmail.com", 17);
        map.put("sohu.com", 18);
        map.put("21cn.com", 19);
        map.put("aliyun.com", 20);
        map.put("tom.com", 21);
        return map;
    }

    @Override
    public void onCrawlerLoginRequired(CrawlerHttpResultBean entity) {
        // Opens the SMS verification dialog; request code 3 makes onResult keep the default label
        // "sendPassword2".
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

        // Label by dialog: 2 (image dialog) gives "imageVerifyCode"; 3, or any other code, keeps
        // "sendPassword2".
        String eventLabel = "sendPassword2";
        if (requestCode == 2) {
            eventLabel = "imageVerifyCode";
        }

        // Any result other than RESULT_OK shows the resubmit message instead of reading the
        // entity.
        if (resultCode == Activity.RESULT_OK) {
            // "finish_fetch_data" submits, "need_param" reopens the SMS dialog and "in_crawling"
            // resumes polling; each of these three also logs the dialog label with the default
            // params.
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
                case "fail":
                    showErrorMessage(entity.getData());
                    break;
                // Toast the server text, log it as fail params under the dialog label, then pop
                // back.
                case "wrong_password":
                    ToastUtils2.showToast(getActivity(), entity.getData());
                    AnalyticsHelper.trackEvent(getActivity(),
                            "click",
                            eventLabel,
                            AnalyticsHelper.buildFailParams(entity.getData()),
                            ((PageTrackActivity) getActivity()).getPageName());
                    onCrawlingTimeout();
                    break;
                // Unknown statuses are treated as failures and show their data text.
                default:
                    showErrorMessage(entity.getData());
                    break;
            }
        } else {
            showErrorMessage(getResources().getString(R.string.resubmit_credit_card_statement_message));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling matters because onFinish restarts the timer; without this, ticks would keep
        // touching views and the presenter after destroy.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public Context getContext() {
        // The context is the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onCrawlingFinished(boolean polling) {
        // Stored for the timer: true lets the next tick issue one more status check.
        this.polling = polling;
    }

    private void showErrorMessage(String message) {
        // Failure state: fail icon, hidden ring, enabled button as retry, visible learn-more link
        // and the message as status, then a loginAnalysis log with the message as fail params. The
        // button text is left as it was.
        statusImage.setImageResource(R.drawable.creditcard_analyse_fail);
        statusImage.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.GONE);
        finishBtn.setEnabled(true);
        finishBtn.setOnClickListener(new CreditCardRetryClickListener());
        learnMoreButton.setVisibility(View.VISIBLE);
        statusMessage.setText(message);
        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "loginAnalysis",
                AnalyticsHelper.buildFailParams(message),
                ((PageTrackActivity) getActivity()).getPageName());
    }

    private void startCrawling() {
        // Status text during the first crawl; the last two crawling arguments are sent as empty
        // strings.
        statusMessage.setText("正在验证身份");
        mPresenter.crawling(taskId, email, password, "", "");
    }

    /**
     * Drives the progress ring and status polling; instances are created only in onCrawlerFailure.
     */
    private class CreditCardCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔（离散）
         */
        public CreditCardCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Advance the progress ring by a random step, staying below 100.
            int currentProgress = circleProgress.getProgress();
            // nextInt(15) returns 0 to 14, so each step adds 1 to 15. A sum of 100 or more keeps
            // the old value: at 90, a step of 12 would give 102, so the ring stays at 90. It never
            // reaches 100 through ticks, and near the top it waits for a step small enough.
            int nextProgress = currentProgress + new Random().nextInt(15) + 1;
            nextProgress = nextProgress >= 100 ? currentProgress : nextProgress;
            circleProgress.setProgress(nextProgress);
            // The flag is cleared after the call, so the following ticks issue no check until
            // onCrawlingFinished(true) arms it again.
            if (polling) {
                mPresenter.checkCrawlingStatus(taskId);
                polling = false;
            }
        }

        @Override
        public void onFinish() {
            // Restarts the timer held in the outer field, which makes the 20 s countdown loop
            // until cancel is called.
            timer.start();
        }
    }
}
