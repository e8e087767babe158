/*
 * Hosts the early pay-off flow. initData places a PayInAdvanceLoanListFragment, built from the
 * launching intent's extras, into a StackManager. The title-bar back button and the system back
 * key both pop through the manager and log a back click labelled 提前还清. The page itself is tracked
 * under payInAdvance.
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
import com.dranevex.stdmobile.fragment.repay.PayInAdvanceLoanListFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class PayInAdvanceActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackAction(this);
        titleBar.setTitleName("提前还清");
        // The listener reads manager only at click time; manager is assigned later in initData.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.onBackPressed();
                AnalyticsHelper.trackEvent(asContext(), "click", "back", null,"提前还清");
            }
        });
        // The tracked page name differs from both the displayed title and the analytics label,
        // which use 提前还清.
        setPageName("payInAdvance");
    }

    private Context asContext(){
        return this;
    }


    @Override
    public void initData() {
        manager = new StackManager(this);
        manager.setFragment(createLoanListFragment());
    }

    private CoreBaseFragment createLoanListFragment(){
        // getExtras may be null when the intent has none; it is forwarded unchanged to
        // newInstance.
        return PayInAdvanceLoanListFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
        // Logs the same event as the title-bar back button, so both back paths are counted alike.
        AnalyticsHelper.trackEvent(asContext(), "click", "back", null,"提前还清");
    }


}
