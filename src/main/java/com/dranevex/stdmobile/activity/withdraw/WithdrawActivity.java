/*
 * Hosts the withdraw flow in a single fragment container. initData creates the StackManager and
 * sets a CustomizeWithdrawPlanFragment, given the intent extras as its arguments, as its fragment.
 * Both system back and the title bar back button go through onBackPressed to that StackManager
 * instead of finishing the activity directly.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.withdraw.CustomizeWithdrawPlanFragment;
import com.dranevex.stdmobile.presenter.CustomizeWithdrawPlanPresenter;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * @packageName com.dranevex.stdmobile.activity.withdraw
 */


public class WithdrawActivity extends PageTrackActivity {


    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("提款");
        titleBar.bindBackAction(this);
        // Routes the title bar back tap through onBackPressed, so it reaches the StackManager the
        // same way system back does.
        titleBar.setOnBackClickListener(view -> {
            onBackPressed();
        });
        setPageName("withdraw");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        CoreBaseFragment<CustomizeWithdrawPlanPresenter> fragment = new CustomizeWithdrawPlanFragment();

        Bundle fragmentArgs = getIntent().getExtras();
        fragment.setArguments(fragmentArgs);

        manager.setFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Relies on initData having created manager, a base class field, before any back press
        // arrives.
        manager.onBackPressed();
    }

}
