/*
 * Requests fund types. The caller's map is sent to getFundType and the call is tied to the
 * fragment lifecycle. A non-null FundTypeBean goes to showFundType, and failures go to showError.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.FundTypeBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.Map;

/**
 * Loads fund types. The request casts mView.getBaseView() to CoreBaseFragment, so the view must be
 * fragment-backed.
 */
public class CustomizeWithdrawPlanPresenter extends StdMobileContracts.FundTypePresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getFundType(Map<String, String> map) {
        // The map is passed to getFundType as given; the presenter adds no keys.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getFundType(map)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<FundTypeBean>(mView.getContext()) {
            @Override
            public void onNext(FundTypeBean fundTypeBeen) {
                // A null bean is ignored with no view call, so the screen gets no signal in that
                // case.
                if (fundTypeBeen != null) {
                    mView.showFundType(fundTypeBeen);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Base error handling runs before showError.
                super.onError(e);
                mView.showError(e);
            }
        });
    }
}
