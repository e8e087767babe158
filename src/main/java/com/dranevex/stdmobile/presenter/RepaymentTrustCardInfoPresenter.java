/*
 * Backs a fast-pay repayment fragment: it loads banks available for a repayment, requests an SMS
 * verification code, and loads the fast-pay bank list for a humanId. Each call is bound to the
 * fragment's lifecycle, but its ProgressSubscriber is built on mView.getContext(). Every request
 * goes through ApiClient.requestWithDefaultCache. Results are null-checked before reaching the
 * view, and ApiException failures go to showError or, for the SMS request, to showFastPayError
 * with the caller's label.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.List;
import java.util.Map;

/**
 * Fragment-hosted fast-pay presenter. Every call binds to the CoreBaseFragment returned by
 * mView.getBaseView(), so that view must be one or the cast throws ClassCastException.
 */
public class RepaymentTrustCardInfoPresenter extends StdMobileContracts.FastPayRepaymentPresenter {

    @Override
    public void onStart() {

    }

    /**
     * This uses the same endpoint as RepayStagePresenter's bank lookup, but here a null list is
     * filtered out. An empty list still reaches showRepaymentBanks.
     */
    @Override
    public void getRepaymentBank(String humanId, String repaymentType) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getRepaymentBanks(humanId, repaymentType).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<RepaymentBankBean>>(mView.getContext()) {
            @Override
            public void onNext(List<RepaymentBankBean> repaymentBankBeanList) {
                if (null != repaymentBankBeanList) {
                    mView.showRepaymentBanks(repaymentBankBeanList);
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
     * map is the full getFastPaySms payload. label never goes to the server and comes back only
     * with an ApiException through showFastPayError.
     */
    @Override
    public void getSmsVerificationCode(Map<String, String> map, final String label) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getFastPaySms(map).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<FastPaySmsBean>(mView.getContext()) {
            @Override
            public void onNext(FastPaySmsBean fastPaySmsBean) {
                if (null != fastPaySmsBean) {
                    mView.showSmsSent(fastPaySmsBean);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showFastPayError(apiException, label);
            }
        });
    }

    /**
     * There is no onError override, so a failed lookup produces no view callback from this
     * presenter. A null list is skipped, while an empty one is still shown.
     */
    @Override
    public void getUsedFastPayBankList(String humanId) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getFastPayBanks(humanId)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<FastPayBankBean>>(mView.getContext()) {
            @Override
            public void onNext(List<FastPayBankBean> fastPayBankBeanList) {
                if (null != fastPayBankBeanList) {
                    mView.showUsedFastPayBanks(fastPayBankBeanList);
                }
            }

        });
    }
}
