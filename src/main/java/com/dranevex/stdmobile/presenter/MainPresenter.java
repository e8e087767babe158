/*
 * Feeds the home screen with banners, tab labels, static and config URLs, user status, auth URLs,
 * the latest activity time, and backend logout. Every network method binds its call to the hosting
 * CoreBaseActivity's lifecycle and picks one of three ApiClient entry points. These are
 * requestWithDefaultCache, requestWithCache with a named key and two flags, or
 * requestWithDefaultCacheSubscription with one flag. Banners, user status and latest activity time
 * are passed to the view. In every method here a failed request goes only to the base subscriber's
 * onError, with no view error callback.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.BannerBean;
import com.dranevex.stdmobile.bean.ConfigApiBean;
import com.dranevex.stdmobile.bean.LatestActivityTimeBean;
import com.dranevex.stdmobile.bean.StaticUrlBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.List;

public class MainPresenter extends StdMobileContracts.HomePresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getBannerList(String platform, String version) {
        // platform and version are passed straight to getBanners. The resulting list goes to
        // showBanners with no null or empty check.
        Observable banners = ApiClient.getInstance().createService(ApiService.class)
                .getBanners(platform, version)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithDefaultCache(banners, new ProgressSubscriber<List<BannerBean>>(mView.getContext()) {
            @Override
            public void onNext(List<BannerBean> bannerBeans) {
                mView.showBanners(bannerBeans);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void getTabList() {
        // No request is made here. The tab entries come from the main_group string array resource
        // and go to showUrls synchronously.
        mView.showUrls(mView.getContext().getResources().getStringArray(R.array.main_group));
    }

    @Override
    public void getStaticUrls() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getStaticUrls()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // "STATICURLS" is passed as the cache key, followed by two true flags. getConfigApi and
        // getAuthUrls use the same pattern with their own keys.
        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<StaticUrlBean>(mView.getContext()) {
            @Override
            public void onNext(StaticUrlBean staticUrlBean) {
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, "STATICURLS", true, true);

    }

    @Override
    public void getConfigApi() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getConfig()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<ConfigApiBean>(mView.getContext()) {
            @Override
            public void onNext(ConfigApiBean configApiBean) {
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, "CONFIGURLS", true, true);
    }

    @Override
    public void getUserStatus() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getUserStatus()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // Unlike the other keyed requests in this class, the first flag after "CACHE_USER_STATUS"
        // is false, while the second stays true.
        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<UserStatusBean>(mView.getContext()) {
            @Override
            public void onNext(UserStatusBean userStatusBean) {
                mView.showUserStatus(userStatusBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);

            }
        }, "CACHE_USER_STATUS", false, true);
    }



    @Override
    public void getAuthUrls() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getAuthUrls()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<AuthUrlBean>(mView.getContext()) {
            @Override
            public void onNext(AuthUrlBean authUrlBean) {
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, "AUTH_URLS", true, true);
    }

    @Override
    public void getLatestActivityTime() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .getLatestActivityTime()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // This entry point takes a single flag instead of a cache key. The flag is false here, as
        // it is in logoutFromBackend.
        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, new ProgressSubscriber<LatestActivityTimeBean>(mView.getContext()) {
            @Override
            public void onNext(LatestActivityTimeBean latestActivityTimeBean) {
                mView.showLatestActivityTime(latestActivityTimeBean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, false);

    }

    @Override
    public void logoutFromBackend() {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .logout()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        // The raw ProgressSubscriber ignores the logout response and overrides no onError, so the
        // view is shown nothing on either success or failure.
        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, new ProgressSubscriber(mView.getContext()) {

            @Override
            public void onNext(Object o) {

            }
        }, false);

    }

}
