/*
 * Collects the amount for a DESTINE repayment, prefilled with the remaining total, and passes it
 * to RepayTrustPresenter.splitPayment. initUI reads the schedule item that getBundle takes from
 * REPAY_ITEM_INFO, so the bundle must carry it. The watcher enables the next button only for
 * amounts above 0 that do not exceed what remains. showSplitPayment then opens a single-card
 * fragment or a split fragment, depending on which orders carry money.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.RepayTrustPresenter;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class RepayTrustEnterAmountFragment
        extends CoreBaseFragment<RepayTrustPresenter>
        implements StdMobileContracts.SplitPaymentView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.warning)
    TextView warningMessage;
    @BindView(R.id.entered_amount)
    EditText enteredAmount;
    @BindView(R.id.next)
    StateButton nextButton;

    /**
     * Cents-based schedule item. Its total minus repaid total is the most that may be entered.
     */
    private LoanDetailsBean.ScheduleItemsBean.ItemsBean scheduleItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enter_amount;
    }

    @Override
    public void getBundle(Bundle bundle) {
        scheduleItem = (LoanDetailsBean.ScheduleItemsBean.ItemsBean)
                bundle.getSerializable("REPAY_ITEM_INFO");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        titleBar.setTitleName("按期还款");
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(v -> {
            getActivity().onBackPressed();
        });

        // The field is set before the watcher is attached, so this initial value does not go
        // through the watcher's check.
        enteredAmount.setText(MoneyUtils.formatMoney(
                (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0));

        //  支付金额等于还款金额
        totalAmount.setText(MoneyUtils.formatMoney(
                (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0));

        nextButton.setOnClickListener((View view1) -> {
            // Each tap sends the current entry to the presenter as cents.
            mPresenter.splitPayment(buildRepayParams());
        });

        enteredAmount.addTextChangedListener(amountWatcher);
    }

    @Override
    public void showError(ApiException e) {
        // Shows the API error message as a short toast.
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        // Hands out the host activity as this view's context.
        return getActivity();
    }

    @Override
    public void showSplitPayment(RepaymentConfirmTrustBean split) {
        // Expects at least two orders.
        RepaymentConfirmTrustBean.RepaymentOrdersBean or1 = split.getRepaymentOrders().get(0);
        RepaymentConfirmTrustBean.RepaymentOrdersBean or2 = split.getRepaymentOrders().get(1);

        // 一个是0的，只显示有金额的那一个(其中有一个是0)
        if (or1.getPayAmountCents() == 0 || or2.getPayAmountCents() == 0) {
            // Only the nonzero order is shown. For example, 0 and 5000 gives index 2, 5000 and 0
            // gives 1, and both 0 gives 0.
            open(RepaymentTrustCardInfoFragment.newInstance(
                    or1.getPayAmountCents() != 0 ? 1 : (or2.getPayAmountCents() != 0 ? 2 : 0),
                    split, scheduleItem.getHumanId(), "DESTINE"));

            return;
        }

        open(RepaymentTrustSplitFragment.newInstance(split, scheduleItem.getHumanId(), "DESTINE"));
    }

    private Map<String, String> buildRepayParams() {
        Map<String, String> params = new HashMap<>();

        params.put("repaymentType", "DESTINE");
        params.put("humanId", scheduleItem.getHumanId());
        // The entry in cents from MoneyUtils.parseCents, turned into a string by concatenation.
        params.put("repaymentAmount",
                MoneyUtils.parseCents(enteredAmount.getText().toString()) + "");

        return params;
    }

    private void showWarning() {
        warningMessage.setVisibility(View.VISIBLE);
    }

    private void hideWarning() {
        // INVISIBLE rather than GONE keeps the warning's space, so the layout does not shift as it
        // toggles.
        warningMessage.setVisibility(View.INVISIBLE);
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputAmount = s.toString();
            // An empty field counts as 0 cents, which keeps the next button disabled.
            int input = TextUtils.isEmpty(inputAmount)
                    ? 0 : MoneyUtils.parseCents(inputAmount);

            // 输入不得超过待还款总额
            if (input <= scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) {
                // Compared in cents. For example, with 100000 remaining, 1000.00 passes, while
                // 1000.01 shows the warning and disables next.
                hideWarning();
                nextButton.setEnabled(input > 0);
            } else {
                showWarning();
                nextButton.setEnabled(false);
            }
        }
    };
}
