/*
 * Fetches an IndividualH5Bean through getIndividualUrl and passes it to showH5Links; the request
 * takes no parameters and is tied to the fragment lifecycle.
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.IndividualH5Bean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

/**
 * Loads the credit H5 links. The request casts mView.getBaseView() to CoreBaseFragment. On failure
 * super.onError runs first, then showError.
 */
public class IndividualCreditDebitPresenter extends StdMobileContracts.IndividualH5Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getIndividualCreditH5Links() {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getIndividualUrl()
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        // Uses the two-argument requestWithDefaultCache, with no extra flag.
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<IndividualH5Bean>(mView.getContext()) {
            @Override
            public void onNext(IndividualH5Bean individualH5Bean) {
                // No null check is made before showH5Links.
                mView.showH5Links(individualH5Bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });
    }

}
