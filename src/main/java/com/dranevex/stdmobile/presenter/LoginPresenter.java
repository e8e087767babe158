/*
 * Sends login and SMS-code requests and reports each outcome to the login view. Both methods bind
 * the call to the hosting CoreBaseActivity's lifecycle and go through requestWithDefaultCache. On
 * error they pass the caller's label back, so the view can tell which action failed.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.HashMap;

public class LoginPresenter extends StdMobileContracts.LoginPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void loginRequest(HashMap<String, String> params, final String label) {
        // The params map goes to the login endpoint unchanged. mView.getContext() must be a
        // CoreBaseActivity for this cast to succeed.
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .login(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<UserStatusBean>(mView.getContext()) {
            @Override
            public void onNext(UserStatusBean bean) {
                mView.showLoginStatus(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Both a login failure and an SMS failure reach showLoginError, so label is the
                // only thing that tells them apart.
                mView.showLoginError(e, label);
            }
        });
    }

    @Override
    public void getSmsCode(HashMap<String, String> params, final String label) {

        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .sendAuthCode(params)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // The response body is typed as Object and ignored. Success is reported to the view by
        // label alone.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<Object>(mView.getContext()) {

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showLoginError(e, label);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                mView.showLoginMessage(label);
            }
        });

    }

}
