/*
 * Shows the withdrawal agreement list: a container layout, a titled bar with back action, and a
 * list fragment built from the intent extras. Back presses go to the fragment stack rather than
 * the default activity handling, so initData must have run before any back press.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.withdraw.LoanAgreementListFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 提现协议列表页
 */

public class LoanAgreementListActivity extends PageTrackActivity {
    // 标题栏控件
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar.setTitleName("协议列表");
        titleBar.bindBackAction(this);
        // An identifier string is passed as page name here, not the displayed title.
        setPageName("withdrawProtocolPage");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        // The fragment gets the intent's extras, which are null when the intent carried none.
        manager.setFragment(LoanAgreementListFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public void onBackPressed() {
        // Routes back to the fragment stack created in initData instead of calling the default
        // handler.
        manager.onBackPressed();
    }
}
