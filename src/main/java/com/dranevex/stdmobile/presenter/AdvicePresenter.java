package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.api.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.google.b.l;

import java.util.HashMap;

/**
 * Sends user feedback and hands the raw response object to showFeedbackResult without reading it.
 */
public class AdvicePresenter extends StdMobileContracts.FeedbackPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void feedBackRequest(HashMap<String, String> param) {
        b_2 requestAction = ApiClient.getInstance().createService(ApiService.class).submitFeedback(param)
                .a(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<l>(mView.getContext()) {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }

            // This Throwable overload only defers to the base subscriber. The view's showError is
            // reached only through the ApiException overload above.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(l jsonObject) {
                mView.showFeedbackResult(jsonObject);
            }
        });
    }
}
