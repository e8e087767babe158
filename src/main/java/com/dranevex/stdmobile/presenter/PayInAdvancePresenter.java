/*
 * Fetches a repayment detail for one position in a fragment-backed list and hands it to the view
 * together with that position.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

public class PayInAdvancePresenter extends StdMobileContracts.RepaymentDetailPresenter {

    @Override
    public void onStart() {

    }

    /**
     * index is carried into the anonymous subscriber unchanged and is used only when the result
     * arrives, so it must still name the intended slot at that time.
     */
    @Override
    public void getRepaymentDetail(String humanId, String repaymentType, String repaymentAmount, int index) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getRepaymentDetail(humanId, repaymentType, repaymentAmount)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<RepaymentDetailBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentDetailBean repaymentDetailBean) {
                // A null bean is dropped, so showRepaymentDetailAt is never called for that index,
                // and showError is not called either.
                if (repaymentDetailBean != null) {
                    mView.showRepaymentDetailAt(repaymentDetailBean, index);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

}
