/*
 * Requests the promotion reward history and the money return history for a fragment-backed view,
 * each with a parameter map built by the caller. Both calls bind to the fragment's lifecycle and
 * pass the bean straight to the matching show method. They differ in error handling and in how
 * they call requestWithDefaultCache. Only the money return history reports failures to the view,
 * and only it passes the extra false flag.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.MoneyReturnHistoryBean;
import com.dranevex.stdmobile.bean.PromotionRewardHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.Map;

public class MoneyReturnHistoryPresenter extends StdMobileContracts.MoneyReturnHistoryPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getPromotionRewardHistory(Map<String, String> params) {
        // getBaseView() must return a CoreBaseFragment, or this cast throws.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getPromotionRewardHistory(params)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        // There is no onError override here, so a failure is handled only by the base subscriber
        // and the view is not told.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<PromotionRewardHistoryBean>(mView.getContext()) {
            @Override
            public void onNext(PromotionRewardHistoryBean promotionRewardHistoryBean) {
                mView.showPromotionRewardHistory(promotionRewardHistoryBean);
            }
        });
    }

    @Override
    public void getMoneyReturnHistory(Map<String, String> params) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getMoneyReturnHistory(params)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        // The trailing false selects the overload of requestWithDefaultCache that takes a flag,
        // unlike the promotion history call above.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnHistoryBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnHistoryBean moneyReturnHistoryBean) {
                mView.showMoneyReturnHistory(moneyReturnHistoryBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // showError runs only after the base subscriber has handled the failure.
                mView.showError(e);
            }
        }, false);
    }
}
