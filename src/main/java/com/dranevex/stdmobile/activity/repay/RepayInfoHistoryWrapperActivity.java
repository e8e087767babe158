/*
 * Hosts RepayInfoFragment for paying off a past loan early. It reads a LoanHistoryBeanWrapperBean
 * from the intent under BUNDLE_HISTORY, and LoanItemConverter turns it into the loan-item wrapper
 * the fragment expects. The fragment is placed through a StackManager with pay_in_advance set to
 * true. Back taps go to that manager, and each one logs a click event.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanHistoryBeanWrapperBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.fragment.repay.RepayInfoFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.LoanItemConverter;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepayInfoHistoryWrapperActivity extends PageTrackActivity{

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private LoanHistoryBeanWrapperBean historyBean;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackActionWithName(this,"提前还清");
        titleBar.setTitleName("提前还清");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is sent to the stack manager rather than ending the activity directly, so
                // the manager decides what back does.
                manager.onBackPressed();
                AnalyticsHelper.trackEvent(getContext(),"click","back",null,"提前还清");
            }
        });
        setPageName("按期还款");

        Bundle bundle = getIntent().getExtras();
        historyBean = (LoanHistoryBeanWrapperBean) bundle.getSerializable("BUNDLE_HISTORY");

        // The manager is created after historyBean is read, because createFragment converts
        // historyBean right away.
        manager = new StackManager(this);
        manager.setFragment(createFragment());
    }

    @Override
    public void initData() {

    }

    private Context getContext(){
        return this;
    }

    private CoreBaseFragment createFragment() {
        RepayInfoFragment fragment = new RepayInfoFragment();
        Bundle bundle = new Bundle();
        LoanItemBeanWrapperBean wrapper = LoanItemConverter.toLoanItem(historyBean);
        bundle.putSerializable("REPAY_ITEM_INFO",wrapper);
        bundle.putBoolean("pay_in_advance",true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
