package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.api.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.MoneyReturnAmountBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

/**
 * Every request casts getFragment() to CoreBaseFragment, so the view must be backed by one. The
 * progress subscriber still takes getContext().
 */
public class MoneyReturnDetailsPresenter extends StdMobileContracts.RewardAmountPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getAddedDebitCard() {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class)
                .getWithdrawCard()
                .a(((CoreBaseFragment) mView.getFragment()).bindToLifecycle());

        // There is no onError override in this class, so a failed request produces no view
        // callback beyond the base handling.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AddedDebitCardBean>(mView.getContext()) {
            @Override
            public void onNext(AddedDebitCardBean moneyReturnAmountBean) {
                mView.showAddedDebitCard(moneyReturnAmountBean);
            }
        });
    }

    /**
     * getActivityRewardAmount, getMGMAmount and getChannelAmount all report through
     * showRewardAmount. The view cannot tell which account a bean came from, and if several run,
     * the last to complete is shown last.
     */
    @Override
    public void getActivityRewardAmount() {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class)
                .getCashAccountInfo()
                .a(((CoreBaseFragment) mView.getFragment()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }

    public void getMGMAmount() {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class)
                .getMgmAccountInfo()
                .a(((CoreBaseFragment) mView.getFragment()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }



    /**
     * Reads getIndividualAccountInfo but reports like the two methods above.
     */
    public void getChannelAmount() {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class)
                .getIndividualAccountInfo()
                .a(((CoreBaseFragment) mView.getFragment()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }
}
