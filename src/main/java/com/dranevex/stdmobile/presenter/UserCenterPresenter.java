/*
 * Serves the user-profile screen: it loads the user's info by token, calls logout, and fetches
 * activity lists, keeping the first entry as a single promotion. All three calls bind to the host
 * activity's lifecycle and go through ApiClient.requestWithDefaultCache with a ProgressSubscriber
 * on the view's context. Only getUserInfo and getMgmInfo report anything to the view, and only on
 * success.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class UserCenterPresenter extends StdMobileContracts.UserProfilePresenter {
    @Override
    public void onStart() {

    }

    /**
     * token is passed straight to getUserInfo. The result, even if null, goes to showUserInfo,
     * while a failure reaches only ProgressSubscriber.
     */
    @Override
    public void getUserInfo(String token) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getUserInfo(token).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<UserInfoBean>(mView.getContext()) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.showUserInfo(userInfoBean);
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
            }
        });
    }

    @Override
    public void logout() {
        // Neither success nor failure calls the view here, and the JsonObject reply is not read.
        Observable observable = ApiClient.getInstance().createService(ApiService.class).logout().compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<JsonObject>(mView.getContext()) {
            @Override
            public void onNext(JsonObject result) {

            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
            }
        });
    }

    @Override
    public void getMgmInfo(Map<String,String> paramsMap) {

        Observable observable = ApiClient.getInstance().createService(ApiService.class).fetchActivityLists(paramsMap).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<PromotionBean>>(mView.getContext()) {
            @Override
            public void onNext(List<PromotionBean> promotionBeen) {
                // Only the first element is shown. For example, a reply of three promotions shows
                // index 0 and drops the other two, and a null or empty list shows nothing.
                if (null != promotionBeen && promotionBeen.size() != 0) {
                    PromotionBean mgmBean = promotionBeen.get(0);
                    mView.showPromotion(mgmBean);
                }
            }

        });

    }
}
