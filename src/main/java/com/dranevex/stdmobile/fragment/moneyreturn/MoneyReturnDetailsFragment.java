/*
 * Shows one money return account, chosen by the type held in moneyReturnType. getBundle stores the
 * type. initUI then uses it for the title, the page name and the recommendation message, and
 * initData asks the presenter for the matching amounts, which come back through showRewardAmount.
 * The debit card is fetched again on every resume and drawn by showAddedDebitCard. Its bean is
 * kept in debitCard so the add and change buttons can pass it on to the next activity. A two-row
 * list opens the withdraw history or the return history, and both are built with the same type.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.moneyreturn.AddDebitCardActivity;
import com.dranevex.stdmobile.activity.moneyreturn.MoneyReturnRuleActivity;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.MoneyReturnAmountBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.presenter.MoneyReturnDetailsPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.Arrays;
import java.util.List;

public class MoneyReturnDetailsFragment extends PageTrackingFragment<MoneyReturnDetailsPresenter> implements StdMobileContracts.RewardAmountView
{
    // 0: activity reward, 1: personal recommendation (mgm), 2: channel partner
    private int moneyReturnType = -1;
    /**
     * Row order fixes navigation. The click listener in setupRecyclerView opens the return history
     * for row 1 and the withdraw history for every other row.
     */
    private static final List<String> tabTitles = Arrays.asList("\u63d0\u73b0\u5386\u53f2", "\u8fd4\u4f63\u5386\u53f2");
    private Bundle bundle;

    /**
     * Holds the last card returned by the presenter. It stays null until one arrives and is passed
     * as-is, possibly null, to whichever card activity the buttons open.
     */
    private AddedDebitCardBean debitCard;
    /**
     * Holds the last non-null amounts given to showRewardAmount.
     */
    private MoneyReturnAmountBean amount;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.personal_recommend_message)
    TextView personalRecommendMessage;
    @BindView(R.id.account_balance)
    TextView accountBalance;
    @BindView(R.id.earning_this_month)
    TextView earningThisMonth;
    @BindView(R.id.earning_total)
    TextView earningTotal;
    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;
    @BindView(R.id.add_debit_card)
    TextView addDebitCard;
    @BindView(R.id.bankName)
    TextView bankName;
    @BindView(R.id.cardNumberSuffix)
    TextView cardNumberSuffix;
    @BindView(R.id.added_card_section)
    LinearLayout addedCardSection;
    @BindView(R.id.change_debit_card)
    TextView changeDebitCard;

    /**
     * Attaches bundle as the arguments only when it is non-null. MoneyReturnHomeFragment supplies
     * one with the type under "money_return".
     */
    public static CoreBaseFragment newInstance(Bundle bundle)
    {
        MoneyReturnDetailsFragment fragment = new MoneyReturnDetailsFragment();
        if(bundle != null)
        {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_money_return_details;
    }

    @Override
    public void getBundle(Bundle bundle)
    {
        this.bundle = bundle;
        // Bundle.getInt returns 0 when the key is missing, so a bundle without "money_return"
        // selects type 0 instead of leaving -1.
        moneyReturnType = this.bundle.getInt("money_return");
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState)
    {
        // Both setup steps read moneyReturnType, so getBundle must already have run.
        setupTitleBar();
        setupRecyclerView();

        // Only type 1 shows the extra message. A type outside 0 to 2 gets no page name here.
        if(moneyReturnType == 1)
        {
            personalRecommendMessage.setVisibility(View.VISIBLE);
            setPageName("mgm");
        }
        else if(moneyReturnType == 0)
        {
            setPageName("activityReward");
        }
        else if(moneyReturnType == 2)
        {
            setPageName("partner");
        }

        // Add and change share one listener, and trackClick tells them apart by view id.
        addDebitCard.setOnClickListener(addCardClickListener);
        changeDebitCard.setOnClickListener(addCardClickListener);
        // The underlined label is an HTML string resource rendered through Html.fromHtml.
        changeDebitCard.setText(Html.fromHtml(getResources().getString(R.string.change_underline)));
    }

    @Override
    public void initData()
    {
        // There is no default case, so a type outside 0 to 2 requests no amounts and the amount
        // fields are never set by this code.
        switch (moneyReturnType)
        {
            case 0:
                mPresenter.getActivityRewardAmount();
                break;
            case 1:
                mPresenter.getMGMAmount();
                break;
            case 2:
                mPresenter.getChannelAmount();
                break;
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The card is fetched on every resume, not once in initData, so a card added or changed in
        // the activity opened by addCardClickListener appears when the user returns.
        mPresenter.getAddedDebitCard();
    }

    @Override
    public void showAddedDebitCard(AddedDebitCardBean bean)
    {
        // A null bean means there is no card, so the add button takes the place of the card
        // section.
        if(bean == null)
        {
            addedCardSection.setVisibility(View.GONE);
            addDebitCard.setVisibility(View.VISIBLE);
        }
        else
        {
            this.debitCard = bean;
            bankName.setText(debitCard.getDisplayName());
            String cardNumber = debitCard.getCardNumber();
            // Shows the last four characters; for example, "12345678" gives "5678". A number
            // shorter than four characters makes substring throw.
            cardNumberSuffix.setText(cardNumber.substring(cardNumber.length() - 4));
            addDebitCard.setVisibility(View.GONE);
            addedCardSection.setVisibility(View.VISIBLE);
            addDebitCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRewardAmount(MoneyReturnAmountBean bean)
    {
        // A null bean is ignored, and the figures already on screen stay.
        if(bean != null)
        {
            amount = bean;
            accountBalance.setText(MoneyUtils.formatMoney(bean.getBalanceTotal()));
            earningThisMonth.setText(MoneyUtils.formatMoney(bean.getIncomeCurMonth()));
            earningTotal.setText(MoneyUtils.formatMoney(bean.getIncomeTotal()));
        }
    }

    /**
     * Errors are not shown, and every field keeps what it last displayed.
     */
    @Override
    public void showError(ApiException exception)
    {
    }

    @Override
    public CoreBaseView getBaseView()
    {
        return this;
    }

    /**
     * The presenter-facing context is the host activity. Fragment.getActivity returns null while
     * the fragment is detached.
     */
    @Override
    public Context getContext()
    {
        return getActivity();
    }

    private void setupTitleBar()
    {
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(clickView -> getActivity().onBackPressed());
        // The title follows the same type codes. Both -1 and any other unknown value fall to the
        // default title.
        switch (moneyReturnType)
        {
            case 0:
                titleBar.setTitleName("\u6d3b\u52a8\u5956\u52b1");
                break;
            case 1:
                titleBar.setTitleName("\u4e2a\u4eba\u63a8\u8350\u8fd4\u4f63");
                break;
            case 2:
                titleBar.setTitleName("\u4e2a\u4eba\u6e20\u9053\u8fd4\u4f63");
                break;
            default:
                titleBar.setTitleName("\u5956\u52b1/\u8fd4\u4f63");
        }
    }

    private void setupRecyclerView()
    {
        recyclerView.init(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_text_image_item_view, tabTitles) {

            @Override
            protected void convert(BaseViewHolder helper, String item)
            {
                helper.setText(R.id.item_text, item);
            }
        }).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
            {
                // Row 1 opens the return history, and any other row opens the withdraw history.
                // Both receive the current type as their only argument.
                if(position == 1)
                {
                    MoneyReturnDetailsFragment.this.open(MoneyReturnHistoryFragment.newInstance(moneyReturnType));
                }
                else
                {
                    MoneyReturnDetailsFragment.this.open(MoneyReturnWithdrawHistoryFragment.newInstance(moneyReturnType));
                }
            }
        });
        recyclerView.setDuration(0);
    }

    /**
     * This field lambda reads moneyReturnType and debitCard at click time, so it sees the card
     * loaded after initUI attached it.
     */
    private View.OnClickListener addCardClickListener = view -> {
        Intent intent;
        // Types 1 and 2 go through MoneyReturnRuleActivity and also pass the type under
        // "money_return_type". Every other type opens AddDebitCardActivity directly, and both put
        // the card under "money_return".
        if(moneyReturnType == 1 || moneyReturnType == 2)
        {
            intent = new Intent(getActivity(), MoneyReturnRuleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("money_return", debitCard);
            bundle.putInt("money_return_type", moneyReturnType);
            intent.putExtras(bundle);
        }
        else
        {
            intent = new Intent(getActivity(), AddDebitCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("money_return", debitCard);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Sets the enter and exit animations for this transition. It has to follow startActivity
        // to apply to it.
        getActivity().overridePendingTransition(R.anim.next_in, R.anim.quit_out);
        trackClick(view);
    };

    /**
     * The event name is the button part followed by the type part; for example, the change button
     * on type 1 gives "changeDebitCardMgm". An unknown type or view leaves its part empty.
     */
    private void trackClick(View view)
    {
        String pageName = "";
        switch (moneyReturnType)
        {
            case 2:
                pageName = "Partner";
                break;
            case 0:
                pageName = "Activity";
                break;
            case 1:
                pageName = "Mgm";
                break;
        }
        String clickPagerName = "";

        if(view.getId() == addDebitCard.getId())
        {
            clickPagerName = "addDebitCard";
        }
        else if(view.getId() == changeDebitCard.getId())
        {
            clickPagerName = "changeDebitCard";
        }
        // The page name set in initUI is sent with the event, so the same button is told apart per
        // type.
        AnalyticsHelper.trackEvent(getActivity(), "click", clickPagerName + pageName, null, getPageName());
    }
}
