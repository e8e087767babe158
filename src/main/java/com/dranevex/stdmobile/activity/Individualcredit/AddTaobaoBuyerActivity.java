/*
 * Hosts the Taobao buyer account entry step: a fragment stack that starts with the account input
 * fragment, under a title bar with a named back action. The back key pops the stack and then logs
 * a back click with the page name.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditInputTaobaoBuyerAccountFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 个人消费活动
 * 添加淘宝买家账号
 */
public class AddTaobaoBuyerActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackActionWithName(this, "淘宝买家账号");
        titleBar.setTitleName("淘宝买家账号");
        setPageName("淘宝买家账号");
    }

    @Override
    public void initData() {
        // manager exists only after this runs, so goBack depends on initData having been called
        // first.
        manager = new StackManager(this);
        manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
        IndividualCreditInputTaobaoBuyerAccountFragment fragment = new IndividualCreditInputTaobaoBuyerAccountFragment();
        manager.setFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Tracking runs after the pop on every call, so each back key press is logged.
        manager.onBackPressed();
        AnalyticsHelper.trackEvent(this, "click",
                "back", null, getPageName());
    }
}
