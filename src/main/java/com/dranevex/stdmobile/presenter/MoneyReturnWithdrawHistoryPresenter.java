/*
 * Requests the withdraw history of the money return account for a fragment-backed view. The call
 * is bound to the fragment's lifecycle and sent through requestWithDefaultCache with a trailing
 * false flag. The bean goes to showWithdrawHistory, while a failure runs the base handling and
 * then showError.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.MoneyReturnWithdrawHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.Map;

public class MoneyReturnWithdrawHistoryPresenter extends StdMobileContracts.MoneyReturnWithdrawHistoryPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getMoneyReturnWithdrawHistory(Map<String, String> params) {
        // params are forwarded as given. getBaseView() must return a CoreBaseFragment for this
        // cast.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getMoneyReturnWithdrawHistory(params)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnWithdrawHistoryBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnWithdrawHistoryBean withdrawHistoryBean) {
                // The bean is passed on without a null check, so the view must handle whatever
                // arrives.
                mView.showWithdrawHistory(withdrawHistoryBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, false);
    }
}
