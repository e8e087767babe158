/*
 * Handles a credit application from an activity-hosted view: apply submits the application map and
 * validateDebitCard checks a card. Both go through requestWithDefaultCache with a
 * ProgressSubscriber. Each method carries the caller's type string to its success callback and to
 * showApplyError, so the view receives back the type it passed in.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ApplyCreditPresenter extends StdMobileContracts.DebitCardApplyPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void apply(HashMap<String, String> param, final String type) {
        // Binding uses the Activity from getContext. If the view's context is not a
        // CoreBaseActivity, a ClassCastException is thrown before any request is sent.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).submitNewApplication(param)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<JsonObject>(mView.getContext()) {
            @Override
            public void onNext(JsonObject ret) {
                // The raw JsonObject reply is passed on unparsed, together with type.
                mView.showApplyResult(ret, type);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showApplyError(e, type);
            }
        });
    }

    /**
     * This calls the same verifyLoanCard endpoint as AddDebitCardPresenter.verifyCard. Here,
     * failures are reported through showApplyError instead of showDebitCardError.
     */
    @Override
    public void validateDebitCard(HashMap<String, String> param, final String type) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).verifyLoanCard(param)
                .compose(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<VerifyCardBean>(mView.getContext()) {
            @Override
            public void onNext(VerifyCardBean verifyCardBean) {
                mView.showVerifyResult(verifyCardBean, type);
            }

            @Override
            protected void onError(ApiException e) {
                // super.onError runs first, so the base subscriber's handling comes before the
                // view's error display.
                super.onError(e);
                mView.showApplyError(e, type);
            }
        });
    }
}
