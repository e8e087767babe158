/*
 * Loads the withdraw contract list and a repayment detail for an activity-backed view. Each method
 * builds a call from ApiService, binds it to the hosting CoreBaseActivity's lifecycle and hands it
 * to ApiClient with a ProgressSubscriber. That subscriber's onNext forwards the result to the
 * view, and its onError runs the base handling before calling showError. The contract list goes
 * through requestWithCache under a named key, while the repayment detail uses
 * requestWithDefaultCache.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.bean.WithdrawContractBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.List;

/**
 *@描述: 借款详情
 */
public class LoanDetailPresenter extends StdMobileContracts.ContractListPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getContracts(String labPosition) {
        // mView.getContext() must be a CoreBaseActivity, or the cast throws ClassCastException
        // before any request is made.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getWithdrawContracts(labPosition)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        // "WITHDRAW_CONTRACTS" is passed as the cache key, followed by two true flags.
        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<List<WithdrawContractBean>>(mView.getContext()) {
            @Override
            public void onNext(List<WithdrawContractBean> bean) {
                // A null list is dropped with no view call, but an empty list still reaches
                // showContracts.
                if (bean != null) {
                    mView.showContracts(bean);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);

                // The stack trace goes to standard error before the view is told.
                e.printStackTrace();
                mView.showError(e);
            }
        }, "WITHDRAW_CONTRACTS", true, true);
    }

    public void getRepaymentDetail(String humanId, String repaymentType, String repaymentAmount) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getRepaymentDetail( humanId, repaymentType, repaymentAmount)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<RepaymentDetailBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentDetailBean repaymentDetailBean) {
                mView.showRepaymentDetail(repaymentDetailBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

}
