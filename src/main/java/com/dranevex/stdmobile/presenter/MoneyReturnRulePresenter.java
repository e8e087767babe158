/*
 * Fetches the money return rules for a fragment-backed view. It passes them to showRules on
 * success, or passes the failure to showError after the base handling.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.MoneyReturnRuleBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

public class MoneyReturnRulePresenter extends StdMobileContracts.MoneyReturnRulePresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getRules() {
        // The rules come from the getWalletContracts endpoint. Because the request is tied to the
        // fragment's lifecycle, mView.getBaseView() must be a CoreBaseFragment.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getWalletContracts()
                .compose(((CoreBaseFragment)mView.getBaseView()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnRuleBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnRuleBean moneyReturnRuleBean) {
                mView.showRules(moneyReturnRuleBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

}
