/*
 * Requests platform estimates, supported shops, the current application info and loan history, and
 * submits crawl requests. Each call is bound to the activity, and the decoded bean or list goes to
 * a matching view method. getEstimateList, getShopInfoList and getApplicationInfo use
 * requestWithCache with a fixed string and boolean flags, while crawlerRequest and getLoanHistory
 * use requestWithDefaultCache. No state is kept between calls, so the methods do not depend on one
 * another's order.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.ApplicationInfoBean;
import com.dranevex.stdmobile.bean.CrawlerStatusBean;
import com.dranevex.stdmobile.bean.EstimateMoney;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.HashMap;
import java.util.List;

/**
 * Every request casts mView.getContext() to CoreBaseActivity.
 */
public class CreditLimitPresenter extends StdMobileContracts.ApplicationPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getEstimateList(HashMap<String, String> param) {
        // The param map goes straight to estimatePlatforms; its keys are set by the caller.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).estimatePlatforms(param)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        // This is the only call in this presenter that passes three flags after its string,
        // "OFFLINE_ESTIMATE_LIST"; their meaning lives in ApiClient.
        ApiClient.getInstance().requestWithCache(requestAction, new ProgressSubscriber<List<EstimateMoney>>(mView.getContext()) {
            @Override
            public void onNext(List<EstimateMoney> estimateMoneyList) {
                mView.showEstimates(estimateMoneyList);
            }

            @Override
            protected void onError(ApiException e) {
                // The try block keeps an exception thrown by the base handler or the view inside
                // this callback. If super.onError throws, showApplicationError is skipped and the
                // exception's stack trace is printed instead.
                try {
                    super.onError(e);
                    mView.showApplicationError(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, "OFFLINE_ESTIMATE_LIST", true, true, false);
    }

    @Override
    public void getShopInfoList() {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getSupportedPlatforms()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithCache(requestAction, new ProgressSubscriber<List<ShopInfo>>(mView.getContext()) {
            @Override
            public void onNext(List<ShopInfo> shopInfoList) {
                // The list is forwarded without a null check, unlike getLoanHistory.
                mView.showShopInfos(shopInfoList);
            }

            @Override
            protected void onError(ApiException e) {
                // Failures reach only the base handler, and showShopInfos is not called.
                super.onError(e);
            }
        }, "cache_shop_list", true, true);
    }

    @Override
    public void getApplicationInfo() {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getApplicationInfo()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithCache(requestAction, new ProgressSubscriber<ApplicationInfoBean>(mView.getContext()) {
            @Override
            public void onNext(ApplicationInfoBean applicationInfos) {
                // The bean is forwarded without a null check.
                mView.showApplicationInfo(applicationInfos);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Application-info failures are reported through showShopError, not
                // showApplicationError.
                mView.showShopError(e);
            }
        }, "APPLICATION_INFO", true, true);
    }

    @Override
    public void crawlerRequest(HashMap<String, String> param) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).submitCrawler(param)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        // Unlike the lookups above, the crawl submission uses requestWithDefaultCache with an
        // explicit false flag, whose effect is defined in ApiClient.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<CrawlerStatusBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerStatusBean crawlerStatusBean) {
                mView.showCrawlerStatus(crawlerStatusBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }

        }, false);
    }

    @Override
    public void getLoanHistory() {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getHistoryLoans()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<List<LoanHistoryBean>>(mView.getContext()) {
            @Override
            public void onNext(List<LoanHistoryBean> loanHistories) {
                // A null history list is skipped, so showLoanHistory never receives null; an empty
                // list is still shown.
                if (loanHistories != null) {
                    mView.showLoanHistory(loanHistories);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Errors are not forwarded to the view here.
                super.onError(e);
            }
        });
    }
}
