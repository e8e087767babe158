/*
 * Lists the user's past loans. The list comes from the intent under BUNDLE_REPAY_HISTORY_RIGHT and
 * feeds a CoreRecyclerView whose adapter renders each LoanHistoryBean's amount, settled status and
 * start date. Tapping an item opens LoanDetailActivity with that bean under LOAN_HISTORY_BUNDLE.
 * initData reads recyclerView.getAdapter(), so it relies on the adapter that initView installs.
 */
package com.dranevex.stdmobile.activity.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.withdraw.LoanDetailActivity;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoanHistoryActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;
    private List<LoanHistoryBean> historyList = null;



    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        titleBar.setTitleName("历史借款");
        titleBar.bindBackActionWithName(this,"历史借款");
        setPageName("历史借款");


        recyclerView.init(new BaseQuickAdapter<LoanHistoryBean, BaseViewHolder>(R.layout.loan_history_item_view) {

            @Override
            protected void convert(BaseViewHolder helper, LoanHistoryBean item) {
                bindHistoryItem(helper,item);
            }


            protected void bindHistoryItem(BaseViewHolder helper, LoanHistoryBean item){
                // The amount is held in cents and divided by 100.00 into a double before string
                // concatenation; for example, 150000 cents displays as 1500.0.
                helper.setText(R.id.tv_loan_amount,""+ item.getAmountCents()/100.00);
                // Zero remaining periods counts as settled and shows 已结清 in grey. Any other value
                // shows 还款中 in orange.
                if (item.getLeftPeriods() == 0) {
                    helper.setText(R.id.tv_loan_status, "已结清");
                    helper.setTextColor(R.id.tv_loan_status, 0xFF494949);
                } else {
                    helper.setText(R.id.tv_loan_status, "还款中");
                    helper.setTextColor(R.id.tv_loan_status, 0xFFF37C21);
                }

                // The start time is parsed as yyyy-MM-dd HH:mm:ss and redisplayed as year, month
                // and day in Chinese form. A string that fails to parse only prints the stack
                // trace and leaves tv_loan_date unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    Date date = sdf.parse(item.getStartTime());
                    String dateString = sdf2.format(date);
                    helper.setText(R.id.tv_loan_date, dateString);//放款日期
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }).addItemDecoration(new ListSpaceDecoration(2)).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is fetched from the adapter by the clicked position and passed whole to
                // the detail screen.
                final LoanHistoryBean loanHistoryBean = (LoanHistoryBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LOAN_HISTORY_BUNDLE",loanHistoryBean);
                startActivity(LoanDetailActivity.class,bundle);
            }
        });

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra. A missing extra yields null, which is handed to
        // setNewData as is.
        historyList = (List<LoanHistoryBean>) intent.getSerializableExtra("BUNDLE_REPAY_HISTORY_RIGHT");
        recyclerView.getAdapter().setNewData(historyList);
        // Forces a full redraw after the new data is installed.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

}
