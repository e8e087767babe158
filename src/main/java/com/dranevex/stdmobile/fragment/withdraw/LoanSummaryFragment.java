/*
 * Shows the final withdrawal summary from the Bundle that LoanAgreementListFragment passes on,
 * then submits the loan. The summary covers the amount, monthly cost, fee and net amount,
 * remaining credit and due date. getBundle unpacks the product, the amount in cents, the branch
 * and the region before initUI formats them. The Bundle stays in savedBundle because initUI,
 * buildWithdrawParams and the schedule button read more keys from it. Confirming runs
 * submitWithdraw, which builds form parameters and posts them through ApiClient; success opens
 * WithdrawSuccessActivity and closes the host, and failure shows the server message.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.repay.RepaymentScheduleActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawSuccessActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.BankBranchBean;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.ui.StateButton;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoanSummaryFragment extends CoreBaseFragment
        implements View.OnClickListener {
    @BindView(R.id.confirm_btn)
    StateButton confirmButton;
    @BindView(R.id.left_amount)
    TextView leftAmount;
    @BindView(R.id.withdraw_this_time)
    TextView withdrawThisTime;
    @BindView(R.id.monthly_rate)
    TextView monthlyRate;
    @BindView(R.id.withdraw_message)
    TextView withdrawMessage;
    @BindView(R.id.check_schedule_button)
    TextView checkScheduleButton;
    @BindView(R.id.loan_plan)
    TextView loanPlan;
    @BindView(R.id.due_date)
    TextView dueDate;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.every_tv)
    TextView everyTv;
    @BindView(R.id.service_fee_notify_section)
    LinearLayout serviceFeeNotifySection;

    /**
     * Arguments as received; they are also forwarded whole to RepaymentScheduleActivity.
     */
    private Bundle savedBundle;

    private LoanProductWrapperBean selectedProduct;

    /**
     * Loan amount in cents, the same value sent as amounts[0].amount.amount_cents.
     */
    private int loanAmount;

    private BankBranchBean bankBranch;

    private ProvinceBean province;

    private CityBean city;

    public static LoanSummaryFragment newInstance(Bundle bundle) {
        LoanSummaryFragment fragment = new LoanSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_summary;
    }

    @Override
    public void getBundle(Bundle bundle) {
        savedBundle = bundle;
        selectedProduct = (LoanProductWrapperBean) bundle.getSerializable("selected_product");
        loanAmount = bundle.getInt("loan_amount");
        bankBranch = (BankBranchBean) bundle.getSerializable("bank_branch");
        province = (ProvinceBean) bundle.getSerializable("selected_province");
        city = (CityBean) bundle.getSerializable("selected_city");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        withdrawThisTime.setText(MoneyUtils.formatWanCents(loanAmount));
        monthlyRate.setText(selectedProduct.getProductsBean().getMonthlyComprehensiveCost() + "");
        // Treats loanAmount as cents and getPreFeeRate as a percentage. For 1,000,000 cents at
        // rate 2, the fee shown is 1,000,000 / 100 * 2 / 100 = 200 and the net amount is 1,000,000
        // - (int)(1,000,000 * 2 / 100) = 980,000 cents. The cast drops fractional cents: 12,345
        // cents at rate 1.5 takes off 185 cents, while the fee shown comes from the unrounded
        // 1.85175.
        withdrawMessage.setText("放款时将一次性收取您咨询费"
                + MoneyUtils.formatMoney(loanAmount / 100.0
                * selectedProduct.getProductsBean().getPreFeeRate() / 100.0)
                + "元，实际到账额度"
                + MoneyUtils.formatWanCents(loanAmount
                - (int) (loanAmount * selectedProduct.getProductsBean().getPreFeeRate() / 100.0))
                + "万元");
        // Remaining credit after this withdrawal; both operands are in cents.
        leftAmount.setText(MoneyUtils.formatWanCents(selectedProduct.getGrantedInfosBean().getLeftAmountCents() - loanAmount));
        int selectedDueDate = savedBundle.getInt("selected_due_date");
        // A due date of 0 stands for the default due date, so the "every … day" labels are hidden
        // and a fixed caption replaces the number; buildWithdrawParams leaves out loan_day in the
        // same case.
        if (selectedDueDate == 0) {
            everyTv.setVisibility(View.GONE);
            dayTv.setVisibility(View.GONE);
            dueDate.setText("默认还款日（提款当天）");
        } else {
            dueDate.setText(String.valueOf(selectedDueDate));
        }
        loanPlan.setText(selectedProduct.getGrantedInfosBean().getProductDesc());
        confirmButton.setOnClickListener(this);
        checkScheduleButton.setOnClickListener(this);

        // 前收费用展示
        if (Double.compare(selectedProduct.getProductsBean().getPreFeeRate(), 0.0) > 0) {
            serviceFeeNotifySection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to load, because every value shown comes from the arguments in initUI.
     */
    @Override
    public void initData() {

    }

    /**
     * Page start here and page end in onPause use the same page name, so each visible stretch of
     * this screen is logged as a pair.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageStart(getActivity(), "withdrawConfirmPlanPage", null);
    }

    @Override
    public void onPause() {
        super.onPause();

        AnalyticsHelper.trackPageEnd(getActivity(), "withdrawConfirmPlanPage", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The schedule screen gets the full argument Bundle, so it sees the same product,
            // amount and due date as this summary.
            case R.id.check_schedule_button:
                Intent intent = new Intent(getActivity(), RepaymentScheduleActivity.class);
                intent.putExtras(savedBundle);
                startActivity(intent);
                AnalyticsHelper.trackEvent(getActivity(), "click",
                        "repayPlanBtn", null, "withdrawConfirmPlanPage");
                break;
            case R.id.confirm_btn:
                submitWithdraw();
                break;
            default:
                break;
        }
    }

    /**
     * Parameters are built at click time, so they reflect the Bundle as it is at that moment.
     */
    private void submitWithdraw() {
        requestWithdraw(buildWithdrawParams());
    }

    private void requestWithdraw(Map<String, String> params) {
        // The request is tied to the fragment lifecycle through bindToLifecycle before ApiClient
        // subscribes to it with a ProgressSubscriber.
        Observable observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .confirmLoan(params)
                .compose(bindToLifecycle());

        ApiClient.getInstance()
                .requestWithDefaultCache(observable, new ProgressSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // On success the flow ends: the success screen opens and the host activity
                        // finishes, so Back does not return to this summary; the click is logged
                        // with the default parameters.
                        Intent intent = new Intent(getActivity(), WithdrawSuccessActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        AnalyticsHelper.trackEvent(getActivity(), "click",
                                "confirmBtn", AnalyticsHelper.defaultParams, "withdrawConfirmPlanPage");
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The superclass handling runs first, then the server message is toasted
                        // and the failure is logged with error details; the user stays here and
                        // can confirm again.
                        super.onError(e);
                        ToastUtils2.showToast(getActivity(), e.message);

                        AnalyticsHelper.trackEvent(getActivity(), "click",
                                "confirmBtn", AnalyticsHelper.buildErrorParams(e), "withdrawConfirmPlanPage");
                    }
                });
    }

    /**
     * Produces the form fields that confirmLoan sends. Keys prefixed amounts[0]. describe a single
     * amount entry, and every value is a string, so booleans and numbers go through
     * String.valueOf.
     */
    private Map<String, String> buildWithdrawParams() {
        Map<String, String> bundle = new HashMap<>();

        // 代扣
        String withholdType = savedBundle.getString("withhold_type");
        // withhold_type is present only when the agreement list found a withholding issuing bank;
        // otherwise no withhold keys are sent.
        boolean isWithhold = withholdType != null;
        if (isWithhold) {
            bundle.put("withhold.is_withhold", String.valueOf(isWithhold));
            bundle.put("withhold.withhold_type", withholdType);
            bundle.put("withhold.withhold_with_bonus", String.valueOf(false));
        }

        // The card number is the normalized value WithdrawCardFragment stored; the branch and
        // region are the user's picks from that screen.
        bundle.put("card.card_number", savedBundle.getString("cardNo"));
        bundle.put("card.bank_name", bankBranch.getName());
        bundle.put("card.bank_branch", bankBranch.getBranchName());
        bundle.put("card.city_id", String.valueOf(city.getId()));
        bundle.put("card.province_id", String.valueOf(province.getId()));

        bundle.put("amounts[0].platform_group", savedBundle.getString("platform_group_type"));

        int selectedDueDate = savedBundle.getInt("selected_due_date");
        // 0 means the default due date, so loan_day is left out rather than sent as 0.
        if (selectedDueDate != 0) {
            bundle.put("amounts[0].loan_day", String.valueOf(selectedDueDate));
        }
        bundle.put("amounts[0].amount.agreed", String.valueOf(true));
        bundle.put("amounts[0].amount.product_id", String.valueOf(selectedProduct.getGrantedInfosBean().getProductId()));
        bundle.put("amounts[0].amount.amount_cents", String.valueOf(loanAmount));

        return bundle;
    }
}
