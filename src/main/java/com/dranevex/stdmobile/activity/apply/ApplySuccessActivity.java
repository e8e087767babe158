/*
 * Shows the screen that follows a loan application. It uses the same label for the title bar and
 * the tracked page name, and hosts a single ApplySuccessFragment in a StackManager.
 */
package com.dranevex.stdmobile.activity.apply;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.apply.ApplySuccessFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class ApplySuccessActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("贷款申请表");
        setPageName("贷款申请表");
    }

    @Override
    public void initData() {
        // Unlike ApplyCreditActivity, this activity creates manager in initData; onBackPressed
        // depends on the field having been assigned here.
        manager = new StackManager(this);
        manager.setFragment(new ApplySuccessFragment());
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }
}
