/*
 * Shows the loans that fall due on one repayment date. The screen reads a schedule entry from the
 * intent, fills a header with the amount due and any overdue amount, and then asks the presenter
 * for repayment details on each loan item. Each request carries its item's index. The replies are
 * stored by that index in a list sized in advance, and the list goes to the adapter only once
 * every request has answered, so rows appear together and in schedule order. Tapping a row's repay
 * button opens one of four screens, chosen by repaying or appointment status, fund type and the
 * trust-and-split flag.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.GoToPCUIBean;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DateUtils;
import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.presenter.RepayDetailPresenter;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.RepayHeaderView;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款详情：展示同一还款日下的各笔借款
 */
public class RepayDetailActivity extends PageTrackActivity<RepayDetailPresenter> implements StdMobileContracts.RepaymentDetailSimpleView {

    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    /**
     * Loan items of the selected due date. Their indices are the positions sent to the presenter
     * and handed back to showRepaymentDetailSimple.
     */
    private List<LoanDetailsBean.ScheduleItemsBean.ItemsBean> scheduleItems;
    /**
     * The schedule entry taken from the intent. The header, the adapter's button rule and the
     * click listener all read its due date.
     */
    private LoanDetailsBean.ScheduleItemsBean scheduleBean;
    private RepayHeaderView headerView;
    /**
     * Holds one slot per entry of scheduleItems, at the same index. A slot stays null until that
     * item's detail reply arrives.
     */
    private List<LoanItemBeanWrapperBean> wrapperItems;
    /**
     * Counts the detail replies received. When it reaches the number of slots, the list is
     * published and the counter goes back to zero.
     */
    private int callbackCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The starter must put a ScheduleItemsBean under REPAY_DETAIL_BUNDLE, as RepayHomeActivity
        // does when a schedule row is tapped.
        Bundle bundle = getIntent().getExtras();
        scheduleBean = (LoanDetailsBean.ScheduleItemsBean) bundle.getSerializable("REPAY_DETAIL_BUNDLE");
        scheduleItems = scheduleBean.getItems();

        // initItemList has to run before any reply comes in, because showRepaymentDetailSimple
        // uses set(pos) and that needs the slot to exist. createHeader has to come before
        // bindHeader and before recyclerView.init, since both use headerView.
        initItemList();
        createHeader();
        bindHeader();

        titleBar.setTitleName("还款详情");
        titleBar.bindBackAction(this);
        setPageName("repayDetails");

        // The header becomes the adapter's header view, and the 10dp gap between rows is converted
        // to pixels for this screen.
        recyclerView.init(itemAdapter)
                .addOnItemClickListener(itemClickListener)
                .addHeaderView(headerView)
                .addItemDecoration(new ListSpaceDecoration(DimenUtils.dpToPx(10,this),true));
    }

    @Override
    public void initData() {
        // Sends one request per item, with the unpaid amount as a string. For example, total 52000
        // minus repaidTotal 12000 gives "40000". The loop index i comes back as pos in the reply.
        for(int i=0;i<scheduleItems.size();i++) {
            LoanDetailsBean.ScheduleItemsBean.ItemsBean item = scheduleItems.get(i);
            long total = item.getTotal();
            long repaidTotal = item.getRepaidTotal();
            mPresenter.getRepaymentDetail(item.getHumanId(),"DESTINE",String.valueOf(total - repaidTotal),i);
        }
    }

    /**
     * Filling the list with nulls lets replies land by index in any order. ArrayList.set throws
     * when the index is not below size.
     */
    private void initItemList(){
        wrapperItems = new ArrayList<>();
        for (int i = 0; i < scheduleItems.size(); i++) {
            wrapperItems.add(null);
        }
    }

    private View createHeader() {
        // The view is inflated against recyclerView for layout params but not attached, because
        // the adapter attaches it as a header.
        headerView = (RepayHeaderView) LayoutInflater.from(this).inflate(R.layout.repay_list_header,recyclerView,false);
        return headerView;
    }

    private void bindHeader() {
        if(headerView != null && scheduleBean != null) {
            headerView.setTvTitle(scheduleBean.getDueDate() + "应还款");
            // Principal and interest are in cents and are shown in yuan through /100.0. For
            // example, 100000 + 1500 gives "1015.0".
            headerView.setTvNeedRepay("" + (scheduleBean.getPrincipal()
                    + scheduleBean.getInterest()) / 100.0);

            // The overdue line is shown only when the schedule is flagged overdue, and it is
            // removed from layout otherwise.
            if (scheduleBean.isIsOverdue()) {
                headerView.setTvNeedOverdue("" + scheduleBean.getOverdue() / 100.0);
                headerView.setTvNeedOverdueVisibility(View.VISIBLE);
            } else {
                headerView.setTvNeedOverdueVisibility(View.GONE);
            }
        }
        // 隐藏头部左侧区域
        if(headerView != null) {
            // The header's left area is always hidden here. On RepayHomeActivity the same area
            // opens the prepay screen.
            headerView.setViewLeftVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException exception) {
        ToastUtils2.showToast(this, exception.message);
    }

    @Override
    public void showRepaymentDetailSimple(RepaymentDetailBean bean, int pos) {
        // pos indexes scheduleItems and wrapperItems in parallel, so the reply is joined to the
        // item that was requested at that index.
        LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean = scheduleItems.get(pos);
        LoanItemBeanWrapperBean wrapper = new LoanItemBeanWrapperBean(itemsBean, bean.isIsRepaying(),
                bean.isIsTrustAndSplit(), bean.getFundType(), bean.getAppointmentStatus(),
                bean.getAheadPenalty(),bean.getOverdueAmount());
        wrapperItems.set(pos,wrapper);
        // Example: with three items and replies for positions 2, 0 and 1, the count goes 1, 2, 3.
        // At 3 the full ordered list goes to the adapter.
        callbackCount++;
        if(callbackCount == wrapperItems.size()){
            callbackCount = 0;
            recyclerView.getAdapter().setNewData(wrapperItems);
        }
    }

    /**
     * Created with the activity instance, so it already exists when initView passes it to
     * recyclerView.init.
     */
    private BaseQuickAdapter<LoanItemBeanWrapperBean, BaseViewHolder> itemAdapter =
            new BaseQuickAdapter<LoanItemBeanWrapperBean, BaseViewHolder>(R.layout.repay_detail_item_view) {
                @Override
                protected void convert(BaseViewHolder helper, LoanItemBeanWrapperBean wrapperBean) {
                    bindItem(helper, wrapperBean);
                }

                protected void bindItem(BaseViewHolder helper, LoanItemBeanWrapperBean wrapperBean) {
                    LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean = wrapperBean.getItemsBean();
                    helper.setText(R.id.tv_stage, "第" + itemsBean.getPeriods() + "期");
                    helper.setText(R.id.tv_total_stage, "共" + itemsBean.getTotalPeriods() + "期");
                    helper.setText(R.id.tv_withdraw_date, itemsBean.getStartTime() + "日借");
                    // Unpaid amount equals principal plus interest minus repaid principal and
                    // repaid interest, in cents. For example, 50000 + 800 - 20000 - 300 = 30500,
                    // shown as "305.0".
                    helper.setText(R.id.tv_total,
                            "" + (itemsBean.getPrincipal() + itemsBean.getInterest() - itemsBean.getRepaidPrincipal()
                                    - itemsBean.getRepaidInterest()) / 100.0);

                    // 代扣信息：银行名(卡号后四位)
                    if (itemsBean.isIsWithhold()) {
                        helper.setVisible(R.id.tv_withhold_status, View.VISIBLE);
                        helper.setVisible(R.id.tv_withhold, View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append(itemsBean.getBankName());
                        builder.append("(");
                        String cardNumber = itemsBean.getCardNumber();
                        // Only numbers longer than four characters add their last four digits. An
                        // empty or short number leaves the text as bank name followed by "()".
                        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 4) {
                            builder.append(cardNumber.substring(cardNumber.length() - 4));
                        }
                        helper.setText(R.id.tv_withhold, builder.append(")").toString());
                    } else {
                        helper.setVisible(R.id.tv_withhold_status, View.GONE);
                        helper.setVisible(R.id.tv_withhold, View.GONE);
                    }

                    // The overdue tag and the "+amount" text appear only when the overdue cents
                    // are positive. For example, 2550 shows "+25.5".
                    if (itemsBean.getOverdueAmountCents() > 0) {
                        helper.setVisible(R.id.tv_overdue_status, View.VISIBLE);
                        helper.setVisible(R.id.tv_plus_overdue, View.VISIBLE);
                        helper.setText(R.id.tv_plus_overdue, "+" + itemsBean.getOverdueAmountCents() / 100.0);
                    } else {
                        helper.setVisible(R.id.tv_overdue_status, View.GONE);
                        helper.setVisible(R.id.tv_plus_overdue, View.GONE);
                    }

                    // Registering the child click is what routes taps on repay_now to
                    // onItemChildClick.
                    helper.addOnClickListener(R.id.repay_now);
                    // Java groups this as !canRepay || (periods > 1 && due date in future). The
                    // button is hidden when the item cannot be repaid, or when it is not the first
                    // period and is not yet due. A first-period item that can be repaid always
                    // shows the button.
                    if (!itemsBean.isCanRepay() || itemsBean.getPeriods() > 1
                            && DateUtils.isFutureDate(scheduleBean.getDueDate())) {
                        helper.setVisible(R.id.split_line, View.GONE);
                        helper.setVisible(R.id.repay_now, View.GONE);
                    } else {
                        helper.setVisible(R.id.split_line, View.VISIBLE);
                        helper.setVisible(R.id.repay_now, View.VISIBLE);
                    }
                }
            };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        // Row taps do nothing on this screen. Only the repay button is handled, in
        // onItemChildClick.
        @Override
        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);

            LoanItemBeanWrapperBean itemBean = (LoanItemBeanWrapperBean) adapter.getItem(position);

            switch (view.getId()) {
                case R.id.repay_now:
                    AnalyticsHelper.trackEvent(RepayDetailActivity.this,"click","repayHand",null,getPageName());
                    //判断是不是已经申请了。
                    if(itemBean.isRepaying() || !TextUtils.isEmpty(itemBean.getAppointmentStatus())) {
                        // Once a repayment is under way or any appointment status is set, every
                        // tap goes to the confirmation screen, and the return skips all other
                        // routes.
                        Intent intent = new Intent(RepayDetailActivity.this, RepaymentConfirmingMessageActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // Loans with fund type ENTERPRISE cannot be repaid here. They get the message
                    // screen, built from string resources.
                    if ("ENTERPRISE".equals(itemBean.getFundType())) {
                        Intent intent = new Intent(RepayDetailActivity.this, GoToPCMessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("go_to_pc_message", new GoToPCUIBean(
                                getString(R.string.repay_not_supported),
                                getString(R.string.upload_document_as_new_policy),
                                -1, getString(R.string.please_login_pc),
                                getString(R.string.official_website_url),
                                getString(R.string.repay_in_my_loan),
                                null));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if(itemBean.isTrustAndSplit()) {
                        // Trust-and-split loans go to RepaymentTrustActivity with the same
                        // "DESTINE" type used for the detail requests. This is the only branch
                        // that finishes this screen.
                        Intent intent = new Intent(RepayDetailActivity.this, RepaymentTrustActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REPAY_ITEM_INFO", itemBean);
                        bundle.putString("repaymentType", "DESTINE");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REPAY_ITEM_INFO", itemBean);
                        // This marks the period as current when DateUtils places the due date in
                        // the last month, or when the item is the first period. RepayHomeActivity
                        // uses the same rule for its current tag.
                        bundle.putBoolean("is_current_period",
                                (DateUtils.isInLastMonth(scheduleBean.getDueDate())
                                        || itemBean.getItemsBean().getPeriods() == 1)
                        );
                        startActivity(RepayStageActivity.class,bundle);
                    }
                    break;
            }
        }
    };
}
