/*
 * Runs an account-crawling session and the credit follow-up calls. crawling submits the platform,
 * account, password, verification string and extra data, and the reply status picks one view
 * callback. checkCrawlingStatus is the per-task poll: its status picks callbacks, then
 * onCrawlingFinished(true) runs for any non-null status. addIndividualCredit and
 * sendIndividualCreditMethod post the caller's map and report through onCreditAnalyzed and
 * onCrawlingCancelled. The presenter holds no task id or timer, so the view supplies the id and
 * decides when to poll again.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.network.CrawlerApi;

import java.util.Map;

/**
 * Account crawling goes through network.ApiClient and the credit follow-ups through ApiClient. The
 * crawler requests bind with bindUntilEvent(DESTROY) instead of bindToLifecycle. All four requests
 * cast mView.getBaseView() to CoreBaseFragment.
 */
public class IndividualCreditAnalyzingAccountPresenter extends StdMobileContracts.CrawlingPresenter {
    @Override
    public void onStart() {

    }

    /*开始采集*/
    @Override
    public void crawling(String platform, String account, String password, String verifyStr, String extra) {
        // bindUntilEvent(DESTROY) keeps the submission alive until the fragment is destroyed,
        // whatever lifecycle point it was started from.
        Observable requestAction = com.dranevex.stdmobile.network.ApiClient.getInstance().create(CrawlerApi.class)
                .submitAccount(platform, account, password, verifyStr, extra)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY));
        // The crawler client's requestDefaultCache is called with true here and with false in
        // checkCrawlingStatus; that client interprets the flag.
        com.dranevex.stdmobile.network.ApiClient.getInstance().requestDefaultCache(requestAction, new ProgressSubscriber<CrawlerHttpResultBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerHttpResultBean taskBean) {
                // The status string chooses the view call. An unknown status makes no call, and a
                // null status throws NullPointerException from the switch. Here "fail" and
                // "wrong_password" share onCrawlerResult, unlike the polling path below.
                switch (taskBean.getStatus()) {
                    case "output_verifycode":
                        mView.onCrawlerStatusUpdate(taskBean);
                        break;
                    case "login_success":
                    case "in_crawling":
                        // Here login_success and in_crawling are reported through
                        // onCrawlerFailure, while the polling path ignores these two statuses.
                        mView.onCrawlerFailure(taskBean);
                        break;
                    case "fail":
                    case "wrong_password":
                        mView.onCrawlerResult(taskBean);
                        break;
                    case "need_param":
                        mView.onCrawlerLoginRequired(taskBean);
                        break;
                    case "finish_fetch_data":
                        mView.onCrawlerSmsRequired(taskBean);
                        break;
                    case "need_scan_qr":
                        // As the final case it needs no break; add one if another case follows.
                        mView.onCrawlerDataReady(taskBean);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Submission failures reach only the base handler, and no crawler callback is
                // made.
                super.onError(e);
            }
        }, true);

    }

    /**
     * Poll step for a task id. Each terminal status calls onCrawlingStart (stops polling) first.
     * "in_crawling" and "login_success" leave polling running.
     */
    @Override
    public void checkCrawlingStatus(String taskId) {
        // Each call sends a single fetchById request for taskId; repeated polling is up to the
        // caller.
        Observable requestAction = com.dranevex.stdmobile.network.ApiClient.getInstance().create(CrawlerApi.class)
                .fetchById(taskId)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY));
        // There is no onError override, so a failed poll gets only ProgressSubscriber's default
        // handling, and neither onCrawlingStart nor onCrawlingFinished runs.
        com.dranevex.stdmobile.network.ApiClient.getInstance().requestDefaultCache(requestAction, new ProgressSubscriber<CrawlerHttpResultBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerHttpResultBean taskBean) {
                switch (taskBean.getStatus()) {
                    case "output_verifycode":
                        mView.onCrawlingStart();
                        mView.onCrawlerStatusUpdate(taskBean);
                        break;
                    // The polling path reports a wrong password through onCrawlingTimeout, without
                    // the bean.
                    case "wrong_password":
                        mView.onCrawlingStart();
                        mView.onCrawlingTimeout();
                        break;
                    case "in_crawling":
                    case "login_success":
                        break;
                    case "need_param":
                        mView.onCrawlingStart();
                        mView.onCrawlerLoginRequired(taskBean);
                        break;
                    case "finish_fetch_data":
                        mView.onCrawlingStart();
                        mView.onCrawlerSmsRequired(taskBean);
                        break;
                    case "fail":
                        mView.onCrawlingStart();
                        // When polling, fail asks for a captcha through onCrawlerCaptchaRequired,
                        // whereas crawling sends fail to onCrawlerResult.
                        mView.onCrawlerCaptchaRequired(taskBean);
                        break;
                    // Shows the QR prompt without calling onCrawlingStart, so polling continues.
                    case "need_scan_qr":
                        mView.onCrawlerDataReady(taskBean);
                        break;
                }
                // Runs after every parsed poll reply, including in_crawling, login_success and
                // statuses with no case; a null status throws in the switch before reaching it.
                mView.onCrawlingFinished(true);
            }
        }, false);
    }

    /*增信*/
    @Override
    public void addIndividualCredit(Map<String, String> map) {
        // The credit follow-ups use the net ApiClient with bindToLifecycle, not the crawler client
        // and DESTROY binding used above.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCredit(map)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        // Passes false to requestWithDefaultCache, as sendIndividualCreditMethod does; the other
        // presenters mostly call the two-argument form.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<IndividualCreditAnalyzingSuccessBean>(mView.getContext()) {
            @Override
            public void onNext(IndividualCreditAnalyzingSuccessBean individualCreditSuccess) {
                // The success bean is forwarded without a null check.
                mView.onCreditAnalyzed(individualCreditSuccess);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, false);
    }

    /*发送个人信用方式*/
    @Override
    public void sendIndividualCreditMethod(Map<String, String> map) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCreditAck(map)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        // The response body is ignored, so any successful emission is reported through
        // onCrawlingCancelled.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            public void onNext(Object o) {
                mView.onCrawlingCancelled();
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Ack failures go to the same showError as addIndividualCredit.
                mView.showError(e);
            }
        }, false);
    }
}
