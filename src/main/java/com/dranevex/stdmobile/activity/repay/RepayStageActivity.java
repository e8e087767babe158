/*
 * Hosts the pay-by-period flow for one installment in a StackManager. The stack starts with a
 * RepayInfoFragment that receives the item info and the current-period flag from the intent. Both
 * the title bar's back button and the system back key go to that stack manager, which initData
 * creates. Every saved state is marked, so a restored instance restarts RepayHomeActivity with
 * CLEAR_TOP and finishes itself.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.fragment.repay.RepayInfoFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 按期还款
 */

public class RepayStageActivity extends PageTrackActivity {
    private static String killedBySystemKey = "killed_by_system";
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean;
    LoanItemBeanWrapperBean loanItemInfo;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The flag exists only in bundles written by onSaveInstanceState below. A non-null bundle
        // carrying it therefore means the activity is being recreated, not opened fresh.
        if (savedInstanceState != null && savedInstanceState.getBoolean(killedBySystemKey)) { // 进程被系统杀死回退到首界面
            Intent intent = new Intent(this, RepayHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        titleBar.bindBackActionWithName(this, "按期还款");
        titleBar.setTitleName("按期还款");
        // Replaces the back listener set just above. The title button then pops the fragment stack
        // like the system back key does, and records a back click.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.onBackPressed();
                AnalyticsHelper.trackEvent(getActivityContext(), "click", "back", null, getPageName());
            }
        });
        setPageName("stageRepay");
    }

    @Override
    public void initData() {
        loanItemInfo = (LoanItemBeanWrapperBean) getIntent().getExtras().getSerializable("REPAY_ITEM_INFO");
        itemsBean = loanItemInfo.getItemsBean();
        // Defaults to false. It must be read before createInfoFragment copies it into the
        // fragment's arguments.
        isCurrentPeriod = getIntent().getBooleanExtra("is_current_period", false);
        manager = new StackManager(this);
        manager.setFragment(createInfoFragment());
    }

    boolean isCurrentPeriod;

    @Override
    public void onBackPressed() {
        // super is not called, so the StackManager alone decides what the back key does.
        manager.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(killedBySystemKey, true);
    }

    private CoreBaseFragment createInfoFragment() {
        Bundle args = new Bundle();
        args.putSerializable("REPAY_ITEM_INFO", loanItemInfo);
        args.putBoolean("is_current_period", isCurrentPeriod);
        RepayInfoFragment fragment = new RepayInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Context getActivityContext(){
        // Inside the anonymous click listener, this refers to the listener, so the activity is
        // returned explicitly for analytics.
        return RepayStageActivity.this;
    }
}
