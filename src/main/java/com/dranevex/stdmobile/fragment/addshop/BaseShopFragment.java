/*
 * Generic add-shop form that takes an account name and an amount and asks the presenter to crawl
 * that shop for the platform passed in the SHOP_PLATFORM argument. submitShops checks both inputs,
 * then sends crawlShopsRequest. When a result arrives, showAuthorizationResult posts a status
 * event, stores one AccountTokenBean per returned token and finishes the activity.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.RxBus;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.TokenBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.OperationShopsPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.util.HashMap;

public class BaseShopFragment extends CoreBaseFragment<OperationShopsPresenter> implements
        StdMobileContracts.AuthorizationView {
    @BindView(R.id.action_btn)
    TextView addTv;

    @BindView(R.id.user_acount)
    ClearableEditText acountEdit;

    @BindView(R.id.user_jine)
    ClearableEditText jineEdit;
    /**
     * Read from the arguments in initUI; newInstance sets none, so the caller must supply
     * SHOP_PLATFORM.
     */
    private String platform;

    @Override
    public int getLayoutId() {
        return R.layout.common_add_shop_view;
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        platform = getArguments().getString("SHOP_PLATFORM");
        addTv.setOnClickListener(v -> submitShops());
    }

    public static BaseShopFragment newInstance() {
        return new BaseShopFragment();
    }

    /**
     * The account is checked first, then the amount through isValidAmount; only the first failing
     * check shows a toast.
     */
    private void submitShops() {

        String account = acountEdit.getText().toString();
        String amount = jineEdit.getText().toString();
        if (!InputValidator.isNotEmpty(account)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_username);
        }else if (!InputValidator.isValidAmount(amount)){
            ToastUtils2.show(getContext(), R.string.add_shop_wrong_amountCents);
        }else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("shopPlatform", platform);
            // Packs the pair into one nested-bracket string separated by a space: account s1 with
            // amount 25 becomes [[s1 25]].
            map.put("shops", "[["+account+" "+amount+"]]");
            mPresenter.crawlShopsRequest(map);
        }

    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(this.getContext(), e.getMessage());
    }

    /**
     * Returns the hosting activity, which the toasts in this class use as their context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showAuthorizationResult(Object result) {
        // The event text is account:platform with code 1003, and it is posted before the result
        // type is checked.
        RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean(acountEdit.getText().toString()+":"+platform, 1003));
        if (result!=null&&result instanceof TokenBean){
            TokenBean tokenBean= (TokenBean) result;
            // A TokenBean can carry several tokens, and each one is saved as a separate
            // AccountTokenBean with the same account and platform.
            for(String accountToken:tokenBean.accountToken) {
                AccountTokenBean bean = new AccountTokenBean();
                bean.accountToken=accountToken;
                bean.account=acountEdit.getText().toString();
                bean.platform=platform;
                AccountTokenStore.saveAccountToken(bean);
            }

        }
        // Finishes regardless of whether any token was saved.
        getActivity().finish();
    }
}
