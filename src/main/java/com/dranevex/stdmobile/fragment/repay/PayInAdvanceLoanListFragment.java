/*
 * Keeps only the loans from the argument history that still have money left. For each one it asks
 * the presenter for an AHEAD_TOTAL repayment detail, tagged with the loan's index. Answers arrive
 * through showRepaymentDetailAt or showError in any order. Each one fills or skips a slot of
 * wrapperList and bumps a shared counter, and the list is bound when the counter reaches the slot
 * count. A row click converts its wrapper into a loan item and routes it to a PC-only notice, a
 * confirming notice, the trust repayment screen or RepayInfoFragment.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentConfirmingMessageActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentTrustActivity;
import com.dranevex.stdmobile.bean.GoToPCUIBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.LoanHistoryBeanWrapperBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.PayInAdvancePresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.util.LoanItemConverter;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists loans that are not fully repaid. It requests an early-full-repayment detail for each one
 * and shows the list only once every detail request has been answered.
 */
public class PayInAdvanceLoanListFragment extends CoreBaseFragment<PayInAdvancePresenter>
        implements StdMobileContracts.RepaymentDetailView {

    /**
     * newInstance passes the caller's bundle through unchanged, so the caller must store the
     * history list under this same key.
     */
    private static final String BUNDLE_REPAY_HISTORY_RIGHT = "BUNDLE_REPAY_HISTORY_RIGHT";

    @BindView(R.id.recycler_view) CoreRecyclerView recyclerView;

    private List<LoanHistoryBean> historyList;  // 全部的借款列表
    private List<LoanHistoryBean> unpaidList;  // 还未完全还清的贷款列表
    private List<LoanHistoryBeanWrapperBean> wrapperList;   //  附带还款详情的借款列表
    /**
     * Counts answers, successes and errors alike, in the current round; set back to zero once the
     * list is shown.
     */
    private int loadedCount = 0;    // 完成请求的次数

    private BaseQuickAdapter<LoanHistoryBeanWrapperBean, BaseViewHolder> adapter = new BaseQuickAdapter<LoanHistoryBeanWrapperBean, BaseViewHolder>(R.layout.history_loan_item) {
        @Override
        protected void convert(BaseViewHolder helper, LoanHistoryBeanWrapperBean item) {
            bindItem(helper, item);
        }
        protected void bindItem(BaseViewHolder helper, LoanHistoryBeanWrapperBean item) {
            LoanHistoryBean loanHistoryItem = item.getHistoryBean();
            // Amounts are in cents and divided by 100.0, so 150000 becomes 1500.0 before
            // formatting.
            helper.setText(R.id.amount_tv,
                    MoneyUtils.formatMoney(loanHistoryItem.getTotalLeft() / 100.0));
            helper.setText(R.id.remain_stage_tv, Integer.toString(loanHistoryItem.getLeftPeriods()));

            // 服务器返回的日期格式 yyyy-MM-dd HH:mm:ss
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            // The server's start time is reparsed into a year-month-day string; if parsing fails,
            // the stack trace is printed and start_date is not set for this row.
            try {
                helper.setText(R.id.start_date, dateFormat.format(sdf.parse(loanHistoryItem.getStartTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            helper.setText(R.id.total_amount,
                    MoneyUtils.formatMoney(loanHistoryItem.getAmountCents() / 100.0));
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the row from the adapter's bound data, which holds only the wrappers that
            // loaded, not from unpaidList.
            LoanItemBeanWrapperBean loanItem = LoanItemConverter.toLoanItem(
                    (LoanHistoryBeanWrapperBean)adapter.getData().get(position));

            // The cast requires the host activity to be a PageTrackActivity, whose page name tags
            // the click event.
            AnalyticsHelper.trackEvent(getActivity(), "click", "repayHand", null, ((PageTrackActivity)getActivity()).getPageName());
            // Enterprise-funded loans cannot be repaid here. A message screen is built from string
            // resources pointing to the PC website, and the return skips every other branch.
            if ("ENTERPRISE".equals(loanItem.getFundType())) {
                Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("go_to_pc_message", new GoToPCUIBean(
                        getString(R.string.repay_not_supported),
                        getString(R.string.upload_document_as_new_policy),
                        -1,
                        getString(R.string.please_login_pc),
                        getString(R.string.official_website_url),
                        getString(R.string.repay_in_my_loan),
                        null));
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            // Checked before the trust branch, so a loan that is repaying or has an appointment
            // status never reaches either repayment screen.
            if (loanItem.isRepaying() || !TextUtils.isEmpty(loanItem.getAppointmentStatus())) {
                // 该借款正在还款或已预约还款时，显示确认中提示
                Intent intent = new Intent(getActivity(), RepaymentConfirmingMessageActivity.class);
                startActivity(intent);
            } else {
                // Both paths pass the loan item under REPAY_ITEM_INFO; the trust screen also gets
                // the repayment type, and RepayInfoFragment gets pay_in_advance set to true.
                if (loanItem.isTrustAndSplit()) {
                    Intent intent = new Intent(getActivity(), RepaymentTrustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("REPAY_ITEM_INFO", loanItem);
                    bundle.putString("repaymentType", "AHEAD_TOTAL");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    RepayInfoFragment fragment = new RepayInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("REPAY_ITEM_INFO", loanItem);
                    bundle.putBoolean("pay_in_advance", true);
                    fragment.setArguments(bundle);
                    open(fragment);
                }
            }
        }
    };

    public static PayInAdvanceLoanListFragment newInstance(Bundle bundle) {
        PayInAdvanceLoanListFragment fragment = new PayInAdvanceLoanListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_layout;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {}

    @Override
    public void getBundle(Bundle arguments) {
        // The arguments bundle must be non-null, since it is read without a check; a missing list
        // under the key is handled by filterUnpaidLoans.
        historyList = (List<LoanHistoryBean>) arguments.getSerializable(BUNDLE_REPAY_HISTORY_RIGHT);
    }

    @Override
    public void initData() {
        // Order matters: unpaidList must exist before wrapperList is sized from it and before
        // requests are indexed into it.
        filterUnpaidLoans();    // 过滤已还清的借款
        initWrapperList();  //  初始化附带还款详情的借款列表
        for (int i = 0; i < unpaidList.size(); i ++) {
            LoanHistoryBean historyBean = unpaidList.get(i);
            // The index i travels with the request and comes back as position, so each answer
            // fills its own slot whatever the arrival order; the amount left is sent as a string
            // of cents.
            mPresenter.getRepaymentDetail(historyBean.getHumanId(),
                    "AHEAD_TOTAL",
                    String.valueOf(historyBean.getTotalLeft()),
                    i);
        }
        // With no unpaid loans no request is sent, so onDetailAnswered never binds data and the
        // header shows 0.
        recyclerView.init(adapter)
                .addItemDecoration(new ListSpaceDecoration(DimenUtils.dpToPx(10, getContext())))
                .addHeaderView(createHeaderView())
                .addOnItemClickListener(itemClickListener);
    }

    @Override
    public void showRepaymentDetailAt(RepaymentDetailBean repaymentDetailBean, int position) {
        // Pairs the loan at the same index with the detail flags the click handler later routes
        // on.
        LoanHistoryBeanWrapperBean historyBeanWrapperBean = new LoanHistoryBeanWrapperBean(
                unpaidList.get(position),
                repaymentDetailBean.isIsRepaying(),
                repaymentDetailBean.isIsTrustAndSplit(),
                repaymentDetailBean.getFundType(),
                repaymentDetailBean.getAppointmentStatus(),
                repaymentDetailBean.getAheadPenalty(),
                repaymentDetailBean.getOverdueAmount()
        );
        wrapperList.set(position, historyBeanWrapperBean);
        onDetailAnswered();
    }

    @Override
    public void showError(ApiException e) {
        // An error carries no position, so it only counts as an answer; that loan's slot stays
        // null and is left out of the shown list.
        ToastUtils2.show(getActivity(), e.message);
        onDetailAnswered();
    }

    private void onDetailAnswered() {
        // 所有请求都完成以后，更新界面
        if (++ loadedCount == wrapperList.size()) {
            // Reset so that a later round of requests counts from zero.
            loadedCount = 0;
            List<LoanHistoryBeanWrapperBean> loaded = new ArrayList<>();
            for (LoanHistoryBeanWrapperBean item : wrapperList) {
                if (item != null) loaded.add(item);
            }
            recyclerView.getAdapter().setNewData(loaded);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        // Supplies the host activity wherever this class asks for a context, such as the dp
        // conversion in initData.
        return getActivity();
    }

    private void initWrapperList() {
        // Filled with one null per unpaid loan because ArrayList.set needs an existing index;
        // without this the first answer would throw.
        wrapperList = new ArrayList<>();
        for (int i = 0; i < unpaidList.size(); i ++) {
            wrapperList.add(null);
        }
    }

    private void filterUnpaidLoans() {
        unpaidList = new ArrayList<>();
        if (historyList != null) {
            for (LoanHistoryBean item : historyList) {
                // Only loans with more than zero cents left are kept; a null history gives an
                // empty list, not null.
                if (item.getTotalLeft() > 0)
                    unpaidList.add(item);
            }
        }
    }

    private View createHeaderView() {
        // Inflated against recyclerView without attaching, so it gets the parent's layout params
        // and is added only by addHeaderView. The count is of unpaid loans, not of rows that
        // loaded.
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.history_loan_list_header, recyclerView, false);
        TextView numberOfLoans = (TextView) headerView.findViewById(R.id.number_of_loans);
        numberOfLoans.setText(String.valueOf(unpaidList.size()));
        return headerView;
    }
}
