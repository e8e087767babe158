/*
 * Collects the card number, bank and phone number for a fast-pay repayment and starts SMS
 * verification of the payment. getBundle reads the amounts, payment type, schedule item and
 * bonuses. initData then fires three presenter requests, whose answers arrive in
 * showRepaymentBanks, showRepayConfirm and showFastPayBanks in whatever order the network returns
 * them. Those callbacks share bankId, bankList and fastPayBankList, and fillSelectedBank does
 * nothing until all three are present, then prefills the form with a stored card. Tapping confirm
 * locks the inputs, starts a 60-second countdown and requests an SMS code; showSmsSent then opens
 * SmsVerificationDialogFragment with the confirm info and card details.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.adapter.RepaymentBankAdapter;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.SmsVerificationDialogFragment;
import com.dranevex.stdmobile.presenter.RepayStagePresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.CardNumberWatcher;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonNormalListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's repayment-confirm view and as the FormValidator listener, so the
 * confirm button follows the validity of the three bound inputs.
 */
public class RepayCardInfoFragment extends CoreBaseFragment<RepayStagePresenter>
        implements StdMobileContracts.RepayConfirmView, ValidityListener {
    @BindView(R.id.tv_need_repay)
    TextView paymentAmount;
    @BindView(R.id.phone_number_edit_text)
    EditText phoneNumber;
    @BindView(R.id.bank_name_et)
    TextView bankNameEt;
    @BindView(R.id.card_number_edit_text)
    EditText cardNumEt;
    @BindView(R.id.select_bank_layout)
    RelativeLayout selectBank;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;

    private List<BonusBean> selectedBonuses;
    /**
     * Compared in yuan against each bank's single limit and sent to the server in cents; needToPay
     * is only displayed.
     */
    private double repaymentAmount;
    private double needToPay;
    private String paymentType;
    private LoanDetailsBean.ScheduleItemsBean.ItemsBean scheduleItem;

    /**
     * Filled by showRepaymentBanks with affordable banks first, then the rest, and reused by every
     * bank popup, so per-bean expanded flags persist between openings.
     */
    private List<RepaymentBankBean> bankList = new ArrayList<>();
    private List<FastPayBankBean> fastPayBankList;
    private CommonNormalListPopup bankDialog;
    private RepaymentBankBean selectedBank;
    /**
     * Set by showRepayConfirm; buildCardParams and showSmsDialog read repaymentId and orderId from
     * it.
     */
    private RepaymentConfirmBean confirmInfo;
    private ConfirmCountDownTimer countDownTimer;
    private InputMethodManager inputMethodManager;

    /**
     * The bank id returned with the repayment confirm info.
     */
    private String bankId;

    /**
     * The number of banks that can take the full repayment amount in one time.
     * (Affordable banks are always displayed first)
     */
    private int affordableBankCount;

    /**
     * Each tap builds a fresh adapter and popup over the current bankList.
     */
    private View.OnClickListener bankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RepaymentBankAdapter adapter = new RepaymentBankAdapter(bankList, affordableBankCount);
            adapter.setListener((itemView, position) -> {
                // If the entry was collapsed, expand it, and vice versa.
                RepaymentBankBean bankBean = bankList.get(position);
                LinearLayout limitInfoSection = (LinearLayout) itemView.findViewById(R.id.limit_info_section);
                TextView unfoldButton = (TextView) itemView.findViewById(R.id.unfold_button);

                // Only allow bank to be selected if it can take the full
                // repayment amount
                if (bankBean.getBankAmounts().get(0).getSingleLimitYuan() >= repaymentAmount) {
                    selectedBank = bankBean;
                    bankNameEt.setText(bankBean.getName());
                    limitInfoSection.setVisibility(View.GONE);
                    // Selecting here sets only the bank name; the card and phone fields are left
                    // as they are.
                    bankDialog.dismiss();
                } else {
                    // The bank is checked, lets collapse the limit details
                    if (bankBean.isChecked()) {
                        limitInfoSection.setVisibility(View.GONE);
                        unfoldButton.setText("展开");
                        unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow_down, 0);
                        bankBean.setChecked(false);
                    } else {
                        limitInfoSection.setVisibility(View.VISIBLE);
                        unfoldButton.setText("收起");
                        unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow_up, 0);
                        bankBean.setChecked(true);
                    }
                }
            });

            bankDialog = new CommonNormalListPopup<RepaymentBankBean>(getActivity()).setAdapter(bankList, adapter)
                    .setTitleWithIcon("请选择银行",
                            getResources().getDrawable(R.drawable.status_title_icon));
            bankDialog.showAtBottom(getActivity());
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Hide the keyboard when the view loses focus
            if (!hasFocus) {
                hideKeyboard(view);
            }
        }
    };

    private BaseQuickAdapter<RepaymentBankBean, BaseViewHolder> bankAdapter =
            new BaseQuickAdapter<RepaymentBankBean, BaseViewHolder>(R.layout.repay_bank_item_view) {
                @Override
                protected void convert(BaseViewHolder helper, RepaymentBankBean item) {
                    // Shows the loading_bg placeholder until the icon from getUrl loads.
                    Glide.with(getActivity()).load(item.getUrl()).placeholder(R.drawable.loading_bg)
                            .into((ImageView) helper.getView(R.id.item_icon));
                    helper.setText(R.id.item_name, item.getName());
                    // Uses the same first-limit test as the bank popup, so the recommend sign
                    // marks exactly the affordable banks.
                    boolean recommended = item.getBankAmounts().get(0).getSingleLimitYuan() >= repaymentAmount;

                    // If the bank can take the full repayment amount, then mark it as recommended
                    if (recommended) {
                        helper.setVisible(R.id.recommend_sign, true);
                    } else {
                        helper.setVisible(R.id.recommend_sign, false);
                    }
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_info;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        selectBank.setOnClickListener(bankClickListener);
        cardNumEt.setOnFocusChangeListener(focusListener);
        phoneNumber.setOnFocusChangeListener(focusListener);

        // Attaches the validator before any text is set, so later prefills by fillSelectedBank are
        // also validated.
        bindInputValidation();
        cardNumEt.addTextChangedListener(new CardNumberWatcher());
        // Runs for 60000 ms with a tick every 1000 ms; onTick keeps the button disabled and the
        // label counting down.
        countDownTimer = new ConfirmCountDownTimer(60000, 1000);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disable the inputs
                disableInputs();
                // The countdown blocks repeated taps until onFinish re-enables the button and the
                // inputs.
                countDownTimer.start();

                // Send out SMS verification
                mPresenter.getSmsVerificationCode(buildCardParams(), "confirmPay");

                // Hides the keyboard after the request is sent.
                hideKeyboard(view);
            }
        });

        // Hide the keyboard at the beginning
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must come after inputMethodManager is assigned, because hideKeyboard dereferences it.
        hideKeyboard(view);
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        selectedBonuses = (List<BonusBean>) bundle.getSerializable("key_selected_bonus");
        scheduleItem = (LoanDetailsBean.ScheduleItemsBean.ItemsBean) bundle.getSerializable("REPAY_ITEM_INFO");
        // Double.parseDouble throws if the amount string is missing or not numeric, so callers
        // must supply both amounts as numeric strings.
        repaymentAmount = Double.parseDouble(bundle.getString("PAYMENT_AMOUNT"));
        needToPay = Double.parseDouble(bundle.getString("NEED_TO_PAY"));
        paymentType = bundle.getString("PAYMENT_TYPE");
    }

    @Override
    public void initData() {
        super.initData();
        // Double.toString formats 12.5 as "12.5" and 100 as "100.0".
        paymentAmount.setText(Double.toString(needToPay));

        // These three requests are independent; fillSelectedBank reconciles their answers
        // whichever arrives last.
        mPresenter.getBankInfoList(scheduleItem.getHumanId(), "PRINCIPAL_INTEREST");
        mPresenter.getRepayConfirmInfo(buildConfirmParams());
        mPresenter.getUsedBankList(scheduleItem.getHumanId());
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops pending ticks from updating confirmBtn after the fragment is gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showRepaymentBanks(List<RepaymentBankBean> bankList) {
        List<RepaymentBankBean> affordableBanks = new ArrayList<>();
        List<RepaymentBankBean> unaffordableBanks = new ArrayList<>();

        // Example: with a repayment of 3000 and limits 5000, 1000, 3000, the affordable group is
        // [5000, 3000] and the other is [1000].
        for (RepaymentBankBean bank : bankList) {
            // Banks are split by repaymentAmount, keeping server order within each group.
            if (bank.getBankAmounts().get(0).getSingleLimitYuan() >= repaymentAmount) {
                affordableBanks.add(bank);
            } else {
                unaffordableBanks.add(bank);
            }
        }

        // Passed to RepaymentBankAdapter so it can tell where the affordable group ends.
        affordableBankCount = affordableBanks.size();

        // Appends to the field list, so the popup and fillSelectedBank see affordable banks first.
        this.bankList.addAll(affordableBanks);
        this.bankList.addAll(unaffordableBanks);

        /*
          If the bank info is returned later than the bank selected info,
          fill the bank selected info now.
         */
        if (bankId != null) {
            // Covers the case where the confirm info arrived before this list.
            fillSelectedBank();
        }
    }

    @Override
    public void showError(ApiException ex) {
        // Disable the input
        disableInputs();
        // Inputs stay locked after an error until showRepayConfirm or the countdown's onFinish
        // calls enableInputs.
        ToastUtils2.show(getActivity(), ex.message);
    }

    @Override
    public void showRepayConfirmError(ApiException ex, String msg) {
        // Disable the input
        disableInputs();
        ToastUtils2.show(getActivity(), ex.message);

        // The hosting activity must be a PageTrackActivity, or this cast throws
        // ClassCastException.
        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "confirmPay",
                AnalyticsHelper.buildErrorParams(ex),
                ((PageTrackActivity) getActivity()).getPageName());
    }

    @Override
    public void showSmsSent(FastPaySmsBean res) {
        // The dialog is opened before the event is tracked.
        showSmsDialog(res);

        AnalyticsHelper.trackEvent(getActivity(),
                "click",
                "confirmPay",
                AnalyticsHelper.defaultParams,
                ((PageTrackActivity) getActivity()).getPageName());
    }

    @Override
    public void showRepayConfirm(RepaymentConfirmBean res) {
        // Stored for buildCardParams and showSmsDialog, which read repaymentId and orderId from
        // it.
        confirmInfo = res;

        // Use the bankId to auto populate the bank info
        bankId = res.getBankId();
        if (bankList != null) {
            // fillSelectedBank still returns early if the fast-pay bank list has not arrived yet.
            fillSelectedBank();
        }

        // Unlocks the inputs once confirm info exists, undoing disableInputs from an earlier
        // error.
        enableInputs();
    }

    @Override
    public void showFastPayBanks(List<FastPayBankBean> res) {
        // The third of the three values fillSelectedBank waits for.
        fastPayBankList = res;

        // Use the bankId to auto populate the bank info
        fillSelectedBank();
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onValidated(boolean result) {
        // Called by FormValidator whenever the combined validity of the bound inputs changes.
        confirmBtn.setEnabled(result);
    }

    private Map<String, String> buildConfirmParams() {
        Map<String, String> params = new HashMap<>();
        params.put("repaymentType", paymentType);
        params.put("humanId", scheduleItem.getHumanId());
        // Amount in cents, rounded to the nearest cent, e.g. 12.5 -> "1250".
        params.put("repaymentAmount", Integer.toString((int) Math.round(repaymentAmount * 100)));
        // Sent as a bracketed id list, for example "[3,7]", or "[]" when no bonus is selected.
        params.put("bonusList", formatBonusIds(selectedBonuses));

        return params;
    }

    private Map<String, String> buildCardParams() {
        Map<String, String> params = new HashMap<>();
        // Requires both confirmInfo and selectedBank to be set; otherwise these calls throw
        // NullPointerException.
        params.put("repaymentId", Integer.toString(confirmInfo.getRepaymentId()));
        params.put("humanId", scheduleItem.getHumanId());
        params.put("orderId", confirmInfo.getOrderId());
        // Spaces are stripped, so "1234 5678" is sent as "12345678".
        params.put("cardNo", removeSpaces(cardNumEt.getText().toString()));
        params.put("phoneNo", phoneNumber.getText().toString());
        params.put("bankId", selectedBank.getCode());

        return params;
    }

    private void showSmsDialog(FastPaySmsBean res) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SmsVerificationDialogFragment smsDialog = SmsVerificationDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        // Repeats the card parameters and adds tokenCd, the amount in cents, the bank name and the
        // page name, so the dialog can finish the payment on its own.
        bundle.putString("repaymentId", Integer.toString(confirmInfo.getRepaymentId()));
        bundle.putString("humanId", scheduleItem.getHumanId());
        bundle.putString("orderId", confirmInfo.getOrderId());
        bundle.putString("cardNo", removeSpaces(cardNumEt.getText().toString()));
        bundle.putString("phoneNo", phoneNumber.getText().toString());
        bundle.putString("bankId", selectedBank.getCode());
        bundle.putString("tokenCd", res.getTokenCd());
        // Uses the same cents rounding as buildConfirmParams, so both requests carry the same
        // amount.
        bundle.putString("repaymentAmount", Integer.toString((int) Math.round(repaymentAmount * 100)));
        bundle.putString("bankName", selectedBank.getName());
        bundle.putString("enclosing_page", ((PageTrackActivity) getActivity()).getPageName());
        smsDialog.setArguments(bundle);
        smsDialog.show(fm, "some unique tag");
    }

    private void bindInputValidation() {
        // Inputs and tags are paired by index; card and bank must be non-empty, and the phone is
        // checked with the phone rule.
        TextView[] inputs = new TextView[]{cardNumEt, bankNameEt, phoneNumber};
        String[] tags = new String[]{"verify_not_empty", "verify_not_empty",
                "verify_phone"};

        FormValidator.attach(this, inputs, tags);
    }

    private void fillSelectedBank() {
        // The bank info is not yet returned, ignore it for now
        if (bankId == null || bankList == null || fastPayBankList == null) {
            return;
        }

        // The bank selected is already populated
        if (selectedBank != null) {
            return;
        }

        // Get the fastPayBank
        FastPayBankBean selectedFPBank = null;
        // Walks backward without breaking, so the last assignment wins and the result is the
        // earliest matching entry in list order.
        for (int i = fastPayBankList.size() - 1; i >= 0; i--) {
            if (bankId.equals(fastPayBankList.get(i).getCode())) {
                selectedFPBank = fastPayBankList.get(i);
            }
        }

        // Can't find the bank info
        if (selectedFPBank == null) {
            return;
        }

        RepaymentBankBean selectedBank = null;
        for (RepaymentBankBean bank : bankList) {
            if (bankId.equals(bank.getCode())) {
                selectedBank = bank;
                break;
            }
        }

        if (selectedBank == null) {
            return;
        }

        /*
          If the single limit of the bank is smaller than the current
          repayment amount, then jump out and ask the user to use other
          banks
         */
        if (repaymentAmount > selectedBank.getBankAmounts().get(0).getSingleLimitYuan()) {
            // Leaves the form empty, so the user must pick a bank from the popup.
            return;
        }

        // The field is set from the shadowing local of the same name, and the display name comes
        // from the fast-pay record rather than the bank list.
        this.selectedBank = selectedBank;
        bankNameEt.setText(selectedFPBank.getDisplayName());
        cardNumEt.setText(selectedFPBank.getCardNumber());
        phoneNumber.setText(selectedFPBank.getPhoneNumber());
    }

    private void hideKeyboard(View view) {
        // Hides the keyboard for the window that holds the given view.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void disableInputs() {
        // TYPE_NULL stops keyboard editing; enableInputs restores the card field as
        // TYPE_CLASS_PHONE and the phone field as TYPE_CLASS_NUMBER.
        cardNumEt.setInputType(InputType.TYPE_NULL);
        phoneNumber.setInputType(InputType.TYPE_NULL);
        selectBank.setClickable(false);
    }

    private void enableInputs() {
        cardNumEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        selectBank.setClickable(true);
    }

    private String formatBonusIds(List<BonusBean> selectedBonuses) {
        if (selectedBonuses == null || selectedBonuses.size() == 0) {
            // A null or empty bonus list yields "[]", the same as an empty id list.
            return "[]";
        }

        List<Integer> ids = new ArrayList<>();
        for (BonusBean bi : selectedBonuses) {
            ids.add(bi.getId());
        }

        return formatIdList(ids);
    }

    private String formatIdList(List<Integer> ids) {
        if (ids == null || ids.size() == 0) {
            return "[]";
        }

        // Builds a comma-joined, bracketed list, for example "[3,7]" for ids 3 and 7, with no
        // spaces.
        StringBuilder formatted = new StringBuilder();
        formatted.append("[");

        for (int i = 0; i < selectedBonuses.size(); i++) {
            if (i != 0) {
                formatted.append(",");
            }

            formatted.append(ids.get(i));
        }

        formatted.append("]");
        return formatted.toString();
    }

    private String removeSpaces(String oldString) {
        if (oldString == null || oldString.length() == 0) {
            // Returns null or an empty string as given.
            return oldString;
        }

        StringBuilder newString = new StringBuilder();
        for (char c : oldString.toCharArray()) {
            // Only ASCII spaces are removed; other whitespace is kept.
            if (c != ' ') {
                newString.append(c);
            }
        }

        return newString.toString();
    }

    /**
     * CountDownTimer for the fastpay page confirm button
     */
    private class ConfirmCountDownTimer extends CountDownTimer {

        ConfirmCountDownTimer(long millisInFuture, long countDownInterval) {
            // The timer is created once in initUI and restarted on each confirm tap.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 45000 ms left the label reads "确认支付 (45s)", since the division truncates to
            // whole seconds.
            confirmBtn.setText("确认支付 (" + millisUntilFinished / 1000 + "s)");
            confirmBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            confirmBtn.setText("确认支付");
            // Restores the plain label and turns the button back on.
            confirmBtn.setEnabled(true);

            // Enable the inputs again
            enableInputs();
        }
    }
}
