/*
 * Submits a trust split payment from a fragment-hosted view and shows the result. It alone among
 * these presenters calls ApiClient.request with a trailing false instead of a cached variant, and
 * it binds the call to the fragment's lifecycle. A non-null RepaymentConfirmTrustBean goes to
 * showSplitPayment. ApiException failures go to showError after ProgressSubscriber's own handling.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.Map;

public class RepayTrustPresenter extends StdMobileContracts.SplitPaymentPresenter {

    @Override
    public void onStart() {

    }

    /**
     * map is passed unchanged as the confirmRepaymentTrust payload.
     */
    @Override
    public void splitPayment(Map<String, String> map) {
        // The lifecycle comes from mView.getBaseView(), which must be a CoreBaseFragment or the cast
        // throws. The progress subscriber still uses mView.getContext().
        Observable observable = ApiClient.getInstance().createService(ApiService.class).confirmRepaymentTrust(map).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().request(observable, new ProgressSubscriber<RepaymentConfirmTrustBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentConfirmTrustBean repaymentConfirmTrustBean) {
                // A null body is ignored, leaving the view without any callback.
                if (null != repaymentConfirmTrustBean) {
                    mView.showSplitPayment(repaymentConfirmTrustBean);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }
        }, false);
    }
}
