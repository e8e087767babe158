/*
 * Sends shop-platform authorization requests and crawler submissions. Every success is reported
 * through showAuthorizationResult, and every failure goes through the base handling followed by
 * showError. The wish, lazada, amazon and ebay calls send the caller's parameter map, are bound to
 * the hosting CoreBaseActivity's lifecycle and go through requestWithDefaultCache with an
 * AccountTokenBean result. The two crawler submissions, submitAuthRequest and submitReqeust, are
 * not lifecycle-bound. They use requestWithDefaultCacheSubscription with a true flag and return a
 * SubmitBean.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.SubmitBean;
import com.dranevex.stdmobile.bean.TokenBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.HashMap;

public class OperationShopsPresenter extends StdMobileContracts.AuthorizationPresenter {

    @Override
    public void onStart() {

    }

    /**
     * The wish, lazada, amazon and ebay requests all report through showAuthorizationResult. The bean
     * alone does not tell the view which platform it came from.
     */
    @Override
    public void wishAuthRequest(HashMap<String, String> params) {
        // mView.getContext() must be a CoreBaseActivity, or this cast throws before the request
        // starts. The same holds for every lifecycle-bound method in this class.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .addWishAuth(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(mView.getContext()) {
            @Override
            public void onNext(AccountTokenBean bean) {
                mView.showAuthorizationResult(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

    @Override
    public void lazadaAuthRequest(HashMap<String, String> params) {
        // This flow matches wishAuthRequest; only the addLazadaAuth endpoint differs.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .addLazadaAuth(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(mView.getContext()) {
            @Override
            public void onNext(AccountTokenBean bean) {
                mView.showAuthorizationResult(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

    @Override
    public void amazonAuthRequest(HashMap<String, String> params) {
        // This flow matches the other auth requests; only the endpoint differs.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .addAmazonAuth(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(mView.getContext()) {
            @Override
            public void onNext(AccountTokenBean bean) {
                mView.showAuthorizationResult(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

    @Override
    public void submitAuthRequest() {
        // A new empty HashMap is sent, so this submission carries no caller parameters. No
        // bindToLifecycle is composed, so the subscription is not ended by the activity's
        // lifecycle events.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .submitCrawler(new HashMap());

        // The true flag here differs from the false that MainPresenter passes to this same entry
        // point.
        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, new ProgressSubscriber<SubmitBean>(mView.getContext()) {
            @Override
            public void onNext(SubmitBean submitBean) {
                mView.showAuthorizationResult(submitBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, true);
    }

    /**
     * Reports through the same showAuthorizationResult path as the other platform requests.
     */
    @Override
    public void ebayAuthSuccess(HashMap<String, String> params) {
        // The ebay result is an AccountTokenBean, like the other platform requests.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .addEbayAuthSuccess(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(mView.getContext()) {
            @Override
            public void onNext(AccountTokenBean bean) {
                mView.showAuthorizationResult(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

    @Override
    public void submitReqeust(String account, String password) {
        // account and password go to the endpoint as separate arguments rather than in a map. Like
        // submitAuthRequest, this call is not tied to the activity's lifecycle.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .submitJdShopCrawler(account, password);

        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, new ProgressSubscriber<SubmitBean>(mView.getContext()) {
            @Override
            public void onNext(SubmitBean submitBean) {
                mView.showAuthorizationResult(submitBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, true);
    }

    /**
     * The result comes back as a TokenBean through showAuthorizationResult, not the AccountTokenBean
     * the auth requests send.
     */
    @Override
    public void crawlShopsRequest(HashMap<String, String> params) {
        // Unlike the two submissions, this crawler request is lifecycle-bound and takes the
        // caller's map.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .submitPlatformCrawler(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // This call goes through requestWithDefaultCache, not the subscription entry point that
        // the other crawler submissions use.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<TokenBean>(mView.getContext()) {
            @Override
            public void onNext(TokenBean bean) {
                mView.showAuthorizationResult(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }
}
