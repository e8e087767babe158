package com.dranevex.stdmobile.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.fragment.GoToPCMessageFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class GoToPCMessageActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("提示");
        titleBar.bindBackAction(this);
        setPageName("提示");
    }

    @Override
    public void initData() {
        manager = new StackManager(this);
        Bundle mapBundle = getIntent().getExtras();
        manager.setFragment(GoToPCMessageFragment.newInstance(mapBundle));
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }
}
