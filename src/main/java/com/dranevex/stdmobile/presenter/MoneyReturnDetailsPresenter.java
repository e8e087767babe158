/*
 * Loads the withdraw debit card and three kinds of reward balance for a fragment-backed view. Each
 * method binds its service call to the fragment's lifecycle and sends it through
 * requestWithDefaultCache. Its onNext passes the bean straight to the view. None of the four
 * overrides onError, so failures stop at the base ProgressSubscriber handling and the view gets no
 * error callback.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.MoneyReturnAmountBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

/**
 * Every request casts getBaseView() to CoreBaseFragment, so the view must be backed by one. The
 * progress subscriber still takes getContext().
 */
public class MoneyReturnDetailsPresenter extends StdMobileContracts.RewardAmountPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getAddedDebitCard() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getWithdrawCard()
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        // The card bean is shown exactly as received, with no null check.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AddedDebitCardBean>(mView.getContext()) {
            @Override
            public void onNext(AddedDebitCardBean moneyReturnAmountBean) {
                mView.showAddedDebitCard(moneyReturnAmountBean);
            }
        });
    }

    @Override
    public void getActivityRewardAmount() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getCashAccountInfo()
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        // getActivityRewardAmount, getMGMAmount and getChannelAmount all end in showRewardAmount
        // with a MoneyReturnAmountBean. The view therefore cannot tell from the call which account
        // the figure belongs to, so the caller must track which one it asked for.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }

    public void getMGMAmount() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getMgmAccountInfo()
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }



    /**
     * This method is also outside the contract. It reads the individual account info and reports
     * it the same way as the other two balance requests.
     */
    public void getChannelAmount() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getIndividualAccountInfo()
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<MoneyReturnAmountBean>(mView.getContext()) {
            @Override
            public void onNext(MoneyReturnAmountBean staticUrlBean) {
                mView.showRewardAmount(staticUrlBean);
            }
        });
    }
}
