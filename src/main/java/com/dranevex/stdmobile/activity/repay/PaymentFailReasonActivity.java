/*
 * Shows a static page of common payment failure reasons from activity_fail_payment_reason, with a
 * title bar whose back action is bound to this activity. There is nothing to load, so initData is
 * empty.
 */
package com.dranevex.stdmobile.activity.repay;

import android.os.Bundle;

import butterknife.BindView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class PaymentFailReasonActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fail_payment_reason;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackAction(this);
        titleBar.setTitleName("常见支付失败原因");
    }

    @Override
    public void initData() {

    }



}
