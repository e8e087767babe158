/*
 * Shows the result after personal consumption data was accepted, and sends every exit back to
 * MainActivity. The success_type extra selects which fragment is shown, and the path extra is
 * forwarded to that fragment. Both the title bar back and the back key clear the activities above
 * MainActivity and finish this screen.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditAddSuccessApplicationFormFragment;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditAddSuccessReviewingFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AddIndividualCreditSuccessActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    /**
     * Stays -1 when the extra is absent. Any value other than 0 or 1 leaves the stack without a
     * fragment, so the content area stays empty.
     */
    private int successType = -1;
    private int path;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("补充个人消费");
        titleBar.bindBackAction(this);
        // A tap here returns to main without the analytics event that onBackPressed sends.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMain();
            }
        });
        setPageName("补充个人消费");
        manager = new StackManager(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        successType = intent.getIntExtra("success_type", -1);
        path = intent.getIntExtra("path", -1);
        // 0: 审核中提示, 1: 补充申请表
        if (successType == 0) {
            IndividualCreditAddSuccessReviewingFragment fragment = IndividualCreditAddSuccessReviewingFragment.newInstance(path);
            manager.setFragment(fragment);
        } else if (successType == 1) {
            IndividualCreditAddSuccessApplicationFormFragment fragment = IndividualCreditAddSuccessApplicationFormFragment.newInstance(path);
            manager.setFragment(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        returnToMain();
        AnalyticsHelper.trackEvent(this, "click",
                "back", null,getPageName());
    }

    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP removes every activity above it. The
        // flow's earlier screens are therefore dropped rather than reached by back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
