/*
 * Shows why adding personal consumption data failed. The message extra from the starting intent
 * goes into a failure fragment, which is placed in a fragment stack. Back presses pop that stack
 * without logging an analytics event.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditAddFailureFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AddIndividualCreditFailureActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("补充个人消费");
        titleBar.bindBackAction(this);
        setPageName("补充个人消费");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        manager.setFragment(createFailureFragment());
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }


    /**
     * If the message extra is absent, getStringExtra yields null, and null is passed unchanged to
     * the fragment factory.
     */
    private Fragment createFailureFragment() {
        return IndividualCreditAddFailureFragment.newInstance(
                getIntent().getStringExtra("message"));
    }
}
