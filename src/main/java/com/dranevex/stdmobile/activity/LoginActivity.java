package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.constants.BannerConfig;
import com.dranevex.stdmobile.fragment.LoginFragment;
import com.dranevex.stdmobile.fragment.RegisterFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends PageTrackActivity {

    @BindView(R.id.login_cancel)
    ImageView loginCancel;
    @BindView(R.id.login_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.login_view_pager)
    ViewPager mViewPager;

    private FragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = Arrays.asList("登录", "注册");
    String redirectTarget = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        redirectTarget = getIntent().getStringExtra("NEXT_REDIRECT");
        LoginFragment loginFragment = new LoginFragment();
        RegisterFragment registerFragment = new RegisterFragment();
        setupRedirectAction(loginFragment, registerFragment);
        fragments.add(loginFragment);
        fragments.add(registerFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        mIndicator.setTabItemTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        loginCancel.setOnClickListener((view) -> {
            AnalyticsHelper.trackEvent(getHostContext(), "click", "close", null, "登录");
            finish();
        });
        setPageName("登录/注册");
    }

    private void setupRedirectAction(LoginFragment loginFragment, RegisterFragment registerFragment) {
        RedirectAction redirectAction = null;
        if (redirectTarget != null) {
            if (redirectTarget.equals("REPAY_REDIRECT")) {
                redirectAction = () -> {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                };

            } else if (redirectTarget.equals("ACTIVITY_REDIRECT")) {
                redirectAction = () -> startActivity(new Intent(this, PromotionActivity.class));
            } else if (BannerConfig.bannerRedirect.equals(redirectTarget)) {
                redirectAction = () -> {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                };
            }
        }
        loginFragment.setCallback(redirectAction);
        registerFragment.setLoginListener(redirectAction);
    }

    @Override
    public void initData() {

    }

    public Context getHostContext() {
        return this;
    }

    public interface RedirectAction {
        void execute();
    }

}
