/*
 * Loads a repayment breakdown for one humanId, repayment type and amount, and passes it to the
 * view together with the caller's index. The call is bound to the host activity's lifecycle and
 * sent through ApiClient.requestWithDefaultCache with a ProgressSubscriber on the view's context.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

public class RepayDetailPresenter extends StdMobileContracts.RepaymentDetailSimplePresenter {

    @Override
    public void onStart() {

    }

    /**
     * All three strings go to the endpoint unchanged. index never leaves the client and is only
     * echoed back to showRepaymentDetailSimple, for example index 2 comes back as 2.
     */
    @Override
    public void getRepaymentDetail(String humanId, String repaymentType, String repaymentAmount, final int index) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getRepaymentDetail(humanId, repaymentType, repaymentAmount).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<RepaymentDetailBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentDetailBean repaymentDetailBean) {
                // A null body is dropped silently, so the view then gets neither data nor an
                // error.
                if (null != repaymentDetailBean) {
                    mView.showRepaymentDetailSimple(repaymentDetailBean, index);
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
