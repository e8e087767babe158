/*
 * Loads the cities of one province and lists their names. Tapping a city ends the hosting
 * ChooseAddressActivity with RESULT_OK and sends back both the chosen province and the chosen
 * city. getBundle stores the arguments, and loadCities reads "provinceId" from them when initData
 * runs, so the bundle must be in place before initData is called. The request goes through
 * ApiClient's default-cache path with a ProgressSubscriber. A non-null result is handed to
 * showCities, and an error appears as a toast.
 */
package com.dranevex.stdmobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.ChooseAddressActivity;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.util.List;

public class ChooseCityFragment extends CoreBaseFragment<StdMobileContracts.BankRegionPresenter> {
    @BindView(R.id.recyclerView)
    CoreRecyclerView recyclerView;
    /**
     * Arguments captured in getBundle. loadCities reads the parent province id from it under
     * "provinceId".
     */
    private Bundle bundle;

    /**
     * The arguments are expected to carry "provinceId", which ChooseProvinceFragment puts there
     * before it opens this fragment.
     */
    public static ChooseCityFragment newInstance(Bundle arguments) {
        ChooseCityFragment fragment = new ChooseCityFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_layout;
    }

    @Override
    public void getBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Starts the only data load. It depends on getBundle having already stored the arguments.
        loadCities();
    }

    private void loadCities() {
        ApiService mService = ApiClient.getInstance().createService(ApiService.class);
        // Passes the level string "city" and the selected province id to getCities.
        // compose(bindToLifecycle()) ties the request to this fragment's lifecycle.
        rx.Observable provinceObservable = mService.getCities("city", bundle.getInt("provinceId")).compose(bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(provinceObservable, new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                // Unchecked cast, because the subscriber is raw: each emission is treated as a
                // list of CityBean.
                List<CityBean> provinceBeans = (List<CityBean>) o;
                handleCities(provinceBeans);
            }

            public void handleCities(List<CityBean> cityBeans) {
                // A null list leaves the recycler untouched, so nothing is shown and no message
                // appears.
                if (cityBeans != null) {
                    showCities(cityBeans);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Qualified with ChooseCityFragment.this because, inside the anonymous subscriber,
                // a bare this refers to the subscriber.
                ToastUtils2.show(ChooseCityFragment.this.getActivity(), e.message);
            }
        });
    }

    private void showCities(final List<CityBean> cityBeans) {
        // Raw adapter, so each item reaches convert as an Object and is cast back to CityBean
        // before its name is bound.
        BaseQuickAdapter adapter = new BaseQuickAdapter(R.layout.common_text_item_view) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                bindCityItem(holder, (CityBean) item);
            }

            protected void bindCityItem(BaseViewHolder holder, CityBean cityBean) {
                holder.setText(R.id.item_text, cityBean.getName());
            }
        };
        // init returns the recycler, which lets the click listener and the data be attached in one
        // chain.
        recyclerView.init(adapter).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes straight into the adapter's data list.
                CityBean cityBean = (CityBean) adapter.getData().get(position);
                ChooseAddressActivity activity = (ChooseAddressActivity)getActivity();
                // The city is stored on the activity first, so the getCity call below reads back
                // the value just set. The province was set earlier by ChooseProvinceFragment.
                activity.setCity(cityBean);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result extras hold the province under "selected_province" and the city under
                // "selected_city", both as Serializable.
                bundle.putSerializable("selected_province", ((ChooseAddressActivity)getActivity()).getProvince());
                bundle.putSerializable("selected_city", ((ChooseAddressActivity)getActivity()).getCity());
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing after setResult delivers the extras to whichever activity started
                // ChooseAddressActivity for a result.
                activity.finish();
            }
        }).getAdapter().setNewData(cityBeans);

    }
}
