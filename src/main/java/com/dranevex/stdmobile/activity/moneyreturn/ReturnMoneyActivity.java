/*
 * Hosts the repayment home screen. initView creates the StackManager, places
 * MoneyReturnHomeFragment and sets the next and quit animations. Back is routed through the
 * manager so its fragment stack is unwound.
 */
package com.dranevex.stdmobile.activity.moneyreturn;

import android.os.Bundle;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.fragment.moneyreturn.MoneyReturnHomeFragment;

public class ReturnMoneyActivity extends CoreBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_only_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All setup happens here rather than in initData, which stays empty, so manager exists as
        // soon as the views are initialised.
        manager = new StackManager(this);
        CoreBaseFragment fragment = MoneyReturnHomeFragment.newInstance();
        manager.setFragment(fragment);
        manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }
}
