/*
 * Lists one kind of money-return withdrawal history in pages of eight, with the kind chosen by an
 * integer code in the arguments. getBundle turns the code into a history type name. initUI wires
 * the title bar and a paging recycler list and sets the tracked page name, and initData starts
 * loading. Each page request goes from the recycler's load-more callback through buildQueryParams
 * to the presenter, which replies through showWithdrawHistory or showError. A page with no rows
 * installs an empty view that loads promotions.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.MoneyReturnWithdrawHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.presenter.MoneyReturnWithdrawHistoryPresenter;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.PromotionView;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyReturnWithdrawHistoryFragment extends PageTrackingFragment<MoneyReturnWithdrawHistoryPresenter>
        implements StdMobileContracts.MoneyReturnWithdrawHistoryView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;

    /**
     * Holds the promotion area of the latest empty view and is replaced each time an empty page
     * arrives.
     */
    private LinearLayout emptySection;

    private String historyType = "";
    /**
     * A position in this list is a code: 0 gives CASH_WITHDRAW_HISTORY, 1 gives
     * MGM_WITHDRAW_HISTORY and 2 gives IND_WITHDRAW_HISTORY.
     */
    private final static List<String> historyTypes = Arrays.asList(
            "CASH_WITHDRAW_HISTORY",
            "MGM_WITHDRAW_HISTORY",
            "IND_WITHDRAW_HISTORY");
    private Bundle args;

    public static CoreBaseFragment newInstance(int historyType) {
        CoreBaseFragment<MoneyReturnWithdrawHistoryPresenter> fragment = new MoneyReturnWithdrawHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("code", historyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_title_list_layout;
    }

    /**
     * A code outside 0 to 2 makes List.get throw IndexOutOfBoundsException. A missing code reads
     * as 0, which selects the cash history.
     */
    @Override
    public void getBundle(Bundle bundle) {
        args = bundle;
        historyType = historyTypes.get(args.getInt("code"));
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        setupTitleBar();
        setupRecyclerView();
        requestHistory();
    }

    /**
     * The first page is requested through the recycler's load-more entry point, so it takes the
     * same path as later pages.
     */
    @Override
    public void initData() {
        recyclerView.onLoadMoreRequested();
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    /**
     * A null bean, a null result or an empty result installs the no-record view with promotions.
     * After that, a non-null bean's result is appended to the adapter even when it is empty.
     */
    @Override
    public void showWithdrawHistory(MoneyReturnWithdrawHistoryBean moneyReturnWithdrawHistoryBean) {
        if (moneyReturnWithdrawHistoryBean == null
                || moneyReturnWithdrawHistoryBean.getResult() == null
                || moneyReturnWithdrawHistoryBean.getResult().size() == 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.no_record_view, recyclerView, false);
            emptySection = (LinearLayout) emptyView.findViewById(R.id.promotion_section);
            recyclerView.setEmptyView(emptyView);
            new PromotionView(emptySection, getActivity(), this).loadPromotions();
        }
        if (moneyReturnWithdrawHistoryBean != null) {
            recyclerView.getAdapter().addData(moneyReturnWithdrawHistoryBean.getResult());
        }
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(getActivity(), e.message);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setupTitleBar() {
        titleBar.setTitleName("提现历史");
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(v -> getActivity().onBackPressed());
    }

    private void setupRecyclerView() {
        // The 8 passed to openLoadMore and the itemsPerPage value in buildQueryParams must stay
        // equal, because both describe the same page size.
        recyclerView.init(new BaseQuickAdapter(R.layout.money_return_withdraw_history_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, Object o) {
                convertItem(helper, (MoneyReturnWithdrawHistoryBean.ResultBean) o);
            }

            // The amount goes through MoneyUtils.formatCents, and then the yuan string resource is
            // appended to it.
            protected void convertItem(BaseViewHolder helper, MoneyReturnWithdrawHistoryBean.ResultBean bean) {
                helper.setText(R.id.column_2, bean.getDesc());
                helper.setText(R.id.column_1, bean.getDate());
                helper.setText(R.id.amount_yuan, MoneyUtils.formatCents(bean.getAmount())
                        + getString(R.string.yuan));
            }
        }
        ).openLoadMore(8, page -> {
            mPresenter.getMoneyReturnWithdrawHistory(buildQueryParams(page));
        })
                .setLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.dot_loading, recyclerView, false))
                .setNotLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.end_loading, recyclerView, false));
        recyclerView.getAdapter().setDuration(0);
    }

    /**
     * For code 1 and page 2, this yields field=MGM_WITHDRAW_HISTORY, itemsPerPage=8 and page=2.
     */
    private Map<String, String> buildQueryParams(int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("field", historyType);
        parameters.put("itemsPerPage", String.valueOf(8));
        parameters.put("page", String.valueOf(page));
        return parameters;
    }

    /**
     * Each of codes 0 to 2 gets its own tracked page name; any other code leaves the page name
     * unset.
     */
    private void requestHistory() {
        switch (args.getInt("code")) {
            case 0:
                setPageName("activityWithdrawHistory");
                break;
            case 1:
                setPageName("mgmWithdrawHistory");
                break;
            case 2:
                setPageName("partnerWithdrawHistory");
                break;
        }
    }
}
