/*
 * Collects a Lazada user ID, API key and marketplace and submits them for authorization through
 * the presenter. initUI reads the platform argument, wires the submit button and location icon,
 * starts a background load of the Lazada marketplace list from the city_config asset, and attaches
 * FormValidator so onValidated can toggle the button. submitLazadaAuth checks the inputs and sends
 * lazadaAuthRequest. showAuthorizationResult posts a status event, saves any returned token with
 * the user ID, platform and marketplace, and finishes the activity; showError only shows a toast.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.Subscriber;

import com.common.mvpframe.RxBus;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.CountryLocation;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.OperationShopsPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Implements ValidityListener so FormValidator can enable the submit button only while the three
 * watched fields pass.
 */
public class LazadaShopFragment extends CoreBaseFragment<OperationShopsPresenter> implements StdMobileContracts
        .AuthorizationView, ValidityListener {
    @BindView(R.id.action_btn)
    StateButton addTv;
    @BindView(R.id.add_loction)
    ImageView locationImg;
    @BindView(R.id.user_loction)
    EditText loctionEdit;
    @BindView(R.id.user_secret)
    ClearableEditText secretEdit;
    @BindView(R.id.user_id)
    ClearableEditText userIdEdit;
    /**
     * Holds the popup opened last so its item listener can dismiss it; it is replaced on each icon
     * tap.
     */
    CommonListPopup picker;
    private String platform;
    /**
     * Null until the asset JSON is parsed; the picker is inert until then.
     */
    private CountryLocation countryLocation;
    /**
     * Defaults to the first Lazada entry after loading; submitLazadaAuth refuses to send while it
     * is null, and showAuthorizationResult reads its id.
     */
    private CountryLocation.Country selectedCountry;

    @Override
    public int getLayoutId() {
        return R.layout.lazada_shop_add_view;
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        // Needs arguments holding SHOP_PLATFORM; newInstance sets none, so the caller must provide
        // them.
        platform = getArguments().getString("SHOP_PLATFORM");
        addTv.setOnClickListener(v -> submitLazadaAuth());
        locationImg.setOnClickListener(v -> showLocationPicker());
        loadCountries();
        // The arrays pair by index; the location field is included, so it counts as filled once
        // applyLocation writes the default marketplace name.
        FormValidator.attach(this, new TextView[]{loctionEdit, userIdEdit, secretEdit}, new String[]{"verify_not_empty",
                "verify_not_empty", "verify_not_empty"});
    }

    public static LazadaShopFragment newInstance() {
        return new LazadaShopFragment();
    }

    private void showLocationPicker() {
        // Does nothing if the load has not finished or has failed.
        if (countryLocation != null) {
            picker = new CommonListPopup<CountryLocation.Country>(getActivity()).setAdapterData(countryLocation
                    .lazada, countryAdapter)
                    .setTitleWithIcon("选择地区",
                            android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_location))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View v, int position) {
                            // Position indexes the same lazada list the adapter displays, keeping
                            // the chosen row and the stored country aligned.
                            selectedCountry = countryLocation.lazada.get(position);
                            loctionEdit.setText(countryLocation.lazada.get(position).name);
                            picker.dismiss();
                        }
                    });
            picker.showAtBottom(getActivity());
        }
    }

    /**
     * Shared by every popup; each row shows only the country name, with the shop icon hidden.
     */
    BaseQuickAdapter<CountryLocation.Country, BaseViewHolder> countryAdapter = new BaseQuickAdapter<CountryLocation
            .Country, BaseViewHolder>(R.layout.add_shop_item_view) {

        @Override
        protected void convert(BaseViewHolder vh, CountryLocation.Country data) {
            bindCountry(vh, data);
        }

        protected void bindCountry(BaseViewHolder vh, CountryLocation
                .Country data) {
            vh.setText(R.id.shop_name, data.name).setVisible(R.id.shop_icon, false);
        }
    };

    // Loads the city_config asset and preselects the first Lazada marketplace
    private void loadCountries() {
        // Reads the asset on the io scheduler and delivers it on the main thread, so the view
        // update in applyLocation runs on the UI thread.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            subscriber.onNext(AppUtils.getJson(getActivity(), "city_config"));
            subscriber.onCompleted();
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onNext(Object json) {
                applyLocation((String) json);
            }

            private void applyLocation(String json) {
                countryLocation = new Gson().fromJson(json, CountryLocation.class);
                // Skips preselection if parsing gave null or the lazada list is missing or empty;
                // otherwise index 0 becomes the default.
                if (countryLocation != null && countryLocation.lazada != null && countryLocation.lazada.size() > 0) {
                    selectedCountry = countryLocation.lazada.get(0);
                    loctionEdit.setText(countryLocation.lazada.get(0).name);
                }
            }

        });
    }

    /**
     * The order is ID, then key, then country, and only the first failure is shown; for example,
     * with the ID and the key both empty, only the ID toast appears.
     */
    private void submitLazadaAuth() {
        String lazadaId = userIdEdit.getText().toString();
        String secretKey = secretEdit.getText().toString();

        // Read before the checks; the selectedCountry branch guarantees it is non-null once the
        // map is built.
        String marketplaceId = selectedCountry != null ? selectedCountry.id : null;
        if (!InputValidator.isNotEmpty(lazadaId)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_lazada_id);
        } else if (!InputValidator.isNotEmpty(secretKey)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_lazada_key);
        } else if (selectedCountry == null) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_country);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("account", lazadaId);
            map.put("apiKey", secretKey);
            map.put("marketplaceId", marketplaceId);
            mPresenter.lazadaAuthRequest(map);
        }
    }

    @Override
    public void showAuthorizationResult(Object result) {
        // The event text uses the fixed suffix LAZADA rather than the platform argument, for
        // example id1:LAZADA, with code 1003; it is posted before the result type is checked.
        RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean(userIdEdit.getText().toString() + ":LAZADA", 1003));
        // Saves only an AccountTokenBean with a non-empty token, filled from the current user ID,
        // the platform and the chosen marketplace id.
        if (result != null && result instanceof AccountTokenBean) {
            AccountTokenBean tokenBean = (AccountTokenBean) result;
            if (!TextUtils.isEmpty(tokenBean.accountToken)) {
                tokenBean.account = userIdEdit.getText().toString();
                tokenBean.platform = platform;
                tokenBean.location = selectedCountry.id;
                AccountTokenStore.saveAccountToken(tokenBean);
            }
        }
        // Finishes whether or not a token was saved.
        getActivity().finish();
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.show(this.getContext(), e.message);
    }


    @Override
    public void onValidated(boolean valid) {
        addTv.setEnabled(valid);
    }
}
