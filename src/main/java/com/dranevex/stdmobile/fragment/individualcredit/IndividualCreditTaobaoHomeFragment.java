/*
 * Home step for adding a buyer account. It inflates its layout and, on each tap of the add button,
 * starts the add-buyer activity from the hosting activity.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.Individualcredit.AddTaobaoBuyerActivity;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditTaobaoHomeFragment extends CoreBaseFragment {

    @BindView(R.id.add_btn)
    StateButton addBtn;

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_step_taobao;
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {
        // The button is enabled explicitly here, so it can be tapped whatever state the layout
        // declares.
        addBtn.setEnabled(true);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddTaobaoBuyerActivity.class);
                startActivity(intent);
            }
        });
    }

}
