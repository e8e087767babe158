/*
 * Hosts the bank card step of withdrawal in a single fragment container. initData creates a
 * StackManager and sets a WithdrawCardFragment built from the intent extras. Title bar back and
 * system back both go to that manager.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.withdraw.WithdrawCardFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class WithdrawCardActivity extends PageTrackActivity {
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
        titleBar.setOnBackClickListener(view -> {
            onBackPressed();
        });
        setPageName("withdrawBankBindPage");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);

        manager.setFragment(WithdrawCardFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public void onBackPressed() {
        // Uses the manager created in initData, so a back press must not arrive before initData
        // has run.
        manager.onBackPressed();
    }
}
