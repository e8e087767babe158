/*
 * Lists repayment records for one id taken from the intent. initView sets up an adapter that shows
 * each record's update date, time and amount. initData then fetches the records through ApiClient
 * with a cache key built from that id, and fills the adapter when the result arrives.
 */
package com.dranevex.stdmobile.activity.repay;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.RepayRecordBean;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.text.SimpleDateFormat;
import java.util.List;

public class RepayRecordActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        titleBar.setTitleName("还款记录");
        titleBar.bindBackActionWithName(this,"还款记录");

        setPageName("还款记录");
        recyclerView.init(new BaseQuickAdapter<RepayRecordBean,BaseViewHolder>(R.layout.repay_record_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, RepayRecordBean item) {
                bindItem(helper,item);
            }
            protected void bindItem(BaseViewHolder holder, RepayRecordBean item) {
                // Splits the update time into a "yyyy-MM-dd" date text and an "HH:mm:ss" time
                // text, both in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
                String date = format.format(item.getUpdated());
                holder.setText(R.id.tv_repay_time,format1.format(item.getUpdated()));
                holder.setText(R.id.tv_repay_date,date);

                // Cents are cast to double before dividing, so 12345 shows "123.45" instead of a
                // truncated integer.
                holder.setText(R.id.tv_repay_amount,""+((double) item.getAmountCents()/100));
            }

        }).addItemDecoration(new ListSpaceDecoration(2));
    }

    @Override
    public void initData() {

        // The id is read under this exact key, so the starter must use the same spelling.
        String repayRecordId = getIntent().getStringExtra("BUNDLE_REPAY_RECOTD_HUMANID");
        loadRecords(repayRecordId);
    }

    private void loadRecords(String humanId) {

        // bindToLifecycle ties the request to this activity's lifecycle.
        rx.Observable observable =
                ApiClient.getInstance().createService(ApiService.class).getRepayHistories(humanId).compose(bindToLifecycle());

        // Results are cached per repay record id.
        ApiClient.getInstance().requestWithCache(
                observable,
                new ProgressSubscriber<List<RepayRecordBean>>(
                        this
                ) {
                    @Override
                    public void onNext(List<RepayRecordBean> repayRecordBeen) {
                        // A null result leaves the list unchanged.
                        if (repayRecordBeen != null) {
                            recyclerView.getAdapter().setNewData(repayRecordBeen);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Keeps the base subscriber's error handling and also prints the stack
                        // trace.
                        super.onError(ex);
                        ex.printStackTrace();
                    }
                },
                "REPAY_RECORD_" + humanId,
                true,
                true
        );

    }
}
