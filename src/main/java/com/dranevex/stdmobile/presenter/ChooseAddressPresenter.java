/*
 * Loads region lists for a fragment-hosted view. getProvinceList requests the provinces for a
 * country code and forwards a non-null list to the view. getCityList requests the cities under a
 * parent code at a given level. Both use requestWithDefaultCache with a ProgressSubscriber built
 * on mView.getContext().
 */
package com.dranevex.stdmobile.presenter;

import rx.Observable;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;

import java.util.List;

/**
 * Region lists for the BankRegion contract. Requests cast mView.getBaseView() to CoreBaseFragment, and
 * provinces go through StdMobileContracts.BankRegionView.
 */
public class ChooseAddressPresenter extends StdMobileContracts.BankRegionPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getProvinceList(String countryCode) {
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getProvinces(countryCode)
                .compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<List<ProvinceBean>>(mView.getContext()) {
            @Override
            public void onNext(List<ProvinceBean> provinceBeen) {
                // A null list is dropped silently, and the view gets neither showProvinces nor an
                // error.
                if(provinceBeen!=null){
                    mView.showProvinces(provinceBeen);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Unlike most handlers in these presenters, this one does not call super.onError,
                // so only showError reacts to the failure.
                mView.showError(e);
            }
        });
    }

    @Override
    public void getCityList(String parentCode, int level) {
        // level is passed straight to getCities alongside parentCode; the presenter does not check
        // its range.
        Observable requestAction = ApiClient.getInstance().createService(ApiService.class).getCities(parentCode, level).compose(((CoreBaseFragment) mView.getBaseView()).bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(requestAction, new ProgressSubscriber<List<CityBean>>(mView.getContext()) {
            @Override
            public void onNext(List<CityBean> cityBeen) {
            }
        });

    }

    @Override
    public void getCountyList(String parentCode, int level) {

    }

    @Override
    public void getBankBranchList(String parentCoder, int level) {

    }
}
