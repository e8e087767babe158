package com.dranevex.stdmobile.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.bean.WithdrawContractBean;
import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.LoanDetailPresenter;
import com.dranevex.stdmobile.util.DownloadCompleteReceiver;
import com.dranevex.stdmobile.util.PdfOpener;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.zalneren.hawk.Hawk;

import java.io.File;
import java.util.List;

/**
 * 我的合同：用户全部借款的合同（不带借款 id 请求）。点击打开已下载的 PDF，没有则下载，
 * 下载完成后 DownloadCompleteReceiver 按地址存入 Hawk 并打开。
 */
public class ContractActivity extends PageTrackActivity<LoanDetailPresenter> implements StdMobileContracts.ContractListView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private CoreRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("我的合同");
        titleBar.bindBackAction(this);
        setPageName("我的合同");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.init(new BaseQuickAdapter<WithdrawContractBean, BaseViewHolder>(R.layout.withhold_contract_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, WithdrawContractBean item) {
                helper.setText(R.id.tv_contract_name, item.getFileName());
            }
        }).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                openContract((WithdrawContractBean) adapter.getData().get(position));
            }
        }).setEmptyView(LayoutInflater.from(this).inflate(R.layout.no_record_view, recyclerView, false));
    }

    @Override
    public void initData() {
        mPresenter.getContracts(null);
    }

    @Override
    public void showContracts(List<WithdrawContractBean> list) {
        recyclerView.getAdapter().setNewData(list);
    }

    @Override
    public void showRepaymentDetail(RepaymentDetailBean bean) {
    }

    private void openContract(WithdrawContractBean contract) {
        String url = contract.getFileUrl();
        File file = Hawk.get(url, null);
        if (file != null) {
            PdfOpener.openPdf(this, file);
            return;
        }
        ToastUtils2.show(this, "正在下载 " + contract.getFileName());
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerConfig.getInstance().resolve(url)));
        request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS,
                "shangtongdai_contract" + System.currentTimeMillis() + ".pdf");
        request.setTitle(contract.getFileName());
        long downloadId = downloadManager.enqueue(request);
        registerReceiver(new DownloadCompleteReceiver(downloadId, url), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void showError(ApiException e) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
