/*
 * Drives the repayment confirmation screen: it lists banks for a repayment, submits the
 * confirmation, requests a fast-pay SMS code and lists fast-pay banks for a humanId. Every call is
 * built on ApiService and bound to the host activity's lifecycle through a cast of
 * mView.getContext() to CoreBaseActivity. Each is sent via ApiClient.requestWithDefaultCache with
 * a ProgressSubscriber. Three methods route ApiException failures to the view, while
 * getUsedBankList overrides no error handler.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.List;
import java.util.Map;

public class RepayStagePresenter extends StdMobileContracts.RepayConfirmPresenter {

    @Override
    public void onStart() {

    }

    /**
     * humanId and repaymentType go straight to getRepaymentBanks. The returned list, null or empty
     * included, is passed to showRepaymentBanks without checks.
     */
    @Override
    public void getBankInfoList(String humanId, String repaymentType) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getRepaymentBanks(humanId, repaymentType).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<RepaymentBankBean>>(mView.getContext()) {
            @Override
            public void onNext(List<RepaymentBankBean> repaymentBankBeanList) {
                mView.showRepaymentBanks(repaymentBankBeanList);
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showError(apiException);
            }

        });
    }

    /**
     * map is the whole request payload for confirmRepayment, and its keys are not checked here. A
     * null result is dropped, so the view then sees neither data nor an error.
     */
    @Override
    public void getRepayConfirmInfo(Map<String, String> map) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).confirmRepayment(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<RepaymentConfirmBean>(mView.getContext()) {
            @Override
            public void onNext(RepaymentConfirmBean repaymentConfirmBean) {
                if (null != repaymentConfirmBean) {
                    mView.showRepayConfirm(repaymentConfirmBean);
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
     * label is not sent to the server; it only travels back to showRepayConfirmError alongside an
     * ApiException. A successful FastPaySmsBean reaches showSmsSent without a null check.
     */
    @Override
    public void getSmsVerificationCode(Map<String, String> map, final String label) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getFastPaySms(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<FastPaySmsBean>(mView.getContext()) {
            @Override
            public void onNext(FastPaySmsBean fastPaySmsBean) {
                mView.showSmsSent(fastPaySmsBean);
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                // SMS failures go to showRepayConfirmError rather than showError.
                mView.showRepayConfirmError(apiException, label);
            }
        });
    }

    /**
     * Only onNext is overridden, so on failure the view receives no callback from this presenter
     * and any handling is ProgressSubscriber's own.
     */
    @Override
    public void getUsedBankList(String humanId) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getFastPayBanks(humanId)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<FastPayBankBean>>(mView.getContext()) {
            @Override
            public void onNext(List<FastPayBankBean> fastPayBankBeanList) {
                mView.showFastPayBanks(fastPayBankBeanList);
            }

        });
    }
}
