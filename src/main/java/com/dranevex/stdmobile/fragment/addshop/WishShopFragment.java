/*
 * Collects a Wish shop's user id and secret, sends them to the presenter as a new authorisation,
 * and closes the screen when the result arrives. FormValidator reports field validity through
 * onValidated, which enables or disables the submit button. submitCredentials checks the fields
 * once more before building the request.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.RxBus;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.OperationShopsPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.util.HashMap;

/**
 * wish店铺授权提交账号
 */
public class WishShopFragment extends CoreBaseFragment<OperationShopsPresenter> implements StdMobileContracts.AuthorizationView, ValidityListener {


    @BindView(R.id.user_id)
    ClearableEditText userIdEdit;

    @BindView(R.id.user_secret)
    ClearableEditText secretEdit;

    @BindView(R.id.action_btn)
    StateButton addTv;
    /**
     * Read from the SHOP_PLATFORM argument in initUI. It is stamped on the saved token and
     * appended to the broadcast account name.
     */
    private String platform;

    public static WishShopFragment newInstance() {
        WishShopFragment addShopFrag = new WishShopFragment();
        return addShopFrag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wish_shop_add_view;
    }

    @Override
    public void initUI(View fragmentRootView, Bundle savedInstanceState) {
        platform = getArguments().getString("SHOP_PLATFORM");
        addTv.setOnClickListener(v -> submitCredentials());
        // Both fields get the same verify_not_empty rule, matched by position across the two
        // arrays.
        FormValidator.attach(this, new TextView[]{userIdEdit, secretEdit}, new String[]{"verify_not_empty", "verify_not_empty"});

    }

    private void submitCredentials() {

        String username = userIdEdit.getText().toString();
        String password = secretEdit.getText().toString();
        // The user id is checked first, so with both fields empty only the username message
        // appears.
        if (!InputValidator.isNotEmpty(username)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_username);
        } else if (!InputValidator.isNotEmpty(password)) {
            ToastUtils2.show(getContext(), R.string.add_shop_empty_password);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            // The request carries exactly three keys: username, password and the fixed addWay
            // value New.
            params.put("addWay", "New");
            mPresenter.wishAuthRequest(params);
        }
    }

    @Override
    public void showAuthorizationResult(Object object) {
        if (object != null && object instanceof AccountTokenBean) {
            //        保存数据
            RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean(((AccountTokenBean) object).account + ":" + platform, 1003));
            AccountTokenBean accountTokenBean = (AccountTokenBean) object;
            if (!TextUtils.isEmpty(accountTokenBean.accountToken)) {
                accountTokenBean.platform = platform;
                AccountTokenStore.saveAccountToken(accountTokenBean);
            }
        }
        // Reached for any result, including null, so every response closes the activity.
        getActivity().finish();
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(getContext(), e.getMessage());
    }

    @Override
    public void onValidated(boolean valid) {
        // Keeps the button disabled while validation fails; submitCredentials still guards against
        // empty input on its own.
        addTv.setEnabled(valid);

    }
}
