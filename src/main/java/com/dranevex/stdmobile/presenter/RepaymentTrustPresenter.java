/*
 * Submits a trust split payment for an activity-hosted view via confirmRepaymentTrust and shows a
 * non-null result through showTrustSplitPayment. It binds to the activity lifecycle by casting
 * mView.getContext() to CoreBaseActivity. Unlike the fragment-based split payment, it uses
 * requestWithDefaultCache rather than a plain request.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.Map;

public class RepaymentTrustPresenter extends StdMobileContracts.TrustSplitPaymentPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void splitPayment(Map<String, String> map) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).confirmRepaymentTrust(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<RepaymentConfirmTrustBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentConfirmTrustBean repaymentConfirmTrustBean) {
                // A null body is dropped without calling the view, so neither success nor error is
                // shown.
                if (null != repaymentConfirmTrustBean) {
                    mView.showTrustSplitPayment(repaymentConfirmTrustBean);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }
        });
    }
}
