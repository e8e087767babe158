/*
 * Hosts MoneyReturnRuleFragment alone. It passes the launching intent's extras straight to
 * MoneyReturnRuleFragment.newInstance and shows the result through a StackManager. Back closes the
 * activity with the quit animations rather than going through the manager.
 */
package com.dranevex.stdmobile.activity.moneyreturn;

import android.os.Bundle;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.fragment.moneyreturn.MoneyReturnRuleFragment;

public class MoneyReturnRuleActivity extends CoreBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_only_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // May be null if the intent has no extras; it is forwarded unchanged.
        Bundle args = getIntent().getExtras();
        manager = new StackManager(this);
        CoreBaseFragment rule = MoneyReturnRuleFragment.newInstance(args);
        manager.setFragment(rule);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called directly after finish() so the closing transition uses quit_in and quit_out.
        overridePendingTransition(R.anim.quit_in, R.anim.quit_out);
    }
}
