package com.dranevex.stdmobile.presenter;

import c.b_2;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.api.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.google.b.l;

import java.util.HashMap;

/**
 * Both requests cast mView.getContext() to CoreBaseActivity, so the view must be hosted in one.
 * The type argument is not sent to the server and is echoed to every callback.
 */
public class ApplyCreditPresenter extends StdMobileContracts.DebitCardApplyPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void apply(HashMap<String, String> param, final String type) {
        b_2 requestAction = ApiClient.getInstance().createService(ApiService.class).submitNewApplication(param)
                .a(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<l>(mView.getContext()) {
            @Override
            public void onNext(l ret) {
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
     * failures are reported through showApplyError instead of showCardError.
     */
    @Override
    public void validateDebitCard(HashMap<String, String> param, final String type) {
        b_2 requestAction = ApiClient.getInstance().createService(ApiService.class).verifyLoanCard(param)
                .a(((CoreBaseActivity) mView.getContext()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<VerifyCardBean>(mView.getContext()) {
            @Override
            public void onNext(VerifyCardBean verifyCardBean) {
                mView.showVerifyResult(verifyCardBean, type);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showApplyError(e, type);
            }
        });
    }
}
