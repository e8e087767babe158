/*
 * Shows one loan, passed in the intent as a LoanHistoryBean, and lets the user act on it. initData
 * fills the screen from that bean and asks the presenter for the loan's contracts and an
 * AHEAD_TOTAL repayment detail. The presenter answers through showContracts and
 * showRepaymentDetail, which store contracts and loanWrapper. onClick reads that shared state. The
 * repay button does nothing until loanWrapper exists. The contract button opens a popup whose rows
 * either open a cached PDF or start a DownloadManager download.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalneren.hawk.Hawk;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.repay.RepayInfoHistoryWrapperActivity;
import com.dranevex.stdmobile.activity.repay.RepayRecordActivity;
import com.dranevex.stdmobile.activity.repay.RepayScheduleListActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentConfirmingMessageActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentTrustActivity;
import com.dranevex.stdmobile.bean.GoToPCUIBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.LoanHistoryBeanWrapperBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.bean.WithdrawContractBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.LoanDetailPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DownloadCompleteReceiver;
import com.dranevex.stdmobile.util.LoanItemConverter;
import com.dranevex.stdmobile.util.PdfOpener;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description: 借款详情页面
 */

public class LoanDetailActivity extends PageTrackActivity<LoanDetailPresenter> implements View.OnClickListener,
        StdMobileContracts.ContractListView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.view_finish_repay_title)
    LinearLayout viewFinishRepayTitle;
    @BindView(R.id.tv_left_period)
    TextView tvLeftPeriod;

    @BindView(R.id.view_need_repay_title)
    LinearLayout viewNeedRepayTitle;

    @BindView(R.id.tv_repay_now)
    TextView tvRepayNow;
    @BindView(R.id.tv_used_amount)
    TextView tvUsedAmount;

    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_withholdAmount)
    TextView tvWithholdAmount;
    @BindView(R.id.tv_repay_method)
    TextView tvRepayMethod;
    @BindView(R.id.tv_repay_way)
    TextView tvRepayWay;
    @BindView(R.id.tv_withhold_date)
    TextView tvWithHoldDate;
    @BindView(R.id.tv_withhold_contract)
    TextView tvWithHoldContract;
    @BindView(R.id.tv_repay_amount)
    TextView tvRepayAmount;

    @BindView(R.id.tv_repayInterest)
    TextView tvRepayInterest;

    @BindView(R.id.tv_repay_record)
    TextView tvRepayRecord;

    /**
     * Built by showRepaymentDetail from loanHistory and the presenter's reply. It is null until
     * that reply arrives, and the repay branch of onClick waits for it.
     */
    private LoanHistoryBeanWrapperBean loanWrapper;
    /**
     * Read from the LOAN_HISTORY_BUNDLE extra in initData before either request is sent, so the
     * presenter replies and the click handlers can read it.
     */
    private LoanHistoryBean loanHistory;
    /**
     * Replaced with a new popup on each contract click.
     */
    private CommonListPopup contractDialog;
    /**
     * Holds the list from the last showContracts call and is null before that call.
     */
    private List<WithdrawContractBean> contracts;


    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackActionWithName(this, "借款详情");
        titleBar.setTitleName("借款详情");
        // This page name is passed to every AnalyticsHelper.trackEvent call below through
        // getPageName().
        setPageName("loanDetails");
    }

    @Override
    public void initData() {
        loanHistory = (LoanHistoryBean) getIntent().getExtras().getSerializable("LOAN_HISTORY_BUNDLE");
        // Both requests are keyed on the loan's humanId. The detail request uses type AHEAD_TOTAL
        // with the total left as its amount string, the same type that is later sent to
        // RepaymentTrustActivity.
        mPresenter.getContracts(loanHistory.getHumanId());
        mPresenter.getRepaymentDetail(loanHistory.getHumanId(), "AHEAD_TOTAL",
                String.valueOf(loanHistory.getTotalLeft()));


        // When any period remains, the owed header and the repay button are shown and the button
        // gets its listener. With zero or fewer periods, the finished header shows instead and the
        // button never gets a listener.
        if (loanHistory.getLeftPeriods() > 0) {//未还清
            viewNeedRepayTitle.setVisibility(View.VISIBLE);
            tvRepayNow.setVisibility(View.VISIBLE);
            viewFinishRepayTitle.setVisibility(View.GONE);
            // Dividing by the double 100.000 produces a decimal string. For example, a total left
            // of 123456 displays as 1234.56, and 50000 displays as 500.0.
            tvUsedAmount.setText(loanHistory.getTotalLeft() / 100.000 + "");
            tvLeftPeriod.setText("剩余" + loanHistory.getLeftPeriods() + "期未还清");
            tvRepayNow.setOnClickListener(this);
        } else {
            viewNeedRepayTitle.setVisibility(View.GONE);
            viewFinishRepayTitle.setVisibility(View.VISIBLE);
            tvRepayNow.setVisibility(View.GONE);
        }
        // These three listeners are set for every loan, whether it is paid off or not.
        tvSchedule.setOnClickListener(this);
        tvWithHoldContract.setOnClickListener(this);
        tvRepayRecord.setOnClickListener(this);
        // Uses the same divide-by-100.000 conversion as the used amount, with a unit suffix
        // appended.
        tvWithholdAmount.setText(loanHistory.getAmountCents() / 100.000 + "元");
        tvRepayMethod.setText(loanHistory.getProductType());
        if (loanHistory.isIsWithhold()) {
            tvRepayWay.setText("代扣");
        } else {
            tvRepayWay.setText("手动还款");
        }
        // timestampFormat parses both timestamps and dateFormat formats both. Only the date part is
        // kept, giving "start至end". If either time fails to parse, the range is never set.
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String start = dateFormat.format(timestampFormat.parse(loanHistory.getStartTime()));
            String end = dateFormat.format(timestampFormat.parse(loanHistory.getEndTime()));
            tvWithHoldDate.setText(start + "至" + end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Sums the repaid principal and interest over every schedule entry. A null list leaves
        // both totals at 0, which shows as 0.0. For example, entries repaying 10000 and 20050
        // principal give 30050, displayed as 300.5.
        List<LoanHistoryBean.SchedulersBean> schedulersBeans = loanHistory.getSchedulers();
        long totalPrimcy = 0;
        long totalInterest = 0;
        if (schedulersBeans != null) {
            for (int i = 0; i < schedulersBeans.size(); i++) {
                totalPrimcy += schedulersBeans.get(i).getRepaidPrincipal();
                totalInterest += schedulersBeans.get(i).getRepaidInterest();
            }
        }
        tvRepayAmount.setText(totalPrimcy / 100.000 + "");
        tvRepayInterest.setText(totalInterest / 100.000 + "");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException ex) {
        // Presenter errors surface only as a short toast of the exception message.
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the clicked view's id, and only the views given this listener in
        // initData reach here.
        if (v.getId() == R.id.tv_schedule) {
            Bundle mBundle = new Bundle();
            // The cast requires the list returned by getSchedulers to be Serializable; otherwise
            // it throws ClassCastException.
            mBundle.putSerializable("REPAY_SCHEDULE_LIST",
                    (Serializable) loanHistory.getSchedulers());
            AnalyticsHelper.trackEvent(this, "click", "readRepayDetail", null,
                    getPageName());
            startActivity(RepayScheduleListActivity.class, mBundle);
        } else if (v.getId() == R.id.tv_repay_now) {

            // Before showRepaymentDetail has run, there is no fund type or repaying state to
            // decide with. The tap is ignored and no settleEarly event is tracked.
            if (loanWrapper == null) {
                return;
            }
            // Fund type is checked first, so an ENTERPRISE loan goes to the PC message page even
            // when it is repaying or split.
            if ("ENTERPRISE".equals(loanWrapper.getFundType())) {
                // 如果是对公，跳转到提示去电脑端操作的页面
                Intent mIntent = new Intent(this, GoToPCMessageActivity.class);
                Bundle bundle = new Bundle();
                GoToPCUIBean pcBean = new GoToPCUIBean(
                        getString(R.string.repay_not_supported),
                        getString(R.string.upload_document_as_new_policy),
                        -1,
                        getString(R.string.please_login_pc),
                        getString(R.string.official_website_url),
                        getString(R.string.repay_in_my_loan),
                null);
                bundle.putSerializable("go_to_pc_message", pcBean);
                mIntent.putExtras(bundle);

                startActivity(mIntent);
            } else {
                // A non-empty appointment status is treated like repaying. Either state only opens
                // the confirming message page, and no repayment page is started.
                if (loanWrapper.isRepaying() || (!TextUtils.isEmpty(loanWrapper.getAppointmentStatus()))) {
                    //预约还款中状态 或者 是还款中状态
                    Intent mIntent = new Intent(LoanDetailActivity.this, RepaymentConfirmingMessageActivity.class);
                    startActivity(mIntent);
                } else {
                    //既不在还款中，也没有预约还款
                    if (loanWrapper.isSplit()) {
                        //如果是分期的
                        LoanItemBeanWrapperBean loanItem = LoanItemConverter.toLoanItem(loanWrapper);
                        Intent mIntent = new Intent(LoanDetailActivity.this, RepaymentTrustActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REPAY_ITEM_INFO", loanItem);
                        bundle.putString("repaymentType", "AHEAD_TOTAL");
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    } else {
                        //如果不是分期，那么进行还款
                        Bundle bundle = new Bundle();
                        // Unlike the split path, the wrapper itself goes under BUNDLE_HISTORY,
                        // with pay_in_advance set to true.
                        bundle.putSerializable("BUNDLE_HISTORY", loanWrapper);
                        bundle.putBoolean("pay_in_advance", true);
                        startActivity(RepayInfoHistoryWrapperActivity.class, bundle);
                    }
                }

            }
            // Tracked after whichever page was launched above, but never when loanWrapper was
            // still null.
            AnalyticsHelper.trackEvent(this, "click", "settleEarly", null,
                    getPageName());


        } else if (v.getId() == R.id.tv_withhold_contract) {
            // Opens the popup over whatever showContracts last stored.
            showContractDialog(contracts);
            AnalyticsHelper.trackEvent(this, "click", "viewContracts",
                    null, getPageName());
        } else if (v.getId() == R.id.tv_repay_record) {
            Bundle bundle = new Bundle();
            // The record page receives only the loan's humanId, the same key used for both
            // presenter requests.
            bundle.putString("BUNDLE_REPAY_RECOTD_HUMANID", loanHistory.getHumanId());
            startActivity(RepayRecordActivity.class, bundle);
            AnalyticsHelper.trackEvent(this, "click", "viewRepayRecords", null,
                    getPageName());

        }

    }

    @Override
    public void showContracts(List<WithdrawContractBean> contracts) {
        // An empty list turns the contract row into plain black text and makes it unclickable. A
        // non-empty list leaves the row as initData set it up.
        this.contracts = contracts;
        if (this.contracts.size() == 0) {
            tvWithHoldContract.setText(R.string.stamping_contract);
            tvWithHoldContract.setTextColor(getResources().getColor(R.color.black));
            tvWithHoldContract.setClickable(false);

        }
    }

    @Override
    public void showRepaymentDetail(RepaymentDetailBean repaymentDetailBean) {
        // Combines the loan from the intent with six values from the reply. Once this is set, the
        // next tap on the repay button acts instead of returning early.
        loanWrapper = new LoanHistoryBeanWrapperBean(loanHistory, repaymentDetailBean.isIsRepaying(), repaymentDetailBean.isIsTrustAndSplit(), repaymentDetailBean.getFundType(), repaymentDetailBean.getAppointmentStatus(), repaymentDetailBean.getAheadPenalty(), repaymentDetailBean.getOverdueAmount());


    }

    private void showContractDialog(List<WithdrawContractBean> beans) {
        // A new popup is built on each call over the given list, and every popup shares the single
        // contractAdapter field.
        contractDialog = new CommonListPopup<WithdrawContractBean>(this)
                .setAdapterData(beans, contractAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row is read from the adapter's own data, so the position matches the
                        // row that was tapped.
                        WithdrawContractBean chosen = (WithdrawContractBean) adapter.getData().get(position);
                        chosen.getFileUrl().split("/");

                        String url = chosen.getFileUrl();

                        // The file URL is the Hawk key. A stored File opens directly, while a miss
                        // shows a toast and starts a download.
                        File file = Hawk.get(url, null);
                        if (file != null) {
                            PdfOpener.openPdf(LoanDetailActivity.this, file);
                        } else {
                            // 下载
                            Toast.makeText(LoanDetailActivity.this, "正在下载 " + chosen.getFileName(), Toast.LENGTH_LONG).show();
                            downloadContract(chosen, url);
                        }
                    }
                });

        contractDialog.setTitle("贷款合同");
        contractDialog.showAtBottom(this);
    }

    /**
     * Protected hook called from contractAdapter's convert, so a subclass can change the row text
     * by overriding it.
     */
    protected void bindContractItem(BaseViewHolder helper, WithdrawContractBean item) {
        helper.setText(R.id.tv_contract_name, item.getFileName());
    }

    /**
     * Created once with the activity and reused by every popup; each row uses the
     * withhold_contract_item_view layout.
     */
    private BaseQuickAdapter<WithdrawContractBean, BaseViewHolder> contractAdapter =
            new BaseQuickAdapter<WithdrawContractBean, BaseViewHolder>(R.layout.withhold_contract_item_view) {
                @Override
                protected void convert(BaseViewHolder helper, WithdrawContractBean item) {
                    bindContractItem(helper, item);
                }
            };

    /**
     * 下载合同
     */
    private void downloadContract(WithdrawContractBean chosen, String url) {
        // A null contract starts nothing.
        if (chosen != null) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(chosen.getFileUrl()));
            // Adding the current time to the name keeps repeated downloads of the same contract
            // from sharing a file name in the app's external Downloads directory.
            request.setDestinationInExternalFilesDir(this.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS,
                    "shangtongdai_contract" + System.currentTimeMillis() + ".pdf");
            request.setTitle(chosen.getFileName());
            // A new receiver is registered for every download-complete broadcast. It is given this
            // queue id and the same url used as the Hawk key above.
            long enqueue = downloadManager.enqueue(request);
            // 监听下载完成
            registerReceiver(new DownloadCompleteReceiver(enqueue, url), new IntentFilter(DownloadManager
                    .ACTION_DOWNLOAD_COMPLETE));
        }
    }


}
