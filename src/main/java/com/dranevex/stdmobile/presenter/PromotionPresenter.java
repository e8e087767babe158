/*
 * Fetches the promotion list from the activity-lists endpoint and hands it to the view. The
 * request is tied to the host activity's lifecycle. It then goes through ApiClient's cached
 * request path under the key "CACHE_PROMATION", with a ProgressSubscriber built on the view's
 * context.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.List;

public class PromotionPresenter extends StdMobileContracts.PromotionPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getPromotonList() {
        // mView.getContext() is cast to CoreBaseActivity, so a view whose context is any other
        // type throws ClassCastException before the request is built.
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getActivityLists()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<List<PromotionBean>>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                // An ApiException first goes through ProgressSubscriber's own handling and only
                // then reaches the view through showError.
                mView.showError(apiException);
            }

            @Override
            public void onNext(List<PromotionBean> promotionBeen) {
                mView.showPromotions(promotionBeen);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        }, "CACHE_PROMATION", true, true);
    }
}
