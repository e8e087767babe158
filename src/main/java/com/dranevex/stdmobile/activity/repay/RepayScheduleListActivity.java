/*
 * Lists a loan's repayment installments, which the launching screen passes as a serializable list
 * under the extra REPAY_SCHEDULE_LIST. initView reads that list and installs an adapter whose rows
 * show the due date, paid or overdue status, total, interest and any extra charge. initData reads
 * the same extra again and hands it to that adapter, so it relies on initView having run first.
 * Amounts are shown divided by 100.0.
 */
package com.dranevex.stdmobile.activity.repay;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 还款计划列表
 */
public class RepayScheduleListActivity extends PageTrackActivity {

    @BindView(R.id.recyclerView)
    CoreRecyclerView recyclerView;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    List<LoanHistoryBean.SchedulersBean> schedulers = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("还款计划");
        titleBar.bindBackActionWithName(this, "还款计划");
        setPageName("还款计划");

        // Unchecked cast. getExtras() returns null when no extras were sent, so this screen must
        // always be started with the list.
        schedulers = (List<LoanHistoryBean.SchedulersBean>) getIntent().getExtras().getSerializable("REPAY_SCHEDULE_LIST");
        recyclerView.init(new BaseQuickAdapter(R.layout.repay_schedule_itme_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindScheduleItem(baseViewHolder, (LoanHistoryBean.SchedulersBean) o);
            }

            protected void bindScheduleItem(BaseViewHolder baseViewHolder, LoanHistoryBean.SchedulersBean o) {
                // getDueDate is used as epoch milliseconds. The MM-dd pattern keeps only the month
                // and day, for example 03-15.
                Date dueDate = new Date(o.getDueDate());
                baseViewHolder.setText(R.id.tv_deadline, new SimpleDateFormat("MM-dd").format(dueDate));
                // A fully repaid row shows the current-status label. An unpaid row shows the
                // overdue label only once its due time is before now, and shows neither label
                // while still due.
                if (o.getTotal() == o.getRepaidTotal()) {
                    baseViewHolder.setVisible(R.id.tv_current_status, true);
                    baseViewHolder.setVisible(R.id.tv_overdue_status, false);
                } else if (o.getTotal() > o.getRepaidTotal()) {
                    if (o.getDueDate() < new Date().getTime()) {
                        baseViewHolder.setVisible(R.id.tv_current_status, false);
                        baseViewHolder.setVisible(R.id.tv_overdue_status, true);
                    } else {
                        baseViewHolder.setVisible(R.id.tv_current_status, false);
                        baseViewHolder.setVisible(R.id.tv_overdue_status, false);
                    }
                }
                // This is a plain double-to-string conversion, so 12345 shows as 123.45 but 10000
                // shows as 100.0.
                baseViewHolder.setText(R.id.tv_total, o.getTotal() / 100.0 + "");
                baseViewHolder.setText(R.id.tv_interest, o.getInterest() / 100.0 + "");

                // Any part of total beyond principal plus interest is shown as a plus-prefixed
                // charge. For example, total 10500, principal 10000 and interest 300 shows +2.0;
                // otherwise the view is made invisible.
                if (o.getTotal() > o.getPrincipal() + o.getInterest()) {
                    baseViewHolder.setText(R.id.tv_overdue, "+" + (o.getTotal() - o.getPrincipal() - o.getInterest()) / 100.0 + "");
                    baseViewHolder.setVisible(R.id.tv_overdue, View.VISIBLE);
                } else {
                    baseViewHolder.setVisible(R.id.tv_overdue, View.INVISIBLE);
                }

            }
        }).addItemDecoration(new ListSpaceDecoration(2));

    }

    @Override
    public void initData() {
        schedulers = (List<LoanHistoryBean.SchedulersBean>) getIntent().getExtras().getSerializable("REPAY_SCHEDULE_LIST");
        // Fills the adapter with the list from the extras, and notifyDataSetChanged then redraws
        // the rows.
        recyclerView.getAdapter().setNewData(schedulers);
        recyclerView.getAdapter().notifyDataSetChanged();
    }


}
