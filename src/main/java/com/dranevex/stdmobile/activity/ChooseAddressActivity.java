package com.dranevex.stdmobile.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.fragment.ChooseProvinceFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 选择开户行所在地：先选省（ChooseProvinceFragment）再选市（ChooseCityFragment）。
 * 两步的选择存在这里，ChooseCityFragment 以 selected_province / selected_city 返回结果。
 */
public class ChooseAddressActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private ProvinceBean province;
    private CityBean city;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("开户行所在地");
        titleBar.bindBackAction(this);
        setPageName("开户行所在地");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        // The extras (bankName) become the province fragment's arguments; it adds provinceId to
        // them for the city fragment.
        manager.setFragment(ChooseProvinceFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }
}
