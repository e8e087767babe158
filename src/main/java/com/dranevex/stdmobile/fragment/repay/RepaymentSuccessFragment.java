/*
 * Shows the result of a trust repayment step: the paid amount, the card used, and a title chosen
 * by the step code from the arguments. Step 3 keeps the flow open with a continue button that
 * opens the card info screen at pay type 4, reusing the stored confirm bean, humanId and
 * repaymentType. All other steps end the flow with a "done" action back to RepayHomeActivity and
 * load promotions. Page start and end events are sent in onResume and onPause.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.repay.RepayHomeActivity;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.PromotionView;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentSuccessFragment extends CoreBaseFragment {
    private int stepCode;

    private RepaymentConfirmTrustBean confirmTrustBean;
    private Bundle args;
    private String humanId;
    private String repaymentType;

    @BindView(R.id.paidAmount)
    TextView paidAmount;
    @BindView(R.id.cardInfo)
    TextView cardInfo;
    @BindView(R.id.confirmButton)
    StateButton confirmButton;
    @BindView(R.id.toolbar)
    CommonTitleBar titleBar;
    @BindView(R.id.finishBtn)
    StateButton finishBtn;
    @BindView(R.id.promotionSection)
    LinearLayout promotionSection;
    @BindView(R.id.promotionImage)
    ImageView promotionImage;

    public static RepaymentSuccessFragment newInstance(Bundle arguments) {
        RepaymentSuccessFragment f = new RepaymentSuccessFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repayment_success;
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Keeps the whole bundle, because initUI reads repaymentAmount, cardNo and bankName from
        // it later.
        args = bundle;
        stepCode = args.getInt("step_code");
        // The key must match, letter for letter, the one the sender used.
        confirmTrustBean = (RepaymentConfirmTrustBean) args.getSerializable("confrim_trust_bean");
        humanId = args.getString("humanId");
        repaymentType = args.getString("repaymentType");
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // repaymentAmount must be present in the arguments; the parsed value is shown through
        // string concatenation.
        paidAmount.setText(MoneyUtils.parseMoney(args.getString("repaymentAmount").toString()) + "");
        String accountNo = args.getString("cardNo").toString();
        // Shows the bank name with the card's last four characters, so "12345678" gives "5678".
        // cardNo needs at least four characters.
        cardInfo.setText(args.getString("bankName").toString() + "(尾号" + accountNo.substring(accountNo.length() - 4) + ")");
        if (stepCode == 3) {
            titleBar.setTitleName("服务费 支付成功");
            titleBar.bindBackAction(getActivity());
            titleBar.setOnBackClickListener(view -> getActivity().onBackPressed());
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(view -> {
                // Pay type 4 continues the same repayment, and the click is also tracked as
                // continuePay.
                open(RepaymentTrustCardInfoFragment.newInstance(4, confirmTrustBean, humanId, repaymentType));
                AnalyticsHelper.trackEvent(getActivity(),"click","continuePay",null,"repaySuccess1Trust");
            });
        } else {
            if (stepCode == 1) {
                titleBar.setTitleName("服务费 支付成功");
            } else if (stepCode == 4 || stepCode == 2) {
                titleBar.setTitleName("本息 支付成功");
            } else {
                titleBar.setTitleName("支付成功");
            }
            titleBar.setRightName("完成");
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),RepayHomeActivity.class);
                    // With CLEAR_TOP, an existing RepayHomeActivity in the task is brought forward
                    // and the activities above it are finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            // Promotions load only on this final branch, not on the step 3 screen.
            new PromotionView(promotionSection,getActivity(),this).loadPromotions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each start event pairs with an end event.
        AnalyticsHelper.trackPageStart(getActivity(),"repaySuccess1Trust",null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(),"repaySuccess1Trust",null);
    }

    @Override
    public void initData() {

    }
}
