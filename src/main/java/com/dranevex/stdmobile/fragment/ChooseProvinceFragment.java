/*
 * Lists provinces fetched through ChooseAddressPresenter. initData asks for them, and the
 * presenter answers through the BankRegionView callbacks showProvinces or showError. Tapping a
 * province stores it on the hosting ChooseAddressActivity, writes its id into this fragment's
 * arguments bundle under "provinceId" and opens ChooseCityFragment with that same bundle.
 * getBaseView and getContext give the presenter this view and the activity as its context.
 */
package com.dranevex.stdmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.ChooseAddressActivity;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.ChooseAddressPresenter;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.util.List;

public class ChooseProvinceFragment extends CoreBaseFragment<ChooseAddressPresenter> implements StdMobileContracts.BankRegionView{
    @BindView(R.id.recyclerView)
    CoreRecyclerView recyclerView;
    /**
     * Arguments captured in getBundle. This same object is later passed on to ChooseCityFragment.
     */
    private Bundle bundle;

    public static ChooseProvinceFragment newInstance(Bundle arguments) {
        ChooseProvinceFragment fragment = new ChooseProvinceFragment();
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
        // The level string "province" selects the list to fetch. The results arrive in
        // showProvinces.
        mPresenter.getProvinceList("province");
    }

    @Override
    public void showProvinces(List<ProvinceBean> provinces) {
        // A new adapter and click listener are set up on each call, and setNewData replaces
        // whatever list was shown before.
        BaseQuickAdapter adapter = new BaseQuickAdapter(R.layout.common_text_item_view) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                bindProvinceItem(holder, (ProvinceBean) item);
            }

            protected void bindProvinceItem(BaseViewHolder holder, ProvinceBean provinceBean) {
                holder.setText(R.id.item_text, provinceBean.getName());
            }
        };
        recyclerView.init(adapter).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean province = (ProvinceBean) adapter.getData().get(position);
                ((ChooseAddressActivity)getActivity()).setProvince(province);
                // Puts the id into the bundle this fragment received, not into a copy. Each tap
                // overwrites the earlier value before the city fragment is opened.
                bundle.putInt("provinceId", province.getId());
                ChooseCityFragment fragment = ChooseCityFragment.newInstance(bundle);
                open(fragment);
            }
        }).getAdapter().setNewData(provinces);
    }

    @Override
    public void showError(ApiException e) {
        // Toasts the error message from the presenter's failed request.
        ToastUtils2.show(getActivity(), e.message);
    }

    @Override
    public CoreBaseView getBaseView() {
        // Gives the presenter this fragment as its view.
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity as the context.
        return getActivity();
    }
}
