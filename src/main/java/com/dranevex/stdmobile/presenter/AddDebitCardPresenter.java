/*
 * Sends the debit-card screen's four server calls through the shared ApiClient singleton and
 * routes each reply to the attached view. Each method builds an ApiService observable, ties it to
 * the host lifecycle with compose, then hands it to requestWithDefaultCache along with a
 * ProgressSubscriber built on mView.getContext(). verifyCard and addDebitCard pass the caller's
 * type string unchanged to both their success and failure callbacks. The presenter keeps no state
 * of its own and reads only mView.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.MoneyReturnBankBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the debit-card screen. Three requests cast mView.getBaseView() to CoreBaseFragment,
 * while getUserInfo casts mView.getContext() to CoreBaseActivity. The attached view must satisfy
 * both casts, or a ClassCastException is thrown.
 */
public class AddDebitCardPresenter extends StdMobileContracts.DebitCardPresenter {

    @Override
    public void onStart() {
    }

    /*获取银行列表*/
    @Override
    public void getMoneyReturnBankList() {
        // compose applies RxLifecycle's bindToLifecycle for the fragment, so the request is
        // unsubscribed when the fragment reaches the matching end event.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getWalletBanks().compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<List<MoneyReturnBankBean>>(mView.getContext()) {
            // The list goes to showMoneyReturnBanks. A null list is passed through unchecked.
            @Override
            public void onNext(List<MoneyReturnBankBean> moneyReturnBankBeen) {
                mView.showMoneyReturnBanks(moneyReturnBankBeen);
            }

            @Override
            protected void onError(ApiException e) {
                // super.onError runs before showError, so the ProgressSubscriber's own error
                // handling comes first and the view reacts last.
                super.onError(e);
                mView.showError(e);
            }
        });
    }

    /*获取用户信息*/
    @Override
    public void getUserInfo(String token) {
        // This is the only request here tied to the activity's lifecycle rather than the
        // fragment's, so it can outlive a fragment teardown until the activity ends.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getUserInfo(token)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<UserInfoBean>(mView.getContext()) {
            @Override
            protected void onError(ApiException e) {
                // Failures reach only the base handler; the view gets neither showUserInfo nor an
                // error callback.
                super.onError(e);
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.showUserInfo(userInfoBean);
            }
        });
    }

    @Override
    public void verifyCard(Map<String, String> params, String type) {
        // type is captured by the anonymous subscriber below, so it must stay effectively final
        // even without the final keyword that addDebitCard uses.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).verifyLoanCard(params)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<VerifyCardBean>(mView.getContext()) {
            @Override
            public void onNext(VerifyCardBean verifyCardBean) {
                mView.showVerifyResult(verifyCardBean, type);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Verification failures use showDebitCardError, the same callback as addDebitCard
                // failures, tagged with the caller's type.
                mView.showDebitCardError(e, type);
            }
        });
    }

    @Override
    public void addDebitCard(Map<String, String> params, final String type) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).bindWithdrawCard(params)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            public void onNext(Object o) {
                // The response body is ignored; any emitted item counts as success and only the
                // type is passed on.
                mView.showDebitCardMessage(type);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showDebitCardError(e, type);
            }
        });
    }

}
