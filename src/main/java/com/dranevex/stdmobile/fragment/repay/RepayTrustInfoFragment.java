/*
 * Lets the user enter how much of one loan schedule item to repay, caps the amount at the unpaid
 * balance, and asks the presenter to split it into interest and principal orders. getBundle must
 * run before initUI, because the watchers and the starting text read itemsBean. Setting the
 * starting balance in initUI fires the watchers, so the first split request goes out with no
 * typing. showSplitPayment stores the two orders, and the pay-now click uses them to pick a pay
 * type and open the card info screen. In pay-in-advance mode the amount is locked and the ahead
 * penalty is shown.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.AmountTextWatcher;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.presenter.RepayTrustPresenter;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class RepayTrustInfoFragment extends CoreBaseFragment<RepayTrustPresenter> implements
    StdMobileContracts.SplitPaymentView {

    /**
     * Schedule item taken from repayItem; its total minus repaidTotal is the cap and the starting
     * amount.
     */
    private LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean;
    private LoanItemBeanWrapperBean repayItem;
    private RepaymentConfirmTrustBean confirmTrustBean;
    /**
     * Null until the first showSplitPayment; the pay-now click does nothing while either order is
     * null.
     */
    private RepaymentConfirmTrustBean.RepaymentOrdersBean principalOrder;
    private RepaymentConfirmTrustBean.RepaymentOrdersBean interestOrder;
    @BindView(R.id.tv_total_repay)
    EditText etTotalRepay;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_principal)
    TextView tvPrincipal;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_over_due)
    TextView tvOverDue;
    @BindView(R.id.tv_select_bonus)
    TextView tvSelectBonus;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.toolbar)
    CommonTitleBar titleBar;
    @BindView(R.id.bonus_section)
    LinearLayout bonusSection;
    @BindView(R.id.viewConfirm)
    RelativeLayout viewConfirm;
    @BindView(R.id.waiting_message)
    TextView waitingMessage;
    @BindView(R.id.havebonus)
    RelativeLayout haveBonus;
    @BindView(R.id.number_of_bonus)
    TextView numberOfBonus;
    @BindView(R.id.tv_minus_bonus)
    TextView tvMinusBonus;
    @BindView(R.id.in_advance_punishment_section)
    RelativeLayout inAdvancePunishmentSection;
    @BindView(R.id.in_advance_punishment)
    TextView inAdvancePunishment;
    /**
     * When true, the amount field is disabled and the penalty row and "pay off early" title are
     * used.
     */
    private boolean payInAdvance;
    private String repaymentType;

    // Caps the entered amount at the outstanding balance and mirrors it to the pay amount
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String totalAmount = s.toString();
            int total = 0;
            if (!TextUtils.isEmpty(totalAmount)) {
                total = MoneyUtils.parseCents(totalAmount);
            }

            // Works in cents, the same units parseCents returns. For example, total 10000 and
            // repaidTotal 2500 give max 7500, so input that parses to 9000 is replaced by
            // formatCents(7500).
            int max = itemsBean.getTotal() - itemsBean.getRepaidTotal();
            if (total > max) {
                totalAmount = MoneyUtils.formatCents(max);
                // Detaching this watcher before setText keeps the capped text from re-entering
                // this method; the other watchers still see the change.
                etTotalRepay.removeTextChangedListener(this);
                etTotalRepay.setText(totalAmount);
                etTotalRepay.addTextChangedListener(this);
                // Moves the cursor to the end of the replaced text.
                etTotalRepay.setSelection(totalAmount.length());
            }
            // Copies the field as it stands after any capping.
            tvPayAmount.setText(etTotalRepay.getText());
        }
    };

    private TextWatcher debounceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Restarting on every edit holds back the request until input pauses. Three keystrokes
            // 200 ms apart send one request, 500 ms after the last one.
            debounceTimer.cancel();
            debounceTimer.start();
        }
    };

    // Requests the payment split once the input has stopped changing
    private CountDownTimer debounceTimer = new CountDownTimer(500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The parameters are built when the timer ends, so the request carries the field's
            // latest text.
            mPresenter.splitPayment(buildSplitParams());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repay_trust_info;
    }

    @Override
    public void getBundle(Bundle args) {
        repayItem = (LoanItemBeanWrapperBean) args.getSerializable("REPAY_ITEM_INFO");
        itemsBean = repayItem.getItemsBean();
        payInAdvance = args.getBoolean("pay_in_advance");
        repaymentType = args.getString("repaymentType");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        setupTitleBar();

        haveBonus.setVisibility(View.GONE);

        etTotalRepay.addTextChangedListener(amountWatcher);
        etTotalRepay.addTextChangedListener(debounceWatcher);
        etTotalRepay.addTextChangedListener(new AmountTextWatcher(2));

        // This fires all three watchers, which caps the value, mirrors it, and starts the first
        // split request.
        etTotalRepay.setText(MoneyUtils.formatCents(itemsBean.getTotal() - itemsBean.getRepaidTotal()));
        if (payInAdvance) {
            etTotalRepay.setEnabled(false);
        }
        tvPayNow.setOnClickListener(view1 -> {
            if (interestOrder == null || principalOrder == null) {
                return;
            }
            // Code 3 means both orders have a nonzero amount, 1 means only interest, 2 means only
            // principal, and 0 means neither.
            int payType = 0;
            if (interestOrder.getPayAmountCents() != 0 && principalOrder.getPayAmountCents() != 0) {
                payType = 3;
            } else if (interestOrder.getPayAmountCents() != 0) {
                payType = 1;
            } else if (principalOrder.getPayAmountCents() != 0) {
                payType = 2;
            }
            open(RepaymentTrustCardInfoFragment.newInstance(payType, confirmTrustBean, itemsBean.getHumanId(), repaymentType));
        });

        if (payInAdvance) {
            inAdvancePunishmentSection.setVisibility(View.VISIBLE);
            inAdvancePunishment.setText(MoneyUtils.formatCents(repayItem.getAheadPenalty()));
        }
    }

    private void setupTitleBar() {
        if (payInAdvance) {
            titleBar.setTitleName("提前还清");
        } else {

            titleBar.setTitleName("按期还款");
        }
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(view -> getActivity().onBackPressed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling the presenter after the fragment is
        // gone.
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
    }



    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    private Map<String, String> buildSplitParams() {
        Map<String, String> params = new HashMap<>();
        // The request always sends "DESTINE" here, not the repaymentType field.
        params.put("repaymentType", "DESTINE");
        params.put("humanId", itemsBean.getHumanId());
        // The amount is sent as an integer string in cents.
        params.put("repaymentAmount", "" + MoneyUtils
                .parseCents(etTotalRepay.getText().toString()));
        return params;
    }

    @Override
    public void showSplitPayment(RepaymentConfirmTrustBean bean) {
        confirmTrustBean = bean;
        // Reads index 0 as the interest order and index 1 as the principal order, so the list
        // needs at least two entries.
        interestOrder = bean.getRepaymentOrders().get(0);
        principalOrder = bean.getRepaymentOrders().get(1);
        tvInterest.setText(MoneyUtils.formatCents(interestOrder.getPayAmountCents()));
        tvPrincipal.setText(MoneyUtils.formatCents(principalOrder.getPayAmountCents()));
        // The overdue figure comes from the passed-in item, not from the split response.
        tvOverDue.setText(MoneyUtils.formatCents(repayItem.getOverDueAmount()));
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(getActivity(), e.message);
    }
}
