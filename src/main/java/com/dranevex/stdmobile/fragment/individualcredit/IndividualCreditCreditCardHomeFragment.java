/*
 * Shows the credit-card step screen. Its add button, which Butter Knife binds from the layout
 * given by getLayoutId, is wired in initUI to open AddCreditCardStatementActivity.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.Individualcredit.AddCreditCardStatementActivity;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditCreditCardHomeFragment extends CoreBaseFragment {
    @BindView(R.id.button_add)
    StateButton addBtn;

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_step_credit_card;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // The button is switched on here with no form check in front of it. Each tap starts a new
        // AddCreditCardStatementActivity from the host activity.
        addBtn.setEnabled(true);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCreditCardStatementActivity.class);
                startActivity(intent);
            }
        });
    }
}
