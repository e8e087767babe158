/*
 * Shows RepaymentConfirmingMessageFragment in a StackManager below a title bar. The title bar's
 * back button uses the plain bound back action, while the system back key goes to the stack
 * manager.
 */
package com.dranevex.stdmobile.activity.repay;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.repay.RepaymentConfirmingMessageFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentConfirmingMessageActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackAction(this);
        titleBar.setTitleName("提示");
        setPageName("提示");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        manager.setFragment(new RepaymentConfirmingMessageFragment());
    }


    @Override
    public void onBackPressed() {
        // manager is assigned in initData. super is not called, so the stack manager alone decides
        // what back does.
        manager.onBackPressed();
    }
}
