/*
 * Shows a trust repayment split into two orders, with their total and each part, and on confirm
 * opens the card-info fragment at step 3. getBundle must run before initUI: it reads the trust
 * bean, takes orders 0 and 1 as the service-fee and principal-interest orders, and stores the
 * repayment type that initUI uses to pick the title and the analytics page name.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class RepaymentTrustSplitFragment extends CoreBaseFragment {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.service_fee)
    TextView serviceFee;
    @BindView(R.id.principal_interest)
    TextView principalInterest;
    @BindView(R.id.confirm_btn)
    StateButton confirmButton;

    private RepaymentConfirmTrustBean confirmTrustBean;
    private RepaymentConfirmTrustBean.RepaymentOrdersBean serviceFeeOrder;
    private RepaymentConfirmTrustBean.RepaymentOrdersBean principalInterestOrder;
    private String humanId;
    private String repaymentType;
    private String trackPageName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_split_view;
    }

    @Override
    public void getBundle(Bundle bundle) {
        confirmTrustBean = (RepaymentConfirmTrustBean) bundle.getSerializable("confrim_trust_bean");
        serviceFeeOrder = confirmTrustBean.getRepaymentOrders().get(0);
        // The bean must hold at least two orders; index 1 is read unconditionally.
        principalInterestOrder = confirmTrustBean.getRepaymentOrders().get(1);
        humanId = bundle.getString("humanId");
        repaymentType = bundle.getString("repaymentType");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        String titleName;
        // The constant is on the left so that a null repaymentType takes the else branch instead
        // of throwing; only AHEAD_TOTAL selects the first title and page name.
        if ("AHEAD_TOTAL".equals(repaymentType)) {
            titleName = "提前还清";
            trackPageName = "payInAdvanceTwoStepTrust";
        } else {
            titleName = "按期还款";
            trackPageName = "stageRepayTwoStepTrust";
        }
        titleBar.setTitleName(titleName);
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener((v) -> {
            getActivity().onBackPressed();
        });
        confirmButton.setOnClickListener((v) -> {
            // Step 3 makes the card-info fragment pay the first order first. The same bean,
            // humanId and repaymentType are passed on.
            open(RepaymentTrustCardInfoFragment.newInstance(3, confirmTrustBean, humanId, repaymentType));
            AnalyticsHelper.trackEvent(getActivity(), "click", "repayNow", null, trackPageName);
        });

        // The total is the sum of both orders in cents: for example, 1 500 + 98 500 gives 100 000,
        // which MoneyUtils then formats.
        amount.setText(MoneyUtils.formatCents(serviceFeeOrder.getPayAmountCents() + principalInterestOrder.getPayAmountCents()));
        serviceFee.setText(MoneyUtils.formatCents(serviceFeeOrder.getPayAmountCents()));
        principalInterest.setText(MoneyUtils.formatCents(principalInterestOrder.getPayAmountCents()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // trackPageName is set in initUI, so the start and end events use the name that matches
        // the repayment type.
        AnalyticsHelper.trackPageStart(getActivity(), trackPageName, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), trackPageName, null);
    }

    public static RepaymentTrustSplitFragment newInstance(RepaymentConfirmTrustBean tBean, String humanId, String repaymentType) {
        RepaymentTrustSplitFragment fragment = new RepaymentTrustSplitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("confrim_trust_bean", tBean);
        bundle.putString("humanId", humanId);
        bundle.putString("repaymentType", repaymentType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
