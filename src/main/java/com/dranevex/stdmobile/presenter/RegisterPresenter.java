/*
 * Runs the sign-up screen's network calls: account creation, image captcha fetch, and two kinds of
 * SMS code request. Each method builds a call on ApiService, binds it to the host activity's
 * lifecycle, and submits it through ApiClient.requestWithDefaultCache with a ProgressSubscriber on
 * the view's context. Every method takes a label string that is never sent to the server. It is
 * handed back unchanged to the view on success and with any ApiException, and all four methods
 * report failures through the same showSignupError.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.ImageAuthCodeBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.HashMap;

public class RegisterPresenter extends StdMobileContracts.SignupPresenter {

    @Override
    public void onStart() {

    }

    /**
     * map is forwarded as is to ApiService.signup, and no keys are added or checked here. On
     * success the parsed UserStatusBean goes to showSignupStatus along with label.
     */
    @Override
    public void registerRequest(HashMap<String, String> map, final String label) {
        // The cast requires mView.getContext() to be a CoreBaseActivity, otherwise
        // ClassCastException is thrown here; every method in this class makes the same cast.
        Observable observable = ApiClient.getInstance().createService(ApiService.class).signup(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<UserStatusBean>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showSignupError(apiException, label);
            }

            @Override
            public void onNext(UserStatusBean signupBean) {
                mView.showSignupStatus(signupBean, label);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    /**
     * imageWidth and imageHeight go straight to getAuthImage with no range check, so zero or
     * negative sizes reach the endpoint unchanged. The resulting ImageAuthCodeBean is passed to
     * showImageAuthCode with label.
     */
    @Override
    public void getImageAuthCode(int imageWidth, int imageHeight, final String label) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class).getAuthImage(imageWidth, imageHeight).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<ImageAuthCodeBean>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showSignupError(apiException, label);
            }

            @Override
            public void onNext(ImageAuthCodeBean imageAuthCodeBean) {
                mView.showImageAuthCode(imageAuthCodeBean, label);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    /**
     * Asks authCodeSignup to send a code. The response body is typed Object and never read, so
     * success only triggers showSignupMessage with label.
     */
    @Override
    public void getSignupSmsCode(HashMap<String, String> map, final String label) {

        Observable observable = ApiClient.getInstance().createService(ApiService.class).authCodeSignup(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showSignupError(apiException, label);
            }

            @Override
            public void onNext(Object o) {
                mView.showSignupMessage(label);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    @Override
    public void getSmsCode(HashMap<String, String> map, final String label) {

        // This follows the same flow as getSignupSmsCode but goes through sendAuthCode. Both end
        // in showSignupMessage.
        Observable observable = ApiClient.getInstance().createService(ApiService.class).sendAuthCode(map).compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<Object>(mView.getContext()) {
            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);
                mView.showSignupError(apiException, label);
            }

            @Override
            public void onNext(Object o) {
                mView.showSignupMessage(label);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }
}
