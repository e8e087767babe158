/*
 * Fetches a CrawlerWayBean through requestWithCache, binds the request to the activity lifecycle
 * and hands the result to showCrawlerWay.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.CrawlerWayBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

public class CrawlerPresenter extends StdMobileContracts.CrawlerWayPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getCrawlerWay() {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getCrawlerWay()
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        // Uses the cache variant with the string "CRAWLER_WAY" and two true flags; what they
        // control is decided inside ApiClient.requestWithCache.
        ApiClient.getInstance().requestWithCache(requestAction, new ProgressSubscriber<CrawlerWayBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerWayBean crawlerWayBean) {
                mView.showCrawlerWay(crawlerWayBean);
            }

            @Override
            protected void onError(ApiException e) {
                // Errors reach only the base handler, and the view is not notified.
                super.onError(e);
            }
        }, "CRAWLER_WAY", true, true);

    }
}
