package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.google.b.l;

import java.util.List;
import java.util.Map;

/**
 * User profile presenter covering user info, logout and Mgm info. The view's context must be a
 * CoreBaseActivity for every call.
 */
public class UserCenterPresenter extends StdMobileContracts.UserProfilePresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getUserInfo(String uid) {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class).getUserInfo(uid).a(((CoreBaseActivity) mView.getContext()).<UserInfoBean>bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<UserInfoBean>(mView.getContext()) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // There is no null check, so the view receives the body exactly as it arrives.
                mView.showUserInfo(userInfoBean);
            }

            @Override
            protected void onError(ApiException apiException) {
                // Errors are not forwarded to the view.
                super.onError(apiException);
            }
        });
    }

    @Override
    public void logout() {
        b_2 observable = ApiClient.getInstance().createService(ApiService.class).logout().a(((CoreBaseActivity) mView.getContext()).<l>bindToLifecycle());
        // The result is ignored. The view is told neither that logout succeeded nor that it
        // failed.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<l>(mView.getContext()) {
            @Override
            public void onNext(l result) {

            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
            }
        });
    }

    @Override
    public void getMgmInfo(Map<String,String> paramsMap) {

        b_2 observable = ApiClient.getInstance().createService(ApiService.class).fetchActivityLists(paramsMap).a(((CoreBaseActivity) mView.getContext()).<List<PromotionBean>>bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<PromotionBean>>(mView.getContext()) {
            @Override
            public void onNext(List<PromotionBean> promotionBeen) {
                // Only the first element is used. A null or empty list leaves the view untouched.
                if (null != promotionBeen && promotionBeen.size() != 0) {
                    PromotionBean mgmBean = promotionBeen.get(0);
                    mView.showMgmInfo(mgmBean);
                }
            }

        });

    }
}
