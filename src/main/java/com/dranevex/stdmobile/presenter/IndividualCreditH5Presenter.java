/*
 * Posts credit data from an activity-hosted view. addIndividualCredit sends the map to
 * addIndividualCredit and shows the returned bean, and sendIndividualCreditMethod sends it to
 * addIndividualCreditAck and signals completion. These are the same two endpoints that
 * IndividualCreditAnalyzingAccountPresenter calls, but here the requests bind to the activity, use
 * the two-argument requestWithDefaultCache and report through different view methods.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.Map;

public class IndividualCreditH5Presenter extends StdMobileContracts.IndividualCreditPresenter {

    @Override
    public void onStart() {

    }

    /*增信*/
    @Override
    public void addIndividualCredit(Map<String, String> map) {
        // The map is forwarded as given. getContext must return a CoreBaseActivity, or the cast
        // throws ClassCastException.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCredit(map)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<IndividualCreditAnalyzingSuccessBean>(mView.getContext()) {
            @Override
            public void onNext(IndividualCreditAnalyzingSuccessBean individualCreditSuccess) {
                mView.showCreditAnalyzingSuccess(individualCreditSuccess);
            }

            @Override
            protected void onError(ApiException e) {
                // Base handling runs first, then showError; sendIndividualCreditMethod follows the
                // same order.
                super.onError(e);
                mView.showError(e);
            }
        });

    }

    /*发送个人信用方式*/
    @Override
    public void sendIndividualCreditMethod(Map<String, String> map) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).addIndividualCreditAck(map)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        // The response is ignored, so any successful emission is taken as confirmation and
        // reported through onCreditSubmitted.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            public void onNext(Object o) {
                mView.onCreditSubmitted();
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }
}
