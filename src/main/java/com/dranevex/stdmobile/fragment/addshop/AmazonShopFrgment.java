/*
 * Collects Amazon seller credentials (account, seller ID, marketplace, access key and secret key)
 * and submits them for authorization through the presenter. initUI reads the platform argument,
 * wires the submit button and the location icon, and starts loading the marketplace list from the
 * city_config asset off the main thread. It also attaches FormValidator, whose onValidated
 * callback enables or disables the button. submitAuth checks the fields in order and sends one map
 * to amazonAuthRequest. The AuthorizationView callbacks handle the outcome:
 * showAuthorizationResult posts a status event, stores any returned token and closes the activity,
 * while showError only shows a toast.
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
 * Implements ValidityListener so FormValidator can report the combined validity of the five fields
 * through onValidated.
 */
public class AmazonShopFrgment extends CoreBaseFragment<OperationShopsPresenter> implements StdMobileContracts
        .AuthorizationView, ValidityListener {
    @BindView(R.id.user_access)
    ClearableEditText accessEdit;
    @BindView(R.id.user_acount)
    EditText acountEdit;
    @BindView(R.id.action_btn)
    StateButton addTv;
    @BindView(R.id.add_loction_btn)
    ImageView locationImg;
    @BindView(R.id.user_loction)
    EditText loctionEdit;
    @BindView(R.id.user_secret)
    ClearableEditText secretEdit;
    @BindView(R.id.user_seller)
    ClearableEditText sellerEdit;
    /**
     * Holds the popup opened last, so the item click listener can dismiss it; a new popup is
     * assigned on every tap of the location icon.
     */
    CommonListPopup picker;
    /**
     * Taken from the SHOP_PLATFORM argument and copied into the stored token and the status event.
     */
    private String platform;
    /**
     * Stays null until the asset JSON has been parsed; while it is null the location picker does
     * nothing.
     */
    private CountryLocation countryLocation;
    /**
     * Set to the first Amazon entry after loading, or to the user's pick; submitAuth refuses to
     * send while it is null, and showAuthorizationResult reads its id.
     */
    private CountryLocation.Country selectedCountry;

    @Override
    public int getLayoutId() {
        return R.layout.us_shop_add_view;
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        // Requires arguments carrying SHOP_PLATFORM; newInstance sets no arguments, so the caller
        // must supply them before the view is built.
        platform = getArguments().getString("SHOP_PLATFORM");
        addTv.setOnClickListener(v -> submitAuth());
        locationImg.setOnClickListener(v -> showLocationPicker());
        loadCountries();
        // The two arrays pair up by index, so each of the five fields gets the verify_not_empty
        // rule; adding a field means adding a rule at the same position.
        FormValidator.attach(this, new TextView[]{acountEdit, loctionEdit, sellerEdit, accessEdit, secretEdit}, new
                String[]{"verify_not_empty", "verify_not_empty", "verify_not_empty", "verify_not_empty",
                "verify_not_empty"});
    }

    public static AmazonShopFrgment newInstance() {
        return new AmazonShopFrgment();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: for example, with both
     * seller ID and secret key empty, only the seller-ID toast appears and nothing is sent.
     */
    private void submitAuth() {
        String accountStr = acountEdit.getText().toString();
        String sellerIdStr = sellerEdit.getText().toString();
        String accessIdStr = accessEdit.getText().toString();
        String secretKeyStr = secretEdit.getText().toString();
        // Read before the checks; by the time it reaches the map, the selectedCountry branch has
        // already ruled out null.
        String marketplaceId = selectedCountry != null ? selectedCountry.id : null;
        if (!InputValidator.isNotEmpty(accountStr)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_username);
        } else if (!InputValidator.isNotEmpty(sellerIdStr)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_seller_id);
        } else if (selectedCountry == null) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_country);
        } else if (!InputValidator.isNotEmpty(accessIdStr)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_access_id);
        } else if (!InputValidator.isNotEmpty(secretKeyStr)) {
            ToastUtils2.show(getContext(), R.string.add_shop_secret_key);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("account", accountStr);
            map.put("sellerId", sellerIdStr);
            map.put("accessKey", accessIdStr);
            map.put("secretKey", secretKeyStr);
            map.put("marketplaceId", marketplaceId);
            // All five values are non-empty here, and the map keys are the request field names.
            mPresenter.amazonAuthRequest(map);
        }
    }

    private void showLocationPicker() {
        // A tap made before the background load finishes, or after it failed, opens nothing.
        if (countryLocation != null) {
            picker = new CommonListPopup<CountryLocation.Country>(getActivity()).setAdapterData(countryLocation
                    .amazon, countryAdapter)
                    .setTitleWithIcon("选择地区",
                            android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_location))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View v, int position) {
                            // Position indexes the same amazon list that was handed to the
                            // adapter, so the row and the stored country always match.
                            selectedCountry = countryLocation.amazon.get(position);
                            loctionEdit.setText(countryLocation.amazon.get(position).name);
                            picker.dismiss();
                        }
                    });
            picker.showAtBottom(getActivity());
        }
    }

    /**
     * A single adapter shared by every popup; each row shows the country name and hides the shop
     * icon.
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

    // Loads the city_config asset and preselects the first Amazon marketplace
    private void loadCountries() {
        // The asset is read on the io scheduler and delivered on the main thread, which lets
        // applyLocation write to loctionEdit.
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
                // Guards against unparsable JSON or a missing or empty amazon list; otherwise
                // index 0 becomes the default marketplace.
                if (countryLocation != null && countryLocation.amazon != null && countryLocation.amazon.size() > 0) {
                    selectedCountry = countryLocation.amazon.get(0);
                    loctionEdit.setText(countryLocation.amazon.get(0).name);
                }
            }

        });
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.show(this.getContext(), e.message);
    }

    @Override
    public void showAuthorizationResult(Object result) {
        // Posted before the result is inspected, with code 1003 and the text
        // account:platform:sellerId:marketplaceId, for example acct:P:S1:M1; selectedCountry is
        // non-null because submitAuth only sends once one is chosen.
        RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean(acountEdit.getText().toString() + ":" + platform + ":"
                + sellerEdit.getText().toString() + ":"
                + selectedCountry.id, 1003));
        // A token is saved only when the result is an AccountTokenBean with a non-empty
        // accountToken, filled in from the current form values.
        if (result != null && result instanceof AccountTokenBean) {
            AccountTokenBean tokenBean = (AccountTokenBean) result;
            if (!TextUtils.isEmpty(tokenBean.accountToken)) {
                tokenBean.account = acountEdit.getText().toString();
                tokenBean.platform = platform;
                tokenBean.location = selectedCountry.id;
                tokenBean.amazonSellerId=sellerEdit.getText().toString();
                AccountTokenStore.saveAccountToken(tokenBean);
            }
        }
        // The activity closes whatever the result type, even when nothing was saved.
        getActivity().finish();
    }

    @Override
    public void onValidated(boolean valid) {
        addTv.setEnabled(valid);
    }
}
