/*
 * Shows what remains due on one schedule item as overdue, interest and principal, lets the user
 * edit the total to repay, and works out the amount actually paid after bonus deductions before
 * opening RepayCardInfoFragment. initData reads the arguments and fills the labels, then either
 * fixes the pay amount or loads bonuses from the server. Each edit is split across overdue first,
 * then interest, then principal. Bonus deductions are summed from selectedBonus, capped at the
 * interest due, and subtracted from the sum of the three labels' text, so the labels also serve as
 * shared state. BonusActivity results replace selectedBonus.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.repay.BonusActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.BonusSelector;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Amounts from scheduleItem and repayItem are in cents, while the labels and the edit field hold
 * yuan text. Values are divided by 100.0 for display and multiplied by 100 and rounded when read
 * back.
 */
public class RepayInfoFragment extends CoreBaseFragment {

    @BindView(R.id.tv_principal)
    TextView tvPrincipal;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_overdue)
    TextView tvOverDue;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_minus_bonus)
    TextView tvMinusBonus;
    @BindView(R.id.tv_select_bonus)
    TextView tvSelectBonus;
    @BindView(R.id.waiting_message)
    TextView waitingMessage;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;

    @BindView(R.id.bonus_section)
    LinearLayout bonusSection;
    @BindView(R.id.et_total_repay)
    EditText etTotalRepay;
    @BindView(R.id.view_have_bonus)
    RelativeLayout haveBonus;
    @BindView(R.id.view_confirm)
    RelativeLayout viewConfirm;
    @BindView(R.id.in_advance_punishment_section)
    RelativeLayout inAdvancePunishmentSection;
    @BindView(R.id.in_advance_punishment)
    TextView inAdvancePunishment;
    @BindView(R.id.number_of_bonus)
    TextView numberOfBonus;

    /**
     * Wrapper passed in under REPAY_ITEM_INFO. It supplies the schedule item, the advance penalty
     * in cents and the repaying and appointment states.
     */
    private LoanItemBeanWrapperBean repayItem;

    /**
     * Bonuses returned by the server. This stays null for advance or non-current-period
     * repayments, because no request is made in those cases.
     */
    List<BonusBean> bonusList = null;
    /**
     * Bonuses currently applied, chosen by BonusSelector or returned from BonusActivity.
     * consumeFirstBonus may clear this list in place.
     */
    List<BonusBean> selectedBonus = null;

    // 是否提前流程还款
    private boolean payInAdvance;
    // 是否当前期
    private boolean currentPeriod;

    /**
     * Taken from repayItem in initData. The watcher, the bonus calculations and the click handlers
     * all read it, so they depend on initData having run.
     */
    LoanDetailsBean.ScheduleItemsBean.ItemsBean scheduleItem;
    /**
     * Remaining total in yuan. For example, 120000 cents due minus 20000 repaid gives 1000.0. It
     * caps PAYMENT_AMOUNT and is the pay amount when the entry covers everything.
     */
    private double remainingTotal;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repay_info;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // 我的还款卡片按钮点击事件
        tvPayNow.setOnClickListener(v -> {
            // Blocks pay amounts below 1 yuan, and also blocks label text that is not a number.
            if (!isValidAmount(tvPayAmount.getText().toString())) {
                ToastUtils2.show(getActivity(), "实际支付金额不得少于1元");
            } else {
                RepayCardInfoFragment repayCardInfoFragment = new RepayCardInfoFragment();
                Bundle bundle = new Bundle();
                // The next fragment receives the same bonus selection that produced the deduction
                // shown on this screen.
                bundle.putSerializable("REPAY_ITEM_INFO", scheduleItem);
                bundle.putSerializable("key_selected_bonus",
                        (Serializable) selectedBonus);
                if (payInAdvance) {
                    bundle.putString("PAYMENT_TYPE", "AHEAD_TOTAL");
                } else {
                    bundle.putString("PAYMENT_TYPE", "DESTINE");
                }
                // NEED_TO_PAY is the displayed amount after bonus deduction, while PAYMENT_AMOUNT
                // below is the entered total before any deduction.
                bundle.putString("NEED_TO_PAY", tvPayAmount.getText().toString());

                String amount = etTotalRepay.getText().toString();
                double repayAmount = 0d;
                // An empty field counts as 0.
                if (amount != null && amount.length() > 0) {
                    repayAmount = Double.parseDouble(amount);
                }
                //实际还款金额不可大于
                if (repayAmount >= remainingTotal) {
                    // Entering 1200 with 1000.0 remaining sends "1000.0". Smaller entries pass
                    // through String.valueOf, so 500 becomes "500.0".
                    bundle.putString("PAYMENT_AMOUNT", String.valueOf(remainingTotal));
                } else {
                    bundle.putString("PAYMENT_AMOUNT", String.valueOf(repayAmount));
                }
                repayCardInfoFragment.setArguments(bundle);

                // The cast requires the host activity to be a PageTrackActivity.
                AnalyticsHelper.trackEvent(getActivity(), "click", "confirm", null,
                        ((PageTrackActivity) getActivity()).getPageName());

                open(repayCardInfoFragment);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();

        // Both flags default to false when absent from the arguments.
        payInAdvance = getArguments().getBoolean("pay_in_advance");
        currentPeriod = getArguments().getBoolean("is_current_period");
        repayItem = (LoanItemBeanWrapperBean) getArguments().getSerializable("REPAY_ITEM_INFO");
        scheduleItem = repayItem.getItemsBean();

        // Remaining principal. For example, 50000 cents of principal minus 10000 repaid shows 400
        // yuan.
        tvPrincipal.setText(MoneyUtils.formatMoney(
                (scheduleItem.getPrincipal() - scheduleItem.getRepaidPrincipal()) / 100.0));
        // The field starts at the full remaining total, which is the same value later stored in
        // remainingTotal.
        etTotalRepay.setText(MoneyUtils.formatMoney(
                (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0));

        // The overdue row excludes the advance penalty, which gets its own row below when paying
        // in advance.
        tvOverDue.setText(MoneyUtils.formatMoney(
                (scheduleItem.getOverdueAmountCents() - repayItem.getAheadPenalty()) / 100.0));

        // 提前还款时显示提前还款罚金
        if (payInAdvance) {
            inAdvancePunishmentSection.setVisibility(View.VISIBLE);
            inAdvancePunishment.setText(MoneyUtils.formatCents(repayItem.getAheadPenalty()));
        }

        double interestAmount = (scheduleItem.getInterest() - scheduleItem.getRepaidInterest()) / 100.0;
        tvInterest.setText(MoneyUtils.formatMoney(interestAmount));

        remainingTotal = (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0;

        HashMap paramsMap = new HashMap();
        paramsMap.put("humanId", scheduleItem.getHumanId());

        // Advance repayment locks the field and fixes the pay amount at the full remaining total.
        // A non-current period leaves the field editable but still gets no bonuses. Only a normal
        // current-period repayment loads bonuses.
        if (payInAdvance || !currentPeriod) {
            if (payInAdvance) {
                // TYPE_NULL stops the soft keyboard from editing the field.
                etTotalRepay.setInputType(InputType.TYPE_NULL);
            }

            disableBonusSelection();
            tvPayAmount.setText(MoneyUtils.formatMoney(
                    (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0));
        } else {
            loadBonusList(scheduleItem.getHumanId());
        }

        // The watcher is attached only after the initial values are set, so only user edits and
        // the cap rewrite run updateRepayAmount.
        etTotalRepay.addTextChangedListener(amountWatcher);

        // 已经正还款或者有预约正在等待结果，需要提示信息并禁用
        if (repayItem.isRepaying() || !TextUtils.isEmpty(repayItem.getAppointmentStatus())) {
            waitingMessage.setVisibility(View.VISIBLE);
            tvPayNow.setClickable(false);
        }
    }

    /**
     * Fetches bonuses for humanId, bound to the host activity's lifecycle, which requires a
     * CoreBaseActivity host. The result arrives asynchronously and then drives the first bonus
     * deduction.
     */
    private void loadBonusList(String humanId) {
        rx.Observable bonusService = ApiClient.getInstance()
                .createService(ApiService.class).getBonusList(humanId);
        bonusService = bonusService.compose(((CoreBaseActivity) getActivity()).bindToLifecycle());
        ApiClient.getInstance().requestWithCache(bonusService, new ProgressSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                List<BonusBean> bonusBeans = (List<BonusBean>) o;
                handleBonusList(bonusBeans);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();
            }

            public void handleBonusList(List<BonusBean> bonusBeans) {
                // An empty or null list disables the picker, but the deduction still runs so the
                // pay amount label gets its first value.
                bonusList = bonusBeans;

                if (bonusList == null || bonusList.size() == 0) {
                    disableBonusSelection();
                }

                // 计算是否使用了红包
                updateBonusDeduction(scheduleItem.getInterest() - scheduleItem.getRepaidInterest());
            }
        }, "BONUS_LIST", true, true);
    }

    // 根据总还款金额，利息变化情况
    private void updateBonusDeduction(int interestVal) {
        // Re-selects bonuses for the current entry and recomputes the pay amount. interestVal is
        // the interest due in cents and caps the deduction.
        try {
            int bonusDeductionActualCents = 0;
            String _payAmount = etTotalRepay.getText().toString();
            int payAmount = 0;
            if (_payAmount != null) {
                if (!"".equals(_payAmount)) {
                    // Converts entered yuan to cents with rounding. For example, 0.29 becomes 29,
                    // where a plain cast of 28.999... would give 28.
                    payAmount = (int) Math.round(Double.parseDouble(etTotalRepay.getText().toString()) * 100);
                }
            }

            // Paying all means the entry equals the remaining total to the cent. BonusSelector
            // gets this flag together with the interest cap.
            boolean payAll =
                    (scheduleItem.getTotal() - scheduleItem.getRepaidTotal() == payAmount);

            selectedBonus = BonusSelector.selectBonuses(bonusList, payAll, interestVal);

            if (selectedBonus == null || selectedBonus.size() == 0) {
                tvMinusBonus.setText("");
            } else {
                int bonusDeductionCents = 0;
                for (int i = 0; i < selectedBonus.size(); i++) {
                    bonusDeductionCents += selectedBonus.get(i).getRemainAmountCents();
                }

                // The deduction is the smaller of the interest due and the bonuses' remaining
                // value. For example, 800 cents of interest with two 500-cent bonuses deducts 800.
                if (interestVal < bonusDeductionCents) {
                    bonusDeductionActualCents = interestVal;
                } else {
                    bonusDeductionActualCents = bonusDeductionCents;
                }

                // With bonuses available, the picker stays tappable and its label shows either how
                // many bonuses are usable or the selected value.
                if (bonusList.size() == 0 || payInAdvance) {
                    disableBonusSelection();
                } else {
                    if (bonusDeductionCents == 0) {
                        numberOfBonus.setVisibility(View.GONE);

                        tvSelectBonus.setText(bonusList.size() + "张可用");
                        enableBonusSelection();
                    } else {
                        // The picker shows the combined remaining value of the selection, which
                        // can exceed what is actually deducted once the interest cap applies.
                        numberOfBonus.setText(selectedBonus.size() + "张已用");
                        numberOfBonus.setVisibility(View.VISIBLE);

                        tvSelectBonus.setText("-" + MoneyUtils.formatCents(bonusDeductionCents) + "元");
                        enableBonusSelection();
                    }
                }

                if (bonusDeductionActualCents == 0) {
                    tvMinusBonus.setText("");
                } else {
                    tvMinusBonus.setText("-" + MoneyUtils.formatMoney(bonusDeductionActualCents / 100.0));
                }
            }

            // The pay amount is rebuilt from label text, so it reflects whatever was last written
            // there. Text that Double.parseDouble cannot read falls into the catch and shows 0.
            double payTotalAmount = Double.parseDouble(tvOverDue.getText().toString()) +
                    Double.parseDouble(tvPrincipal.getText().toString()) +
                    Double.parseDouble(tvInterest.getText().toString()) -
                    (bonusDeductionActualCents / 100.0);
            tvPayAmount.setText(MoneyUtils.formatMoney(payTotalAmount));

        } catch (NumberFormatException exception) {
            tvPayAmount.setText("0");

            exception.printStackTrace();
        }
    }

    /**
     * Colours the picker as active and opens BonusActivity with request code 1, which
     * onActivityResult checks for.
     */
    private void enableBonusSelection() {
        tvSelectBonus.setTextColor(getResources().getColor(R.color.common_yellow));
        tvSelectBonus.setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bonus_list", (Serializable) bonusList);
            bundle.putSerializable("key_selected_bonus", (Serializable) selectedBonus);

            String amount = etTotalRepay.getText().toString();
            double repayAmount = 0d;
            if (!"".equals(amount)) {
                repayAmount = Double.parseDouble(amount);
            }
            // Paying off means the entry reaches the remaining total. An empty field counts as 0.
            boolean isPayingOff =
                    repayAmount >= (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) / 100.0;

            bundle.putBoolean("isPayingOff", isPayingOff);

            Intent intent = new Intent(getActivity(), BonusActivity.class);
            intent.putExtras(bundle);

            AnalyticsHelper.trackEvent(getActivity(), "click", "replaceRed", null,
                    ((PageTrackActivity) getActivity()).getPageName());

            startActivityForResult(intent, 1);
        });
    }

    /**
     * Removing the listener makes taps on the picker do nothing until enableBonusSelection sets
     * one again.
     */
    private void disableBonusSelection() {
        tvSelectBonus.setText("无可用");
        tvSelectBonus.setTextColor(getResources().getColor(R.color.deep_gray));
        tvSelectBonus.setOnClickListener(null);
    }

    // 重新选择红包后刷新抵扣金额和实付金额
    private void recalcBonusDeduction(int interestVal) {
        // Runs after BonusActivity returns. Unlike updateBonusDeduction, it keeps the returned
        // selection instead of asking BonusSelector, and it leaves everything unchanged when the
        // selection is null.
        try {
            if (selectedBonus == null) {
                return;
            }

            int bonusDeductionCents = 0;
            for (int i = 0; i < selectedBonus.size(); i++) {
                bonusDeductionCents += selectedBonus.get(i).getRemainAmountCents();
            }

            int bonusDeductionActualCents;
            if (interestVal < bonusDeductionCents) {
                bonusDeductionActualCents = interestVal;
            } else {
                bonusDeductionActualCents = bonusDeductionCents;
            }

            if (bonusList.size() == 0 || payInAdvance) {
                disableBonusSelection();
            } else {
                if (bonusDeductionCents == 0) {
                    numberOfBonus.setVisibility(View.GONE);

                    tvSelectBonus.setText(bonusList.size() + "张可用");
                    enableBonusSelection();
                } else {
                    numberOfBonus.setText(selectedBonus.size() + "张已用");
                    numberOfBonus.setVisibility(View.VISIBLE);

                    tvSelectBonus.setText("-" + MoneyUtils.formatCents(bonusDeductionCents) + "元");
                    enableBonusSelection();
                }
            }

            if (bonusDeductionActualCents == 0) {
                tvMinusBonus.setText("");
            } else {
                tvMinusBonus.setText("-" + MoneyUtils.formatMoney(bonusDeductionActualCents / 100.0));
            }

            // Same rebuild from label text as in updateBonusDeduction, using the newly returned
            // selection.
            double payTotalAmount = Double.parseDouble(tvOverDue.getText().toString()) +
                    Double.parseDouble(tvPrincipal.getText().toString()) +
                    Double.parseDouble(tvInterest.getText().toString()) -
                    bonusDeductionActualCents / 100.0;
            tvPayAmount.setText(MoneyUtils.formatMoney(payTotalAmount));
        } catch (NumberFormatException exception) {
            tvPayAmount.setText("0");

            exception.printStackTrace();
        }
    }

    // 按可抵扣金额计算已选红包的抵扣并刷新实付金额
    private void applyBonusDeduction(int interesOrfee) {
        // Applies the current selection without re-selecting. interesOrfee is the part of the
        // entry that went to interest, in cents, and it caps the deduction.
        try {
            int bonusDeductionActualCents = 0;
            if (selectedBonus == null || selectedBonus.size() == 0) {
                tvMinusBonus.setText("");
            } else {
                int bonusDeductionCents = 0;
                for (int i = 0; i < selectedBonus.size(); i++) {
                    bonusDeductionCents += selectedBonus.get(i).getRemainAmountCents();
                }

                // With a cap of 0, as when the entry covers only overdue, nothing is deducted and
                // the minus label is cleared.
                if (interesOrfee < bonusDeductionCents) {
                    bonusDeductionActualCents = interesOrfee;
                } else {
                    bonusDeductionActualCents = bonusDeductionCents;
                }

                if (bonusList.size() == 0 || payInAdvance) {
                    disableBonusSelection();
                } else {
                    if (bonusDeductionCents == 0) {
                        numberOfBonus.setVisibility(View.GONE);

                        tvSelectBonus.setText(bonusList.size() + "张可用");
                        enableBonusSelection();
                    } else {
                        numberOfBonus.setText(selectedBonus.size() + "张已用");
                        numberOfBonus.setVisibility(View.VISIBLE);

                        tvSelectBonus.setText("-" + MoneyUtils.formatCents(bonusDeductionCents) + "元");
                        enableBonusSelection();
                    }
                }

                if (bonusDeductionActualCents == 0) {
                    tvMinusBonus.setText("");
                } else {
                    tvMinusBonus.setText("-" + MoneyUtils.formatMoney(bonusDeductionActualCents / 100.0));
                }
            }

            double payTotalAmount = Double.parseDouble(tvOverDue.getText().toString()) +
                    Double.parseDouble(tvPrincipal.getText().toString()) +
                    Double.parseDouble(tvInterest.getText().toString()) -
                    (bonusDeductionActualCents / 100.0);
            tvPayAmount.setText(MoneyUtils.formatMoney(payTotalAmount));
        } catch (NumberFormatException exception) {
            tvPayAmount.setText("0");

            exception.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, so a cancelled picker leaves the
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int bonusCents1 = 0;
            for (int i = 0; i < selectedBonus.size(); i++) {
                bonusCents1 += selectedBonus.get(i).getRemainAmountCents();
            }

            // The returned list replaces the selection outright.
            selectedBonus = (List<BonusBean>) data.getSerializableExtra("SELECTED_BONUS_LIST");

            // The cap is the interest label converted back to cents, so "12.34" gives 1234,
            // matching the interest share of the current entry.
            String amount = tvInterest.getText().toString();
            int loanAmountCents = (int) Math.round(Double.parseDouble(amount) * 100);
            recalcBonusDeduction(loanAmountCents);
        }
    }

    // 返回实际消耗的红包金额
    private int consumeFirstBonus() {
        // If the entry is less than the full remaining total and isIsAccumulated is false for the
        // first selected bonus, the whole selection is cleared and that bonus's initial amount in
        // cents is returned. Otherwise the result is 0.
        int firstBonusCents = 0;
        if (selectedBonus != null && selectedBonus.size() != 0) {
            String _payAmount = etTotalRepay.getText().toString();
            int payAmount = 0;
            if (_payAmount != null) {
                if (!"".equals(_payAmount)) {
                    payAmount = (int) Math.round(Double.parseDouble(etTotalRepay.getText().toString()) * 100);
                }
            }

            boolean payAll =
                    (scheduleItem.getTotal() - scheduleItem.getRepaidTotal() == payAmount);

            if (!payAll && !selectedBonus.get(0).isIsAccumulated()) {
                firstBonusCents = selectedBonus.get(0).getInitAmountCents();
                // The list is cleared in place, which is what updateRepayAmount detects through
                // isEmpty before adding a deduction back.
                selectedBonus.clear();
                tvMinusBonus.setText("");
            }
        }
        return firstBonusCents;
    }

    /**
     * Re-splits the amount on every edit. A NumberFormatException, for example from an empty or
     * non-numeric field, zeroes the three parts and recomputes with a cap of 0, so the pay amount
     * ends at 0 or at the catch's "0".
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                updateRepayAmount(s);
            } catch (NumberFormatException ex) {
                tvOverDue.setText("0");
                tvPrincipal.setText("0");
                tvInterest.setText("0");

                updateBonusDeduction(0);

                ex.printStackTrace();
            }
        }
    };

    private void updateRepayAmount(Editable s) {
        String input = s.toString();

        // Empty text makes parseDouble throw here, so the empty case reaches the watcher's catch.
        int amount = (int) Math.round(Double.parseDouble(s.toString()) * 100);
        //实际输入的总还款金额大于系统要求的总还款金额，则显示系统的总还款金额
        if (amount > scheduleItem.getTotal() - scheduleItem.getRepaidTotal()) {
            String _s = MoneyUtils.formatCents(
                    (scheduleItem.getTotal() - scheduleItem.getRepaidTotal()));

            // Writing the cap back runs this watcher again with the capped text, which then takes
            // the lower branch. The cursor is moved to the end.
            etTotalRepay.setText(_s);
            etTotalRepay.setSelection(_s.length());
        } else {
            if (input == null || "".equals(input)) {
                amount = 0;
            }

            // Overdue is paid first. For example, 15000 cents entered with 3000 overdue and no
            // advance penalty leaves 12000 for interest and principal.
            if (amount > scheduleItem.getOverdueAmountCents()) {
                tvOverDue.setText(
                        MoneyUtils.formatMoney((scheduleItem.getOverdueAmountCents() - repayItem.getAheadPenalty()) / 100.0));
                int amount_ = amount - (scheduleItem.getOverdueAmountCents() - repayItem.getAheadPenalty());

                int interesDiff = (scheduleItem.getInterest() - scheduleItem.getRepaidInterest());
                // With 2000 cents of interest due, the remaining 12000 covers it, and 10000 goes
                // to principal.
                if (amount_ > interesDiff) {
                    tvInterest.setText(MoneyUtils.formatMoney(interesDiff / 100.0));
                    tvPrincipal.setText("0");

                    // Sets the pay amount to overdue plus interest minus the capped deduction
                    // while the principal label still reads 0. The principal share is added
                    // afterwards.
                    applyBonusDeduction(interesDiff);

                    int principaLAmount = amount_ - interesDiff;
                    int principaLAmountDiff = scheduleItem.getPrincipal() - scheduleItem.getRepaidPrincipal();
                    // When the principal share exceeds what remains, the pay amount is set to
                    // remainingTotal without any bonus deduction.
                    if (principaLAmount > principaLAmountDiff) {
                        tvPrincipal.setText(MoneyUtils.formatMoney(principaLAmountDiff / 100.0));
                        tvPayAmount.setText(MoneyUtils.formatMoney(remainingTotal));
                    } else {
                        tvPrincipal.setText(MoneyUtils.formatMoney(principaLAmount / 100.0));

                        // Builds on the pay amount that applyBonusDeduction just wrote, adding the
                        // principal share in yuan.
                        double totalAmount =
                                Double.parseDouble(tvPayAmount.getText().toString()) + principaLAmount / 100.0;

                        // If a bonus was dropped, the applied deduction is added back, capped at the
                        // interest. For example, a 500-cent bonus adds 5 yuan.
                        int selectedBonusCents = 0;
                        if (selectedBonus != null) {
                            for (int i = 0; i < selectedBonus.size(); i++) {
                                selectedBonusCents += selectedBonus.get(i).getRemainAmountCents();
                            }
                        }
                        consumeFirstBonus();
                        if (selectedBonus != null && selectedBonus.isEmpty()) {
                            totalAmount = totalAmount + Math.min(selectedBonusCents, interesDiff) / 100.0;
                        }

                        tvPayAmount.setText(MoneyUtils.formatMoney(totalAmount));
                    }
                } else {
                    // The entry covers only part of the interest, and that part caps the
                    // deduction. consumeFirstBonus runs first, so a dropped bonus is not deducted.
                    tvInterest.setText(MoneyUtils.formatMoney(amount_ / 100.0));
                    tvPrincipal.setText("0");

                    consumeFirstBonus();

                    applyBonusDeduction(amount_);
                }
            } else {
                // The entry does not exceed overdue, so all of it shows as overdue. For example,
                // 2000 cents with 3000 overdue shows 20 yuan, and with a cap of 0 no bonus is
                // deducted.
                tvOverDue.setText(MoneyUtils.formatMoney(amount / 100.0));
                tvPrincipal.setText("0");
                tvInterest.setText("0");

                consumeFirstBonus();

                applyBonusDeduction(0);
            }
        }
    }

    /**
     * Non-numeric text returns false. For example, "0.99" returns false and "1" returns true.
     */
    private boolean isValidAmount(String amountStr) {
        if (amountStr != null || amountStr.length() != 0) {
            double val = 0;
            try {
                val = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                return false;
            }

            if (Double.compare(val, 1) >= 0) {
                return true;
            }
        }

        return false;
    }
}
