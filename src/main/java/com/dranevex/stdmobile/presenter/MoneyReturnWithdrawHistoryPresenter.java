package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.api.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.MoneyReturnWithdrawHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.Map;

public class MoneyReturnWithdrawHistoryPresenter extends StdMobileContracts.MoneyReturnWithdrawHistoryPresenter2 {

    @Override
    public void onStart() {

    }

    @Override
    public void getMoneyReturnWithdrawHistory(Map<String, String> params) {
        // params are forwarded as given. getFragment() must return a CoreBaseFragment for this
        // cast.
        b_2 observable = ApiClient.getInstance().createService(ApiService.class)
                .getMoneyReturnWithdrawHistory(params)
                .a(((CoreBaseFragment) mView.getFragment()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnWithdrawHistoryBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnWithdrawHistoryBean withdrawHistoryBean) {
                // The bean is forwarded with no null check.
                mView.showWithdrawHistory(withdrawHistoryBean);
            }

            @Override
            protected void onError(ApiException e) {
                // The base handling runs first, and showError follows for every ApiException.
                super.onError(e);
                mView.showError(e);
            }
        }, false);
    }
}
