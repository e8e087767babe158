/*
 * Submits a feedback form: the parameter map goes to submitFeedback, the request is bound to the
 * activity lifecycle, and the JSON reply or the ApiException is passed to the view.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class AdvicePresenter extends StdMobileContracts.FeedbackPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void feedBackRequest(HashMap<String, String> param) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).submitFeedback(param)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<JsonObject>(mView.getContext()) {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }

            // This override only delegates to super; the view callback lives in the ApiException
            // overload above.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The JsonObject is forwarded unparsed; reading its fields is left to
                // showFeedbackResult.
                mView.showFeedbackResult(jsonObject);
            }
        });
    }
}
