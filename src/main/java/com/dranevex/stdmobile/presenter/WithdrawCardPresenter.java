/*
 * Handles a fragment's bank-card step: it requests loan details through getAgreementList, looks up
 * bank branches, and verifies a card. Each request is built on ApiService, bound to the fragment's
 * lifecycle, and sent via ApiClient.requestWithDefaultCache with a ProgressSubscriber on
 * mView.getContext(). Loan details and branch lists are null-checked before reaching the view.
 * Failures go to showError, or to showBankCardError with the caller's label for card verification.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.BankBranchBean;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.List;
import java.util.Map;

/**
 * Card presenter hosted in a fragment. mView.getBaseView() must be a CoreBaseFragment, or each call
 * throws ClassCastException.
 */
public class WithdrawCardPresenter extends StdMobileContracts.BankCardPresenter {
    @Override
    public void onStart() {

    }

    /**
     * Despite the method name, this calls getLoanDetails with map and delivers a LoanDetailBean to
     * showLoanDetail. A null body is skipped without any view callback.
     */
    @Override
    public void getAgreementList(Map<String, String> map) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getLoanDetails(map).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<LoanDetailBean>(mView.getContext()) {
            @Override
            public void onNext(LoanDetailBean loanDetailBean) {
                if (null != loanDetailBean) {
                    mView.showLoanDetail(loanDetailBean);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }
        });
    }

    /**
     * All three arguments go straight to getBankBranches, and cityCode is not range-checked here.
     * A null list never reaches showBankBranches, while an empty one does.
     */
    @Override
    public void getBankBranchList(String paramName, int cityCode, String paramKey) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getBankBranches(paramName, cityCode, paramKey).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<BankBranchBean>>(mView.getContext()) {
            @Override
            public void onNext(List<BankBranchBean> bankBranchBeanList) {
                if (null != bankBranchBeanList) {
                    mView.showBankBranches(bankBranchBeanList);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }

        });
    }

    /**
     * The VerifyCardBean is passed on without a null check, unlike the other two methods. label is
     * not sent to the server and returns only with an ApiException to showBankCardError.
     */
    @Override
    public void verifyCard(Map<String, String> map, final String label) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).verifyLoanCard(map).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<VerifyCardBean>(mView.getContext()) {
            @Override
            public void onNext(VerifyCardBean verifyCardBean) {
                mView.showVerifyResult(verifyCardBean);
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showBankCardError(apiException, label);
            }

        });
    }
}
