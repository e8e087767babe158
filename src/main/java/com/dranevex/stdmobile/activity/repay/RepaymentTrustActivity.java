/*
 * Drives the trust repayment of one installment. initData loads the item info and repaymentType
 * from the extras, creates the StackManager and shows RepayTrustInfoFragment. As the
 * TrustSplitPaymentView, the activity later receives the confirmed repayment orders and swaps in
 * either a single-order card screen or a split-payment screen. API errors are shown as toasts.
 * These callbacks use manager or itemsBean, so they depend on initData having run.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Context;
import android.os.Bundle;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.repay.RepayTrustInfoFragment;
import com.dranevex.stdmobile.fragment.repay.RepaymentTrustCardInfoFragment;
import com.dranevex.stdmobile.fragment.repay.RepaymentTrustSplitFragment;
import com.dranevex.stdmobile.presenter.RepayTrustPresenter;
import com.dranevex.stdmobile.presenter.RepaymentTrustPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.ToastUtils2;

public class RepaymentTrustActivity extends PageTrackActivity<RepaymentTrustPresenter> implements StdMobileContracts.TrustSplitPaymentView {
    private Bundle arguments;

    private LoanItemBeanWrapperBean loanItemInfo;
    private LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean;
    private String repaymentType;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_only_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        loadArguments();
        setPageName("stagePageTrust");
        manager = new StackManager(this);
        showInfoFragment();
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(this,e.message);
        // Each error is also tracked as a next click carrying error parameters.
        AnalyticsHelper.trackEvent(getContext(),"click","next",AnalyticsHelper.buildErrorParams(e),getPageName());
    }

    @Override
    public void showTrustSplitPayment(RepaymentConfirmTrustBean repaymentConfirmInfo) {
        CoreBaseFragment fragment;
        // Order 0 is treated as the P2P part and order 1 as the platform part. A list with fewer
        // than two entries throws IndexOutOfBoundsException.
        RepaymentConfirmTrustBean.RepaymentOrdersBean repaymentOrdersP2p = repaymentConfirmInfo.getRepaymentOrders().get(0);
        RepaymentConfirmTrustBean.RepaymentOrdersBean repaymentOrdersPlatform = repaymentConfirmInfo.getRepaymentOrders().get(1);
        // If either part is zero, one card screen is enough. Type 1 means only P2P is due, 2 means
        // only the platform part is due, and 0 means both are zero; for example, P2P 5000 with
        // platform 0 gives type 1.
        if (repaymentOrdersPlatform.getPayAmountCents() == 0 || repaymentOrdersP2p.getPayAmountCents() == 0) {
            int type = 0;
            if (repaymentOrdersP2p.getPayAmountCents() != 0) { // 只需要支付P2P
                type = 1;
            } else if (repaymentOrdersPlatform.getPayAmountCents() != 0) { // 只需要支付平台
                type = 2;
            } // 都为0

            fragment = RepaymentTrustCardInfoFragment.newInstance(type, repaymentConfirmInfo, itemsBean.getHumanId(), repaymentType);
            manager.setFragment(fragment);
            // Only this single-order path records the next click here.
            AnalyticsHelper.trackEvent(getContext(),"click","next",AnalyticsHelper.defaultParams,getPageName());
        } else { // 需要同时支付
            fragment = RepaymentTrustSplitFragment.newInstance(repaymentConfirmInfo, itemsBean.getHumanId(), repaymentType);
            manager.setFragment(fragment);
        }

    }


    private void loadArguments() {
        // The extras bundle is kept as it is. showInfoFragment may add pay_in_advance to it and
        // then passes the whole bundle as the fragment's arguments.
        arguments = getIntent().getExtras();
        loanItemInfo = (LoanItemBeanWrapperBean) arguments.getSerializable("REPAY_ITEM_INFO");
        itemsBean = loanItemInfo.getItemsBean();
        repaymentType = arguments.getString("repaymentType");
    }

    private void showInfoFragment() {
        CoreBaseFragment<RepayTrustPresenter> fragment = new RepayTrustInfoFragment();
        // Comparing from the constant side gives false, not an exception, when repaymentType is
        // absent.
        if ("AHEAD_TOTAL".equals(repaymentType)) {
            arguments.putBoolean("pay_in_advance", true);
        }
        fragment.setArguments(arguments);
        manager.setFragment(fragment);
    }
}
