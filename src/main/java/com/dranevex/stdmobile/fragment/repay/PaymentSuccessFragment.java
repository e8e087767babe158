/*
 * Shows a repayment success screen with the paid amount and the bank name plus the card's last
 * four digits, all read from the fragment arguments.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;

public class PaymentSuccessFragment extends CoreBaseFragment {
    @BindView(R.id.paid_amount) TextView paidAmount;
    @BindView(R.id.card_info) TextView cardInfo;

    private Bundle arguments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repayment_success;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // repaymentAmount, cardNo and bankName must all be present, and cardNo needs at least four
        // characters; a card number ending in 5678 shows as the bank name followed by (尾号5678).
        paidAmount.setText(arguments.get("repaymentAmount").toString());
        Object cardNo = arguments.get("cardNo");
        String cardNo_ = cardNo.toString();
        cardInfo.setText(arguments.get("bankName").toString()
                + "(尾号" + cardNo_.substring(cardNo_.length() - 4) + ")");
    }

    @Override
    public void getBundle(Bundle arguments) {
        // Keeps the fragment's own arguments so that initData can read them later.
        this.arguments = getArguments();
    }
}
