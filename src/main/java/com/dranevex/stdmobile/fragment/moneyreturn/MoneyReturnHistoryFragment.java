/*
 * Lists the history records of one money return type, passed in through newInstance under "code".
 * getBundle maps the type to the "field" query value, and initUI picks a header layout and one of
 * three row adapters. setupRecyclerView registers a load-more callback that asks the presenter for
 * a page built by buildQueryParams. Type 0 pages are requested with getPromotionRewardHistory,
 * while types 1 and 2 use getMoneyReturnHistory. The two show methods append results, or swap in a
 * no-record view filled with promotions when a page is empty.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.MoneyReturnHistoryBean;
import com.dranevex.stdmobile.bean.PromotionRewardHistoryBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.presenter.MoneyReturnHistoryPresenter;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.PromotionView;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyReturnHistoryFragment extends PageTrackingFragment<MoneyReturnHistoryPresenter> implements StdMobileContracts.MoneyReturnHistoryView
{

    private Bundle arguments;
    // 0: activity reward, 1: personal recommendation (mgm), 2: channel partner; also the index into historyTypes
    private int historyType;
    /**
     * Indexed by historyType, and the chosen entry is sent as "field"; for example, type 2 sends
     * "IND_REBATE_HISTORY".
     */
    private static final List<String> historyTypes = Arrays.asList("CASH_HISTORY", "MGM_REBATE_HISTORY", "IND_REBATE_HISTORY");
    private String sortField = "";

    /**
     * Inflated in initUI but added to the list only once a non-empty page arrives.
     */
    private LinearLayout headerView;
    private BaseQuickAdapter adapter;
    /**
     * The promotion area inside the no-record view. It is assigned just before showEmptyView,
     * which builds on it.
     */
    private LinearLayout emptySection;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;

    /**
     * Stores the type under "code", which getBundle reads back.
     */
    public static CoreBaseFragment newInstance(int type)
    {
        MoneyReturnHistoryFragment fragment = new MoneyReturnHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_money_return_history;
    }

    @Override
    public void getBundle(Bundle bundle)
    {
        this.arguments = bundle;
        historyType = this.arguments.getInt("code");
        // List.get throws for a type outside 0 to 2, so only those three codes get past this
        // point.
        sortField = historyTypes.get(historyType);
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState)
    {
        // Types 0 and 2 share one header layout, and type 0 overwrites three of its column labels.
        // Type 1 has its own header to match its five-column rows.
        switch (historyType)
        {
            case 0:
                headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.money_return_history_header_view, recyclerView, false);
                ((TextView)headerView.findViewById(R.id.column_2)).setText(getString(R.string.promotion_type));
                ((TextView)headerView.findViewById(R.id.column_3)).setText(getString(R.string.reward_amount));
                ((TextView)headerView.findViewById(R.id.column_4)).setText(getString(R.string.is_withdrawn));
                adapter = new PromotionHistoryAdapter(R.layout.money_return_history_list_item_view);
                setPageName("activityHistory");
                break;
            case 1:
                headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.money_return_mgm_history_header_view, recyclerView, false);
                adapter = new MgmHistoryAdapter(R.layout.money_return_mgm_history_list_item_view);
                setPageName("mgmHistory");
                break;
            case 2:
                headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.money_return_history_header_view, recyclerView, false);
                adapter = new PartnerHistoryAdapter(R.layout.money_return_history_list_item_view);
                setPageName("partnerHistory");
                break;
        }
        // This runs after the switch because setupRecyclerView hands the adapter chosen there to
        // the list.
        setupTitleBar();
        setupRecyclerView();
    }

    @Override
    public void initData()
    {
        // Starts the first request through the load-more callback registered in setupRecyclerView,
        // instead of calling the presenter directly.
        recyclerView.onLoadMoreRequested();
    }

    @Override
    public void showMoneyReturnHistory(MoneyReturnHistoryBean bean)
    {
        // A null bean or an empty result counts as no records. The list gets a no-record view, and
        // promotions are loaded into it.
        if(bean == null || bean.getResult().size() == 0)
        {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.no_record_view, recyclerView, false);
            // emptySection must be set before showEmptyView, which builds its PromotionView on it.
            emptySection = (LinearLayout)v.findViewById(R.id.promotion_section);
            recyclerView.setEmptyView(v);
            showEmptyView();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        else
        {
            // The header is added once, with the first non-empty page, so an empty list never
            // shows column titles.
            if(recyclerView.getAdapter().getHeaderLayoutCount() == 0)
            {
                recyclerView.addHeaderView(headerView);
            }
            // Appends instead of replacing, so successive pages add up in the list.
            recyclerView.getAdapter().addData(bean.getResult());
        }
    }

    @Override
    public void showPromotionRewardHistory(PromotionRewardHistoryBean bean)
    {
        // Same handling as showMoneyReturnHistory, for the type 0 promotion reward records.
        if(bean == null || bean.getResult().size() == 0)
        {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.no_record_view, recyclerView, false);
            emptySection = (LinearLayout)v.findViewById(R.id.promotion_section);
            recyclerView.setEmptyView(v);
            showEmptyView();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        else
        {
            if(recyclerView.getAdapter().getHeaderLayoutCount() == 0)
            {
                recyclerView.addHeaderView(headerView);
            }
            recyclerView.getAdapter().addData(bean.getResult());
        }
    }

    @Override
    public void showError(ApiException exception)
    {
        ToastUtils2.show(getActivity(), exception.message);
    }

    @Override
    public CoreBaseView getBaseView()
    {
        return this;
    }

    @Override
    public Context getContext()
    {
        return getActivity();
    }

    private void setupTitleBar()
    {
        // Every history type gets the same title.
        titleBar.setTitleName("\u8fd4\u4f63\u5386\u53f2");
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(clickView -> getActivity().onBackPressed());
    }

    private void setupRecyclerView()
    {
        // Chains the adapter, the loading and end footers, and the load-more callback. The
        // callback receives the page number and builds its query from it.
        recyclerView.init(adapter)
                .setLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.dot_loading, recyclerView, false))
                .setNotLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.end_loading, recyclerView, false))
        .openLoadMore(Integer.MAX_VALUE, currentPage ->
        {
            // Type 0 has its own presenter call and bean, and types 1 and 2 share the other one.
            if(historyType == 0)
            {
                mPresenter.getPromotionRewardHistory(buildQueryParams(currentPage));
            }
            else
            {
                mPresenter.getMoneyReturnHistory(buildQueryParams(currentPage));
            }
        });
        recyclerView.setDuration(0);
    }

    private void showEmptyView()
    {
        PromotionView promotionView = new PromotionView(emptySection, getActivity(), this);
        promotionView.loadPromotions();
    }


    /**
     * Every request asks for Integer.MAX_VALUE items, so one page can hold the whole history. For
     * example, type 1 on page 1 sends field=MGM_REBATE_HISTORY, itemsPerPage=2147483647, page=1.
     */
    private Map<String, String> buildQueryParams(int currentPage)
    {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("field", sortField);
        queryParams.put("itemsPerPage", String.valueOf(Integer.MAX_VALUE));
        queryParams.put("page", String.valueOf(currentPage));
        return queryParams;
    }

    /**
     * An inner, non-static adapter, so convert can reach the fragment's resources. It fills four
     * columns for type 2 records.
     */
    public class PartnerHistoryAdapter extends BaseQuickAdapter<MoneyReturnHistoryBean.ResultBean, BaseViewHolder>
    {
        public PartnerHistoryAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoneyReturnHistoryBean.ResultBean item)
        {
            helper.setText(R.id.column_1, item.getDate());
            helper.setText(R.id.column_2, String.valueOf(item.getNum()));
            // Amounts are formatted by MoneyUtils and followed by the yuan string resource.
            helper.setText(R.id.column_3, MoneyUtils.formatMoney(item.getUnitPrice()) + getResources().getString(R.string.yuan));
            helper.setText(R.id.column_4, MoneyUtils.formatMoney(item.getAmountSum()) + getResources().getString(R.string.yuan));
            // Rows alternate by adapter position parity: odd positions are white and even ones
            // light gray.
            if(helper.getAdapterPosition() % 2 == 1)
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.white));
            }
            else
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.light_gray_ss));
            }
        }
    }

    /**
     * Five-column rows for type 1 records, with a bonus-type label placed before the count.
     */
    public class MgmHistoryAdapter extends BaseQuickAdapter<MoneyReturnHistoryBean.ResultBean, BaseViewHolder>
    {

        public MgmHistoryAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoneyReturnHistoryBean.ResultBean item)
        {
            helper.setText(R.id.column_1, item.getDate());
            // Putting the constant first makes equals null-safe, so a null or any other bonus type
            // gets the second label.
            if("INCOME".equals(item.getBonusType()))
            {
                helper.setText(R.id.column_2, "\u6709\u6548\u8fdb\u4ef6");
            }
            else
            {
                helper.setText(R.id.column_2, "\u63d0\u6b3e\u8fd4\u4f63");
            }
            helper.setText(R.id.column_3, String.valueOf(item.getNum()));
            helper.setText(R.id.column_4, MoneyUtils.formatMoney(item.getUnitPrice()) + getResources().getString(R.string.yuan));
            helper.setText(R.id.column_5, MoneyUtils.formatMoney(item.getAmountSum()) + getResources().getString(R.string.yuan));

            if(helper.getAdapterPosition() % 2 == 1)
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.white));
            }
            else
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.light_gray_ss));
            }
        }
    }

    /**
     * Rows for type 0, built from PromotionRewardHistoryBean records, not MoneyReturnHistoryBean.
     */
    public class PromotionHistoryAdapter extends BaseQuickAdapter<PromotionRewardHistoryBean.ResultBean, BaseViewHolder>
    {
        public PromotionHistoryAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PromotionRewardHistoryBean.ResultBean item)
        {
            helper.setText(R.id.column_1, item.getCreateDate());
            helper.setText(R.id.column_2, String.valueOf(item.getActivityName()));
            helper.setText(R.id.column_3, MoneyUtils.formatMoney(item.getAmountCents()) + getResources().getString(R.string.yuan));
            // The withdrawn flag picks one of two fixed labels for the last column.
            if(item.isIsWithDrawed())
            {
                helper.setText(R.id.column_4, "\u5df2\u63d0\u73b0");
            }
            else
            {
                helper.setText(R.id.column_4, "\u672a\u63d0\u73b0");
            }

            if(helper.getAdapterPosition() % 2 == 1)
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.white));
            }
            else
            {
                helper.setBackgroundColor(R.id.item_view, getResources().getColor(R.color.light_gray_ss));
            }
        }
    }

}
