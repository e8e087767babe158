/*
 * Previews a loan's month-by-month repayment plan. initData runs loadExtras, then
 * buildScheduleByType, then setupRecyclerView. That order matters: the builders read the product,
 * amount and due day set by loadExtras, and the adapter receives scheduleItems only after a
 * builder has filled it. Amounts stay in loanAmount's unit and are shown divided by 100.
 * Percentage rates from the product are divided by 100 before use. Both equal-installment builders
 * use computeFirstPeriodDays to prorate the first period.
 */
package com.dranevex.stdmobile.activity.repay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentScheduleItemBean;
import com.dranevex.stdmobile.util.DateUtils;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.view.BottomDividerDecoration;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepaymentScheduleActivity extends PageTrackActivity {

    @BindView(R.id.recyclerView)
    CoreRecyclerView recyclerView;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.first_larger_warning)
    TextView firstLargerWarning;

    /**
     * Exactly one builder fills this list before it goes to the adapter. It stays empty when the
     * product type matches no case.
     */
    private List<RepaymentScheduleItemBean> scheduleItems = new ArrayList<>();
    private int loanAmount;
    /**
     * The day of the month chosen for repayment. A missing extra reads as 0, which loadExtras
     * replaces with today's day of the month, so on the 17th an unset value becomes 17.
     */
    private int selectedDueDate;
    private LoanProductWrapperBean loanProduct;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repayment_schedule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("还款计划表");
        titleBar.bindBackAction(this);
        setPageName("withdrawRepayPlanPage");
    }

    @Override
    public void initData() {
        loadExtras();
        buildScheduleByType();
        setupRecyclerView();
    }


    private void setupRecyclerView() {
        recyclerView.init(new BaseQuickAdapter(R.layout.repayment_schedule_item_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindItem(baseViewHolder, (RepaymentScheduleItemBean) o);
            }

            protected void bindItem(BaseViewHolder baseViewHolder, RepaymentScheduleItemBean o) {
                baseViewHolder.setText(R.id.issue, String.valueOf(o.getIssueNumber()));
                baseViewHolder.setText(R.id.total, MoneyUtils.formatMoney(o.getRepayTotal() / 100.0));
                baseViewHolder.setText(R.id.principal, MoneyUtils.formatMoney(o.getRepayPrincipal() / 100.0));
                baseViewHolder.setText(R.id.interest, MoneyUtils.formatMoney(o.getRepayInterest() / 100.0));
                baseViewHolder.setText(R.id.left_principal, MoneyUtils.formatMoney(o.getLeftPrincipal() / 100.0));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Alternates row backgrounds by position: even positions are white and odd
                // positions light gray.
                if (position % 2 == 0) {
                    holder.setBackgroundRes(R.id.container, R.color.white);
                } else {
                    holder.setBackgroundRes(R.id.container, R.color.light_gray_ss);
                }
            }
        }).addItemDecoration(new BottomDividerDecoration(this, R.color.light_gray_s))
                .getAdapter().setNewData(scheduleItems);
    }

    private void loadExtras() {
        loanProduct = (LoanProductWrapperBean) getIntent().getExtras().getSerializable("selected_product");
        loanAmount = getIntent().getExtras().getInt("loan_amount");
        selectedDueDate = getIntent().getExtras().getInt("selected_due_date");
        selectedDueDate = selectedDueDate == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : selectedDueDate;
    }

    private void buildScheduleByType() {
        String productType = loanProduct.getProductsBean().getProductType();
        int months = loanProduct.getProductsBean().getMonths();
        // A switch on a String throws NullPointerException when the product type is null. An
        // unmatched type builds nothing.
        switch (productType) {
            case "INTEREST_FIRST":
                buildInterestFirstSchedule(months);
                break;
            case "AVERAGE_CAPITAL_PLUS_INTEREST":
                buildAverageCapitalPlusInterestSchedule(months);
                firstLargerWarning.setVisibility(View.VISIBLE);
                break;
            case "AVERAGE_CAPITAL_PLUS_INTEREST_2":
                buildAverageCapitalPlusInterest2Schedule(months);
                firstLargerWarning.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Interest only each period, with the whole principal added in the last. E.g. 1000000 at rate
     * 0.015 gives 15000.0 per period, and 1015000.0 at the end (cents, as the other plans).
     */
    private void buildInterestFirstSchedule(int months) {
        double rate = loanProduct.getProductsBean().getMonthlyComprehensiveCost() / 100.0;
        for (int i = 1; i <= months; i++) {
            // Periods before the last pay only interest, so principal is 0 and the remaining
            // principal stays the full loan. The bean gets period, total, principal, interest and
            // remaining principal, in that order.
            if (i < months) {
                double interest = (loanAmount * 1.0) * rate;
                scheduleItems.add(new RepaymentScheduleItemBean(i, interest, 0, interest, loanAmount * 1.0));
            } else {
                // Unlike the equal-installment plans, nothing here is rounded, so fractional
                // amounts reach the display.
                double interest = rate * (loanAmount * 1.0);
                double principal = loanAmount * 1.0;
                scheduleItems.add(new RepaymentScheduleItemBean(i, principal + interest, principal, interest, 0));
            }
        }
    }

    /**
     * Builds equal installments at the combined rate r (interest plus fee), with each total equal
     * to P*r*(1+r)^n/((1+r)^n-1), rounded. For example, P 1000000 with 0.5 plus 0.5 percent (r
     * 0.01) over 12 months gives 88848.79, rounded to 88849.
     */
    private void buildAverageCapitalPlusInterestSchedule(int months) {
        double principal = loanAmount * 1.0;
        double interest_rate = loanProduct.getProductsBean().getInterestRate() / 100.0;
        double fee_rate = loanProduct.getProductsBean().getFeeRate() / 100.0;

        double principal_left = principal;
        for (int i = 1; i <= months; i++) {
            // 服务费和利息都按照周期乘以利率计算，包含服务费，分摊在利息中
            double repay_total = Math.round(principal * (interest_rate + fee_rate) * Math.pow(1 + interest_rate + fee_rate, months)
                    / (Math.pow((1 + interest_rate + fee_rate), months) - 1));
            // Interest is charged on the remaining principal, and the fee takes the rest of the
            // rounded combined charge. With 1000000 left, each is 5000, so principal is 88849 -
            // 10000 = 78849.
            double repay_interest = Math.round(principal_left * interest_rate);
            double repay_fee = Math.round(principal_left * (interest_rate + fee_rate) - repay_interest);
            double repay_principal = repay_total - repay_interest - repay_fee;
            double repay_interest_cost = repay_interest + repay_fee;

            if (i == 1) {   //首期另算利息
                double between_days = computeFirstPeriodDays();
                double monthly_days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                // Only the interest-and-fee part is scaled, by the first period's days over the
                // length of the current month. For example, 45 days in a 30-day month turns 10000
                // into 15000, making the first total 93849.
                repay_interest_cost = Math.round(1.0 * between_days / monthly_days * (repay_interest_cost));
                repay_total = repay_interest_cost + repay_principal + 0;
            }

            // 更新本金余额
            principal_left = principal_left - repay_principal;

            // Rounding leaves a remainder after the last regular step. Folding it into the final
            // principal and total brings the remaining principal to exactly 0.
            if (i == months && principal_left != 0) {   //最后一期算法，补齐尾差
                repay_total += principal_left;
                repay_principal += principal_left;
                principal_left = 0;
            }

            scheduleItems.add(new RepaymentScheduleItemBean(i, repay_total, repay_principal, repay_interest_cost, principal_left));
        }
    }

    /**
     * The total is fixed at P*(1/n + the monthly comprehensive rate), rounded. For example,
     * 1000000 over 12 months at 2 percent gives 103333.
     */
    private void buildAverageCapitalPlusInterest2Schedule(int months) {
        double principal = loanAmount * 1.0;
        double rate = loanProduct.getProductsBean().getMonthlyComprehensiveCost() / 100.0;
        double interest_rate = loanProduct.getProductsBean().getInterestRate() / 100.0;
        double fee_rate = loanProduct.getProductsBean().getFeeRate() / 100.0;
        double tooltip_rate = 1.0 / months;

        double principal_left = principal;
        for (int i = 1; i <= months; i++) {
            double repay_total = Math.round(principal * (tooltip_rate + rate));
            double repay_interest = Math.round(principal_left * interest_rate);
            // up/down is the annuity payment on interest_rate alone, rounded half-up to two
            // decimals. The fee is whatever part of the fixed total exceeds that payment. At 1
            // percent: annuity 88848.79, fee 14484.21, first interest 10000, principal 78848.79.
            double up = principal * interest_rate * Math.pow(1 + interest_rate, months);
            double down = Math.pow(1 + interest_rate, months) - 1;
            double repay_fee = repay_total - Math.floor(up / down * 100 + 0.5) / 100;
            double repay_principal = repay_total - repay_interest - repay_fee;
            // From here on, repay_interest holds interest plus fee. That combined value is what
            // the first-period scaling uses and what the interest column shows.
            repay_interest = repay_interest + repay_fee;
            if (i == 1) {   //首期另算利息
                double between_days = computeFirstPeriodDays();
                double monthly_days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                repay_interest = Math.round(1.0 * between_days / monthly_days * (repay_interest));
                repay_total = repay_interest + repay_principal + 0;
            }

            // 更新本金余额
            principal_left = principal_left - repay_principal;

            // The fee is not rounded to a whole number, so the remainder folded in here can be
            // fractional.
            if (i == months && principal_left != 0) {   //最后一期算法，补齐尾差
                repay_total += principal_left;
                repay_principal += principal_left;
                principal_left = 0;
            }

            scheduleItems.add(new RepaymentScheduleItemBean(i, repay_total, repay_principal, repay_interest, principal_left));
        }
    }


    /**
     * Counts the days from now to the first due date using DateUtils.daysBetween. The due day
     * falls this month if still ahead, otherwise next month, and a gap under 20 days pushes it one
     * more month. For example, on the 25th with due day 5, the 5th of the month after next is
     * used.
     */
    private int computeFirstPeriodDays() {
        // 首期另算利息
        Calendar c = Calendar.getInstance();
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar r = Calendar.getInstance();
        r.set(Calendar.DAY_OF_MONTH, selectedDueDate);
        // 当选择还款日不大于当前日时，还款日为下月
        if (selectedDueDate <= currentDay) {
            // Calendar is lenient by default, so setting month 12 from December rolls over to
            // January of the next year.
            r.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
        }
        int between_days = DateUtils.daysBetween(c.getTime(), r.getTime());
        // 首期时长小于20天，顺延到下期
        if (between_days < 20) {
            r.set(Calendar.MONTH, r.get(Calendar.MONTH) + 1);
            between_days = DateUtils.daysBetween(c.getTime(), r.getTime());
        }
        return between_days;
    }

}
