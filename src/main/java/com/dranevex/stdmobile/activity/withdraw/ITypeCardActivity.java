package com.dranevex.stdmobile.activity.withdraw;

import android.os.Bundle;

import butterknife.BindView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class ITypeCardActivity extends PageTrackActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        // This screen's content comes from the layout alone, as no fragment or data is added.
        return R.layout.activity_1_type_card;
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar.setTitleName("I类银行卡");
        titleBar.bindBackAction(this);
    }

    @Override
    public void initData() {
    }
}
