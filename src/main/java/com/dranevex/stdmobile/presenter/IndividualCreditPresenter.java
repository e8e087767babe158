package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.network.ApiClient;
import com.dranevex.stdmobile.network.CrawlerApi;

/**
 * Fetches the crawler public key for a template and client. This ApiClient comes from the network
 * package, not the net package used elsewhere, and the cache key is null.
 */
public class IndividualCreditPresenter extends StdMobileContracts.CrawlerPublicKeyPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getCrawlerPulbicKey(String templateId,String clientId) {
        // The view's context must be a CoreBaseActivity, or this cast throws ClassCastException.
        Observable observable = ApiClient.getInstance().create(CrawlerApi.class)
                .fetchByTemplate(templateId,clientId)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());

        ApiClient.getInstance().requestWithCache(observable, new ProgressSubscriber<CrawlerHttpResultBean>(mView.getContext()) {
            @Override
            public void onNext(CrawlerHttpResultBean value) {
                // The literal comes first so a null status goes to showPublicKeyError instead of
                // throwing. Any status other than output_publickey is treated as an error.
                if ("output_publickey".equals(value.getStatus())) {
                    mView.showPublicKey(value);
                } else {
                    mView.showPublicKeyError(value);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        }, null, false, false);
    }

}
