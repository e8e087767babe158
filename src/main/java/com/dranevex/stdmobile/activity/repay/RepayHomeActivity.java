/*
 * Repayment home screen, refreshed on every resume with loan details and loan history from the
 * presenter. showLoanDetails lists the due-date schedules under a header with the total left, or
 * shows an empty view when there are none. showLoanHistory counts the loans with periods left and
 * hides the history button when there is no history. The last history list received is shared by
 * the title-bar history link and the header's left area, and each passes it on as an extra.
 * Tapping a schedule opens RepayDetailActivity for that due date.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.DateUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.presenter.RepayPresenter;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.RepayHeaderView;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//还款首页
public class RepayHomeActivity extends PageTrackActivity<RepayPresenter> implements StdMobileContracts.LoanDetailsView {

    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    /**
     * Replaced by the list inside each details response, so it can become null after a load.
     */
    private List<LoanDetailsBean.ScheduleItemsBean> scheduleItems = new ArrayList<>();
    private LoanDetailsBean loanDetails;
    /**
     * Dismissed in onPause if it is showing, so it does not stay up over a hidden screen.
     */
    private android.support.v7.app.AlertDialog dialog;
    private LinearLayout emptyView;
    private RepayHeaderView headerView;
    /**
     * Null until the first history reply. It is passed on as it stands when the history or prepay
     * screen opens.
     */
    private List<LoanHistoryBean> loanHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Inflated without being attached. It is added as a header only while there are schedules
        // to show.
        headerView = (RepayHeaderView) LayoutInflater.from(this).inflate(R.layout.repay_list_header, recyclerView, false);

        titleBar.setTitleName("还款");
        titleBar.bindBackAction(this);
        titleBar.setRightName("历史借款");
        setPageName("repay");
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the history held at tap time, cast to Serializable so it fits in the
                // bundle.
                bundle.putSerializable("BUNDLE_REPAY_HISTORY_RIGHT", (Serializable) loanHistory);
                startActivity(LoanHistoryActivity.class, bundle);
                AnalyticsHelper.trackEvent(RepayHomeActivity.this, "click",
                        "loanHistory", null, getPageName());
            }
        });

        // Shown in place of the list when the details hold no schedules.
        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_repayment_empty, recyclerView, false);

        recyclerView.init(scheduleAdapter)
                .addItemDecoration(new ListSpaceDecoration(2))
                .addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LoanDetailsBean.ScheduleItemsBean itemBean = (LoanDetailsBean.ScheduleItemsBean) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        // RepayDetailActivity reads the schedule back under this key in initView.
                        bundle.putSerializable("REPAY_DETAIL_BUNDLE", itemBean);

                        startActivity(RepayDetailActivity.class, bundle);
                    }
                });
        // The header's left area opens the prepay screen with the same history list as the
        // title-bar link.
        headerView.findViewById(R.id.view_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_REPAY_HISTORY_RIGHT", (Serializable) loanHistory);
                AnalyticsHelper.trackEvent(RepayHomeActivity.this, "click",
                        "prepay", null, getPageName());
                startActivity(PayInAdvanceActivity.class, bundle);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads both on every resume, so returning from a repay screen shows fresh figures. The
        // two replies are handled independently.
        mPresenter.getLoanDetails();
        mPresenter.getLoanHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void showLoanDetails(LoanDetailsBean loanDetailsBean) {
        // A null response is ignored and the list already shown stays.
        if (loanDetailsBean == null) return;

        this.loanDetails = loanDetailsBean;
        scheduleItems = loanDetails.getScheduleItems();

        //显示列表
        if (scheduleItems != null && scheduleItems.size() != 0) {
            // showLoanDetails runs after every resume, so the header is added only when absent.
            // Otherwise copies would pile up.
            if(recyclerView.getAdapter().getHeaderLayoutCount() == 0) {
                recyclerView.addHeaderView(headerView);
            }
            recyclerView.getAdapter().setNewData(scheduleItems);
        } else {
            // With no schedules, the header is removed and the empty view takes its place.
            recyclerView.removeAllHeaderView();
            recyclerView.getAdapter().setNewData(scheduleItems);
            recyclerView.setEmptyView(emptyView);
        }
        recyclerView.getAdapter().notifyDataSetChanged();

        // Total left, in cents, shown in yuan. For example, 253000 gives "2530.0". It is set even
        // when the header is detached.
        headerView.setTvNeedRepay("" + loanDetails.getTotalLeft() / 100.0);
    }

    @Override
    public void showLoanHistory(List<LoanHistoryBean> loanHistoryBeen) {
        loanHistory = loanHistoryBeen;
        int i,activeLoans;
        // Counts the loans that still have periods left.
        for(i = 0,activeLoans=0; loanHistoryBeen != null && i< loanHistoryBeen.size(); i++) {
            // Example: left periods of 3, 0 and 2 give an active count of 2.
            if(loanHistoryBeen.get(i).getLeftPeriods() > 0) activeLoans++;
        }
        if(headerView != null) {
            headerView.setTvLeftTimes("" + activeLoans);
        }
        // A null or empty history hides the title-bar history button.
        if(loanHistory == null || loanHistory.size() == 0) {
            titleBar.setRightBtnVisible(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException exception) {
        // A null exception is ignored instead of showing a toast.
        if (exception == null) return;
        ToastUtils2.showToast(RepayHomeActivity.this, exception.message);
    }

    private BaseQuickAdapter<LoanDetailsBean.ScheduleItemsBean, BaseViewHolder> scheduleAdapter =
            new BaseQuickAdapter<LoanDetailsBean.ScheduleItemsBean, BaseViewHolder>(R.layout.repay_item_view) {
                @Override
                protected void convert(BaseViewHolder helper, LoanDetailsBean.ScheduleItemsBean itemBean) {
                    bindItem(helper,itemBean);
                }
                protected void bindItem(BaseViewHolder helper, LoanDetailsBean.ScheduleItemsBean itemBean) {
                    helper.setText(R.id.tv_deadline, itemBean.getDueDate());
                    // Schedule total is principal plus interest in cents. For example, 120000 +
                    // 3000 shows "1230.0", and the interest label shows "30.0".
                    helper.setText(R.id.tv_total, "" + (itemBean.getInterest() + itemBean.getPrincipal()) / 100.0);
                    helper.setText(R.id.tv_interest, "含息费" + itemBean.getInterest() / 100.0);

                    // This is the same current-period rule as is_current_period in
                    // RepayDetailActivity: due in the last month, or holding any first-period
                    // item.
                    if (DateUtils.isInLastMonth(itemBean.getDueDate()) || hasFirstPeriod(itemBean)) {
                        helper.setVisible(R.id.tv_current_status, View.VISIBLE);
                    } else {
                        helper.setVisible(R.id.tv_current_status, View.GONE);
                    }
                    //是否逾期
                    if (itemBean.isIsOverdue()) {
                        helper.setVisible(R.id.tv_overdue_status, View.VISIBLE);
                        helper.setVisible(R.id.tv_overdue, View.VISIBLE);
                        helper.setText(R.id.tv_overdue, "+" + itemBean.getOverdue() / 100.0);
                    } else {
                        helper.setVisible(R.id.tv_overdue_status, View.GONE);
                        // The text is cleared because recycled rows would otherwise keep an
                        // earlier overdue amount. INVISIBLE keeps the view's space, unlike the
                        // GONE status tag.
                        helper.setText(R.id.tv_overdue, "");
                        helper.setVisible(R.id.tv_overdue, View.INVISIBLE);
                    }
                }

                // Returns true at the first item with periods == 1. An empty item list gives
                // false.
                private boolean hasFirstPeriod(LoanDetailsBean.ScheduleItemsBean scheduleItemsBean) {
                    for (LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean : scheduleItemsBean.getItems()) {
                        if (itemsBean.getPeriods() == 1) return true;
                    }
                    return false;
                }
            };
}
