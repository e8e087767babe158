/*
 * Shows a fixed notice that the repayment is still being confirmed and should be checked later. It
 * reuses the failure message layout with different strings, and its one button just goes back.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;

public class RepaymentConfirmingMessageFragment extends CoreBaseFragment {

    @BindView(R.id.title_message)
    TextView titleMessage;
    @BindView(R.id.message_1)
    TextView message1;
    @BindView(R.id.confirm__btn)
    TextView confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.failure_message_view;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        titleMessage.setText(R.string.repayment_confirming);
        message1.setText(R.string.check_later);
        // The button only pops back; it does not refresh or retry anything.
        confirmButton.setOnClickListener(view -> getActivity().onBackPressed());
    }
}
