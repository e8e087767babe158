/*
 * Profile screen that shows the logged-in user's name and masked phone number and links to the
 * advice, contract, bonus, money return and promotion pages. initView wires the shared click
 * listener and the promotion click. initData asks UserCenterPresenter for user info when a session
 * exists, and the presenter answers through showUserInfo, showPromotion or showError. Logout
 * notifies the presenter, clears local session data, posts a status event and closes the screen.
 */
package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.moneyreturn.ReturnMoneyActivity;
import com.dranevex.stdmobile.bean.ConfigApiBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.UserCenterPresenter;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Display user profile.
 */
public class UserCenterActivity extends PageTrackActivity<UserCenterPresenter> implements StdMobileContracts.UserProfileView {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_promotion)
    TextView promotionText;

    /**
     * Shared by the logout, advice, contract, bonus and money views and dispatched on the clicked
     * view's id. The Hawk CONFIGURLS entry is read on every click but used only for the bonus
     * page.
     */
    View.OnClickListener clickListener = v -> {
        ConfigApiBean configApiBean = (ConfigApiBean) com.zalneren.hawk.Hawk.get("CONFIGURLS");
        Bundle extras = new Bundle();
        if (v.getId() == R.id.tv_logout) {
            logout();
        } else if (v.getId() == R.id.tv_advice) {
            startActivity(AdviceActivity.class);
        } else if (v.getId() == R.id.tv_contract) {
            startActivity(ContractActivity.class);
        } else if (v.getId() == R.id.tv_bonus) {
            // Uses the same url_h5_web and url_h5_title keys that ShareWebActivity reads, with the
            // title taken from string resources.
            extras.putSerializable("url_h5_web", configApiBean.getBonusUrl());
            extras.putSerializable("url_h5_title", getContext().getResources().getString(R.string.title_bonus));
            startActivity(CommonWebActivity.class, extras);
        } else if (v.getId() == R.id.tv_money) {
            Intent intent = new Intent(UserCenterActivity.this, ReturnMoneyActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // One name serves as the title, the back action label and the tracked page name.
        String name = "个人中心";
        titleBar.setTitleName(name);
        titleBar.bindBackActionWithName(this, name);

        tvLogout.setOnClickListener(clickListener);
        tvAdvice.setOnClickListener(clickListener);
        tvContract.setOnClickListener(clickListener);
        tvBonus.setOnClickListener(clickListener);
        tvMoney.setOnClickListener(clickListener);
        setPageName(name);
        // The presenter fetches promotion data with these parameters and hands the result back
        // through showPromotion.
        promotionText.setOnClickListener(v -> {
            mPresenter.getMgmInfo(buildPromotionParams());
        });
    }

    @Override
    public void initData() {
        // Without a login no request is made, and the name and phone views keep whatever the
        // layout set.
        if (UserSession.getInstance().isLoggedIn()) {
            mPresenter.getUserInfo(UserSession.getInstance().getToken());
        }
    }

    private void logout() {
        // told while the session still holds its token
        mPresenter.logout();
        // After the presenter call, this clears the session user, four saved Hawk entries and the
        // stored account tokens before the status event is posted.
        UserSession.getInstance().clearUser();
        com.zalneren.hawk.Hawk.delete("APPLY_STEP_ONE");
        com.zalneren.hawk.Hawk.delete("APPLY_STEP_TWO");
        com.zalneren.hawk.Hawk.delete("APPLY_STEP_THREE");
        com.zalneren.hawk.Hawk.delete("ESTIMATE_LIST_FOR_SHOW");

        AccountTokenStore.clearAccountTokens();
        //  sent login out broadcast
        mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean("2", 2));

        finish();
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        tvUserName.setText(userInfoBean.name);

        // 将手机号用星号替换中间四位
        String fullPhone = userInfoBean.mobile;
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901. mobile must be non-null and at least 7 characters long, or substring
        // throws.
        String pubPhone = fullPhone.substring(0, 3) + "****" + fullPhone.substring(7);
        tvUserPhone.setText(pubPhone);
    }

    @Override
    public void showError(ApiException exception) {

    }

    @Override
    public void showPromotion(PromotionBean promotionBean) {
        // The share page opens only when the presenter delivers promotion data.
        openShareWeb(promotionBean);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void openShareWeb(PromotionBean promotionBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url_h5_web", promotionBean.getUrl());
        bundle.putSerializable("url_h5_title", promotionBean.getTitle());
        // A true share flag makes ShareWebActivity show its share button.
        bundle.putSerializable("url_h5_share", true);
        Intent intent = new Intent(this, ShareWebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private Map<String, String> buildPromotionParams() {

        Map<String, String> params = new HashMap<>();
        // The same fixed activityType is sent on every promotion click.
        params.put("activityType", "mgmentrance");

        return params;
    }


}
