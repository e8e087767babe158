package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.api.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.network.CrawlerApi;
import com.dranevex.stdmobile.network.CrawlerClient;

import java.util.Map;

/**
 * Account crawling goes through CrawlerClient and the credit follow-ups through ApiClient. The
 * crawler requests bind with bindUntilEvent(DESTROY) instead of bindToLifecycle. All four requests
 * cast mView.getView() to CoreBaseFragment.
 */
public class IndividualCreditAnalyzingAccountPresenter extends StdMobileContracts.CrawlingPresenter {
    @Override
    public void onStart() {

    }

    /*开始采集*/
    @Override
    public void crawling(String platform, String account, String password, String verifyStr, String extra) {
        b_2 requestAction = CrawlerClient.getInstance().create(CrawlerApi.class)
                .submitAccount(platform, account, password, verifyStr, extra)
                .a(((CoreBaseFragment) mView.getView()).bindUntilEvent(com.e.a.b_2.DESTROY));
        CrawlerClient.getInstance().requestDefaultCache(requestAction, new ProgressSubscriber<CrawlerHttpResultBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerHttpResultBean taskBean) {
                // The status string chooses the view call. An unknown status makes no call, and a
                // null status throws NullPointerException from the switch. Here "fail" and
                // "wrong_password" share showLoginFailed, unlike the polling path below.
                switch (taskBean.getStatus()) {
                    case "output_verifycode":
                        mView.showVerifyCode(taskBean);
                        break;
                    case "login_success":
                    // Both states open the crawling display; the polling path ignores them
                    // instead.
                    case "in_crawling":
                        mView.showCrawling(taskBean);
                        break;
                    case "fail":
                    case "wrong_password":
                        mView.showLoginFailed(taskBean);
                        break;
                    case "need_param":
                        mView.showNeedParam(taskBean);
                        break;
                    case "finish_fetch_data":
                        mView.showFetchFinished(taskBean);
                        break;
                    // This is the last case, so the missing break cannot fall into another case.
                    case "need_scan_qr":
                        mView.showScanQr(taskBean);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, true);

    }

    /**
     * Poll step for a task id. Each terminal status calls stopPolling before its view call.
     * "in_crawling" and "login_success" leave polling running.
     */
    @Override
    public void checkCrawlingStatus(String taskId) {
        b_2 requestAction = CrawlerClient.getInstance().create(CrawlerApi.class)
                .fetchById(taskId)
                .a(((CoreBaseFragment) mView.getView()).bindUntilEvent(com.e.a.b_2.DESTROY));
        CrawlerClient.getInstance().requestDefaultCache(requestAction, new ProgressSubscriber<CrawlerHttpResultBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerHttpResultBean taskBean) {
                switch (taskBean.getStatus()) {
                    case "output_verifycode":
                        mView.stopPolling();
                        mView.showVerifyCode(taskBean);
                        break;
                    // The polling path reports a wrong password through showWrongPassword, without
                    // the bean.
                    case "wrong_password":
                        mView.stopPolling();
                        mView.showWrongPassword();
                        break;
                    case "in_crawling":
                    case "login_success":
                        break;
                    case "need_param":
                        mView.stopPolling();
                        mView.showNeedParam(taskBean);
                        break;
                    case "finish_fetch_data":
                        mView.stopPolling();
                        mView.showFetchFinished(taskBean);
                        break;
                    case "fail":
                        mView.stopPolling();
                        mView.showCrawlingFailed(taskBean);
                        break;
                    // Shows the QR prompt without calling stopPolling, so polling continues.
                    case "need_scan_qr":
                        mView.showScanQr(taskBean);
                        break;
                }
                // This runs after every response, including unknown statuses. There is no onError
                // override, so on failure it is not set and only the base subscriber reacts.
                mView.setStatusChecked(true);
            }
        }, false);
    }

    /*增信*/
    @Override
    public void addIndividualCredit(Map<String, String> map) {
        // Same endpoint as IndividualCreditH5Presenter.addIndividualCredit, but bound to the
        // fragment and with a trailing false passed.
        b_2 requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCredit(map)
                .a(((CoreBaseFragment) mView.getView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<IndividualCreditAnalyzingSuccessBean>(mView.getContext()) {
            @Override
            public void onNext(IndividualCreditAnalyzingSuccessBean individualCreditSuccess) {
                mView.showIndividualCreditSuccess(individualCreditSuccess);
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
        b_2 requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCreditAck(map)
                .a(((CoreBaseFragment) mView.getView()).bindToLifecycle());
        // The response body is ignored, so any successful emission is reported through
        // showCreditMethodSent.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            public void onNext(Object o) {
                mView.showCreditMethodSent();
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, false);
    }
}
