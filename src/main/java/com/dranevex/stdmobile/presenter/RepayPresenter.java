/*
 * Loads the loan summary and the list of past loans for the repayment screen. Both calls bind to
 * the host activity's lifecycle. The summary uses ApiClient.requestWithDefaultCache, while history
 * uses requestWithCache under the key "LOAN_HISTORY". Summary failures go to showError, whereas
 * history failures get only ProgressSubscriber's handling.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.List;

public class RepayPresenter extends StdMobileContracts.LoanDetailsPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getLoanDetails() {
        // Casting mView.getContext() to CoreBaseActivity throws ClassCastException if the view
        // lives in any other kind of context.
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getLoanDetailsSummary().compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<LoanDetailsBean>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }

            @Override
            public void onNext(LoanDetailsBean loanDetailsBean) {
                // There is no null check on this path, so a null summary is passed to
                // showLoanDetails as is.
                mView.showLoanDetails(loanDetailsBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void getLoanHistory() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getHistoryLoans().compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<List<LoanHistoryBean>>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onNext(List<LoanHistoryBean> loanHistoryBeanList) {
                // A null list is skipped, but an empty list still reaches showLoanHistory.
                if (null != loanHistoryBeanList) {
                    mView.showLoanHistory(loanHistoryBeanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, "LOAN_HISTORY", true, true);
    }
}
