/*
 * Opens the Taobao branch of the personal consumption flow by placing the Taobao home fragment in
 * an animated fragment stack under the 补充个人消费 title. Back handling is left to the title bar and
 * the inherited behaviour.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditTaobaoHomeFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 *  个人消费活动
 *	添加淘宝买家账号
 */
public class AddTaobaoBuyerHomeActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackAction(this);
        titleBar.setTitleName("补充个人消费");
        setPageName("补充个人消费");
    }

    @Override
    public void initData() {
        // The stack is created here rather than in initView, so manager is null until initData
        // runs.
        manager = new StackManager(this);
        manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
        IndividualCreditTaobaoHomeFragment fragment = new IndividualCreditTaobaoHomeFragment();
        manager.setFragment(fragment);
    }

}
