/*
 * Shows a guide screen on how to look up a bank branch name: the layout is a common fragment
 * container, the title bar gets a title and back action, and the content is a fragment built from
 * the launching intent's extras. titleBar must already be bound when initView runs.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.withdraw.HowToCheckBranchNameFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 如何查询开户支行名称（XX市XX银行）
 */
public class HowToCheckBranchNameActivity extends PageTrackActivity {
    // 头部布局
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        // A shared container layout; the visible content comes from the fragment added in
        // initData.
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle bundle) {

        titleBar.setTitleName("查询指导");
        // Back handling is delegated to the title bar, given this activity.
        titleBar.bindBackAction(this);
        // The page name passed is the same text as the title.
        setPageName("查询指导");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        // getExtras returns null when the launching intent had no extras, so the fragment factory
        // may receive null.
        manager.setFragment(HowToCheckBranchNameFragment.newInstance(getIntent().getExtras()));
    }
}
