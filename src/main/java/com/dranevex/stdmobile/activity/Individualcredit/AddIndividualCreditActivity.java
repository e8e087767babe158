/*
 * Lets the user choose a path for adding personal consumption data by showing the path list
 * fragment in a fragment stack. The stack is built in initView but animated and filled in
 * initData, so initView must run first. Title bar taps and the back key both pop the stack and log
 * a back click.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditPathesFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 个人消费活动
 * 选择途径的activity
 */
public class AddIndividualCreditActivity extends PageTrackActivity {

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
        titleBar.bindBackActionWithName(this, "补充个人消费");
        titleBar.setTitleName("补充个人消费");
        titleBar.setOnBackClickListener(backClickListener);
        // Analytics uses the page name individualCredit, while the bar shows the Chinese title.
        setPageName("individualCredit");

        manager = new StackManager(this);
    }

    @Override
    public void initData() {
        manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
        IndividualCreditPathesFragment fragment = new IndividualCreditPathesFragment();
        manager.setFragment(fragment);
    }

    @Override
    public void onBackPressed() {
    	goBack();
    }

    private void goBack() {
        manager.onBackPressed();
        AnalyticsHelper.trackEvent(this, "click",
                "back", null, getPageName());
	}
}
