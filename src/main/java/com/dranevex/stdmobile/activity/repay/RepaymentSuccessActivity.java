/*
 * Shows a RepaymentSuccessFragment built from the launching intent's extras, and names the page by
 * step_code. Codes 1, 4 and 2 map to the three trust page names; any other value, including a
 * missing code read as 0, maps to repaySuccess. Back opens RepayHomeActivity with CLEAR_TOP
 * instead of using the default handling.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Intent;
import android.os.Bundle;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.repay.RepaymentSuccessFragment;

public class RepaymentSuccessActivity extends PageTrackActivity {

    private Bundle arguments;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_only_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        loadExtras();
        int type = arguments.getInt("step_code");
        if (type == 1) {
            setPageName("repaySuccessTrust");
        } else if (type == 4) {
            setPageName("repaySuccess2Trust");
        } else if (type == 2) {
            setPageName("repaySuccess3Trust");
        } else {
            setPageName("repaySuccess");
        }
        manager = new StackManager(this);
        final RepaymentSuccessFragment fragment = RepaymentSuccessFragment.newInstance(arguments);
        manager.setFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RepayHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadExtras() {
        // Kept as a field so initData can read step_code and also hand the same bundle to the
        // fragment.
        arguments = getIntent().getExtras();
    }

}
