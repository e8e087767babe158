/*
 * Collects the card, phone and bank for one trust repayment order, asks the presenter to send an
 * SMS code, and on success opens an SMS verification dialog carrying the same payment data.
 * getBundle reads a step code and picks the current order: steps 1 and 3 pay the first order,
 * every other value pays the second. initUI wires the listeners and fills the amount and default
 * card, then initData asks for the previously used fast-pay banks and for the bank list. Each of
 * the two replies stores its list and calls updateSelectedBank, which acts only once both have
 * arrived. A form validator enables the confirm button, and a 60-second countdown locks the button
 * and the inputs after a tap, until it finishes or an error arrives.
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.adapter.RepaymentBankAdapter;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.SmsVerificationDialogFragment;
import com.dranevex.stdmobile.presenter.RepaymentTrustCardInfoPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.CardNumberWatcher;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonNormalListPopup;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepaymentTrustCardInfoFragment extends CoreBaseFragment<RepaymentTrustCardInfoPresenter>
        implements StdMobileContracts.FastPayRepaymentView, ValidityListener {


    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.need_repay)
    TextView needRepay;
    @BindView(R.id.select_bank_button)
    ImageView selectBankButton;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.card_number)
    EditText cardNumber;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.confirm_button)
    StateButton confirmButton;

    /**
     * Created in initUI. A confirm tap starts it, and showError, showFastPayError and onDestroy
     * cancel it.
     */
    private ConfirmCountDownTimer countDownTimer;
    /**
     * Holds the banks from showRepaymentBanks, those whose limit covers the order first and the
     * rest after. It stays null until that reply arrives.
     */
    private List<RepaymentBankBean> bankList;
    /**
     * Banks the user has paid with before, from showUsedFastPayBanks; null until that reply
     * arrives.
     */
    private List<FastPayBankBean> fastPayBankList;
    /**
     * Set by tapping a row whose limit covers the amount, or by updateSelectedBank. Once set,
     * updateSelectedBank leaves it alone. buildRepayParams and the SMS dialog read its code.
     */
    private RepaymentBankBean selectedBank;
    private CommonNormalListPopup bankListDialog;
    /**
     * How many of bankList's leading entries cover the amount; it is passed to the popup adapter
     * together with the list.
     */
    private int recommendedCount;
    /**
     * Drives the title, the analytics names, the bank pay type and which order is paid: 1 and 3
     * use firstOrder, and 2 and 4 use secondOrder.
     */
    private int stepCode;
    private String title;
    private InputMethodManager inputMethodManager;
    private RepaymentConfirmTrustBean confirmTrustBean;
    private RepaymentConfirmTrustBean.RepaymentOrdersBean firstOrder;
    private RepaymentConfirmTrustBean.RepaymentOrdersBean secondOrder;
    /**
     * Points to firstOrder or secondOrder as chosen in getBundle. The displayed amount, the
     * request parameters and the dialog bundle all read from it.
     */
    private RepaymentConfirmTrustBean.RepaymentOrdersBean currentOrder;
    private String humanId;
    private String repaymentType;

    /**
     * Renders a popup row: it loads the icon through Glide with a placeholder, sets the name, and
     * shows recommend_sign when the first amount entry's single limit exceeds firstOrder's pay
     * amount.
     */
    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<RepaymentBankBean, BaseViewHolder> bankAdapter = new BaseQuickAdapter(R.layout.bottom_window_item_view) {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindBankItem(helper, (RepaymentBankBean) item);
        }

        protected void bindBankItem(BaseViewHolder helper, RepaymentBankBean item) {
            Glide.with(getActivity()).load(item.getUrl()).placeholder(R.drawable.loading_bg).into((ImageView) helper.getView(R.id.item_icon));
            helper.setText(R.id.item_name, item.getName());
            if (stepCode == 1 || stepCode == 3) {
                helper.setVisible(R.id.recommend_sign, ((RepaymentBankBean.BankAmountsBean) item.getBankAmounts().get(0)).getSingleLimitYuan() > firstOrder.getPayAmountCents());
            } else if (stepCode == 2 || stepCode == 4) {
                helper.setVisible(R.id.recommend_sign, ((RepaymentBankBean.BankAmountsBean) item.getBankAmounts().get(0)).getSingleLimitYuan() > firstOrder.getPayAmountCents());
            }
        }
    };

    /**
     * initTitleBar sets both names for steps 2, 3 and 4. Step 1 leaves them null, so the page
     * events and the SMS request then receive null.
     */
    private String pageEventName;
    private String confirmEventName;

    /**
     * Hides the soft keyboard when the card or phone field loses focus. It uses
     * inputMethodManager, which initUI assigns.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                hideKeyboard(view);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repayment_trust_card_info;
    }

    @Override
    public void getBundle(Bundle bundle) {
        // The bean must hold at least two orders, since both indices are read whatever the step.
        stepCode = bundle.getInt("step_code");
        confirmTrustBean = (RepaymentConfirmTrustBean) bundle.getSerializable("confrim_trust_bean");
        firstOrder = confirmTrustBean.getRepaymentOrders().get(0);
        secondOrder = confirmTrustBean.getRepaymentOrders().get(1);
        if (stepCode == 3 || stepCode == 1) {
            currentOrder = firstOrder;
        } else {
            currentOrder = secondOrder;
        }
        humanId = bundle.getString("humanId");
        repaymentType = bundle.getString("repaymentType");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        initTitleBar();
        // Runs 60 000 ms with a tick every 1 000 ms; the ticks drive the countdown label on the
        // confirm button.
        countDownTimer = new ConfirmCountDownTimer(60000, 1000);
        confirmButton.setOnClickListener((v) -> {
            // The button is locked and the inputs frozen before the request goes out, so a second
            // tap cannot send a duplicate. showError and showFastPayError undo both.
            countDownTimer.start();
            disableInput();
            mPresenter.getSmsVerificationCode(buildRepayParams(), confirmEventName);
        });

        selectBankButton.setOnClickListener((v) -> {
            // Each tap builds a fresh adapter over the current bankList and recommendedCount, so
            // it reflects whatever list showRepaymentBanks stored last.
            RepaymentBankAdapter bankAdapter = new RepaymentBankAdapter(bankList, recommendedCount);
            // A row whose limit covers the amount becomes the selection and closes the popup. Any
            // other row only toggles its limit section open or closed, and isChecked remembers
            // which state it is in.
            bankAdapter.setListener((view2, position) -> {
                RepaymentBankBean item = bankList.get(position);
                LinearLayout bankLimitInfo = (LinearLayout) view2.findViewById(R.id.limit_info_section);
                TextView foldText = (TextView) view2.findViewById(R.id.unfold_button);
                // Keeps the amount in cents; the yuan limit is multiplied by 100 to compare.
                // 12345 cents needs a limit of at least 124 yuan.
                int paidAmount = (stepCode == 1 || stepCode == 3) ? firstOrder.getPayAmountCents() : secondOrder.getPayAmountCents();
                if (item.getBankAmounts().get(0).getSingleLimitYuan() * 100 >= paidAmount) {
                    selectedBank = item;
                    bankName.setText(item.getName());
                    bankLimitInfo.setVisibility(View.GONE);
                    bankListDialog.dismiss();
                } else {
                    if (item.isChecked()) {
                        bankLimitInfo.setVisibility(View.GONE);
                        foldText.setText("展开");
                        foldText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow_down, 0);
                        item.setChecked(false);
                    } else {
                        bankLimitInfo.setVisibility(View.VISIBLE);
                        foldText.setText("收起");
                        foldText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow_up, 0);
                        item.setChecked(true);
                    }
                }
            });

            // Kept in a field so that the row listener above can dismiss it. It is assigned before
            // the popup is shown, so it exists before any row can be tapped.
            bankListDialog = new CommonNormalListPopup<RepaymentBankBean>(getActivity())
                    .setAdapter(bankList, bankAdapter).setTitleWithIcon("请选择银行", getResources().getDrawable(R.drawable.status_title_icon));
            bankListDialog.showAtBottom(getActivity());
        });

        // The fields start with the order's default card and phone; updateSelectedBank may later
        // replace them with a card used before.
        needRepay.setText(MoneyUtils.formatCents(currentOrder.getPayAmountCents()));
        cardNumber.setText(currentOrder.getDefaultCardNo());
        phoneNumber.setText(currentOrder.getDefaultMobileAccount());
        cardNumber.setOnFocusChangeListener(focusListener);
        phoneNumber.setOnFocusChangeListener(focusListener);
        cardNumber.addTextChangedListener(new CardNumberWatcher());
        bindInputVerifiers();
        // Must be assigned before the hideKeyboard call on the next line, which dereferences it.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        hideKeyboard(view);
    }

    @Override
    public void initData() {
        mPresenter.getUsedFastPayBankList(humanId);
        // Steps 1 and 3 ask for SERVICE banks and the other steps for PRINCIPAL_INTEREST, matching
        // the order getBundle chose.
        String payType = (stepCode == 1 || stepCode == 3) ? "SERVICE" : "PRINCIPAL_INTEREST";
        mPresenter.getRepaymentBank(humanId, payType);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), pageEventName, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), pageEventName, null);
    }

    @Override
    public void showUsedFastPayBanks(List<FastPayBankBean> bankList) {
        // If the bank list has already arrived, this call can make the default selection;
        // otherwise showRepaymentBanks will.
        fastPayBankList = bankList;
        updateSelectedBank();
    }

    @Override
    public void showRepaymentBanks(List<RepaymentBankBean> bankList) {
        // Splits the banks by whether the first amount entry's yuan limit times 100 covers the
        // order in cents, keeping the original order within each group. For an order of 50 000
        // cents, a 300-yuan limit gives 30 000 (second group) and a 1 000-yuan limit gives 100 000
        // (first group). A step code outside 1 to 4 leaves both groups empty.
        List<RepaymentBankBean> recommendedList = new ArrayList<>();
        List<RepaymentBankBean> featuredList = new ArrayList<>();
        for (RepaymentBankBean item : bankList) {
            if (stepCode == 1 || stepCode == 3) {
                if (item.getBankAmounts().get(0).getSingleLimitYuan() * 100 >= firstOrder.getPayAmountCents()) {
                    recommendedList.add(item);
                } else {
                    featuredList.add(item);
                }
            } else if (stepCode == 2 || stepCode == 4) {
                if (item.getBankAmounts().get(0).getSingleLimitYuan() * 100 >= secondOrder.getPayAmountCents()) {
                    recommendedList.add(item);
                } else {
                    featuredList.add(item);
                }
            }
        }

        recommendedCount = recommendedList.size();
        this.bankList = new ArrayList<>();
        this.bankList.addAll(recommendedList);
        this.bankList.addAll(featuredList);
        // Whichever of the two replies arrives second is the one that makes the default selection.
        updateSelectedBank();
    }

    @Override
    public void showSmsSent(FastPaySmsBean bean) {
        showSmsVerificationDialog(bean);
        // The event is logged only after the dialog has been shown.
        AnalyticsHelper.trackEvent(getActivity(), "click", confirmEventName, AnalyticsHelper.defaultParams, "repaySuccess2Trust");
    }

    @Override
    public void showError(ApiException ex) {
        ToastUtils2.showToast(getActivity(), ex.message);
        // Undoes the lock that a confirm tap sets: it stops the countdown, restores the input
        // types and the bank picker, and resets the button label and state.
        countDownTimer.cancel();
        enableInput();
        resetConfirmButton();
    }

    @Override
    public void showFastPayError(ApiException ex, String eventName) {
        ToastUtils2.showToast(getActivity(), ex.message);
        countDownTimer.cancel();
        enableInput();
        resetConfirmButton();
        // Same recovery as showError, plus an error event built from the exception under the event
        // name this call receives.
        AnalyticsHelper.trackEvent(getActivity(), "click", eventName, AnalyticsHelper.buildErrorParams(ex), "repaySuccess2Trust");
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onValidated(boolean isValid) {
        // Driven by the FormValidator attached in bindInputVerifiers. While the countdown runs,
        // onTick disables the button again on every tick.
        confirmButton.setEnabled(isValid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initUI created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initTitleBar() {
        // Step 4 and any value other than 1, 2 or 3 take the last branch.
        if (stepCode == 1) {
            title = "支付服务费";
        } else if (stepCode == 2) {
            title = "支付本息";
            pageEventName = "stageRepayOneStepTrust";
            confirmEventName = "confirmPay1-2";
        } else if (stepCode == 3) {
            title = "第1步 支付服务费";
            pageEventName = "stageRepayTwoStep1Trust";
            confirmEventName = "confirmPay2-1";
        } else {
            title = "第2步 支付本息";
            pageEventName = "stageRepayTwoStep2Trust";
            confirmEventName = "confirmPay2-2";
        }
        titleBar.setTitleName(title);
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener((v) -> getActivity().onBackPressed());
    }

    private void updateSelectedBank() {
        // Defaults the bank to the one the current order used before. It does this only when that
        // bank id exists, both lists are loaded and nothing is selected yet.
        String bankCode = currentOrder.getBankId();
        if (bankCode == null || fastPayBankList == null || bankList == null || selectedBank != null) {
            return;
        }

        FastPayBankBean fastPayBank = null;
        // Searches from the end, so when entries repeat the last matching one supplies the display
        // name, card and phone.
        for (int i = fastPayBankList.size() - 1; i >= 0; i--) {
            if (bankCode.equals(fastPayBankList.get(i).getCode())) {
                fastPayBank = fastPayBankList.get(i);
                break;
            }
        }

        if (fastPayBank == null) { // If the bank used last time is not in fastPayBankList, return.
            return;
        }

        RepaymentBankBean repaymentBank = null;
        for (RepaymentBankBean bank : bankList) {
            if (bankCode.equals(bank.getCode())) {
                repaymentBank = bank;
                break;
            }
        }

        // The bank must also be offered in bankList and its limit must cover the amount: 80 000
        // cents needs a single limit of at least 800 yuan.
        if (repaymentBank != null && currentOrder.getPayAmountCents() <= repaymentBank.getBankAmounts().get(0).getSingleLimitYuan() * 100) {
            selectedBank = repaymentBank;
        } else {
            return;
        }

        // These values replace the order defaults that initUI put in the fields.
        bankName.setText(fastPayBank.getDisplayName());
        cardNumber.setText(fastPayBank.getCardNumber());
        phoneNumber.setText(fastPayBank.getPhoneNumber());
    }

    private void showSmsVerificationDialog(FastPaySmsBean bean) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SmsVerificationDialogFragment smsDialog = SmsVerificationDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        // Carries the same ids, card, phone and bank code as buildRepayParams, plus the SMS token,
        // the amount in cents, the bank name, the whole trust bean, the step code and the
        // repayment type.
        bundle.putString("repaymentId", Integer.toString(currentOrder.getRepaymentId()));
        bundle.putString("humanId", humanId);
        bundle.putString("orderId", currentOrder.getOrderId());
        // Spaces are removed here as in the request, so the dialog sends the same card number that
        // the SMS was requested for.
        bundle.putString("cardNo", removeSpaces(cardNumber.getText().toString()));
        bundle.putString("phoneNo", phoneNumber.getText().toString());
        bundle.putString("bankId", selectedBank.getCode());
        bundle.putString("tokenCd", bean.getTokenCd());
        bundle.putString("repaymentAmount", Integer.toString(currentOrder.getPayAmountCents()));
        bundle.putString("bankName", selectedBank.getName());
        bundle.putString("trustAccount", currentOrder.getTrustAccount());
        bundle.putSerializable("confrim_trust_bean", confirmTrustBean);
        bundle.putInt("step_code", stepCode);
        bundle.putString("repaymentType", repaymentType);
        smsDialog.setArguments(bundle);
        smsDialog.show(fragmentManager, "trust repayment");
    }

    private Map<String, String> buildRepayParams() {
        Map<String, String> params = new HashMap<>();
        params.put("repaymentId", Integer.toString(currentOrder.getRepaymentId()));
        params.put("humanId", humanId);
        params.put("orderId", currentOrder.getOrderId());
        params.put("cardNo", removeSpaces(cardNumber.getText().toString()));
        params.put("phoneNo", phoneNumber.getText().toString());
        params.put("bankId", selectedBank.getCode());
        params.put("trustAccount", currentOrder.getTrustAccount());
        return params;
    }

    private void bindInputVerifiers() {
        // Pairs each view with the rule key at the same index: card and bank name are checked as
        // not empty and the phone with verify_phone. The results arrive in onValidated.
        FormValidator.attach(this,
                new TextView[]{cardNumber, bankName, phoneNumber},
                new String[]{"verify_not_empty", "verify_not_empty", "verify_phone"}
        );
    }

    private void enableInput() {
        // Restores the input types that disableInput set to TYPE_NULL, and makes the bank picker
        // clickable again.
        cardNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        selectBankButton.setClickable(true);
    }

    private void disableInput() {
        cardNumber.setInputType(InputType.TYPE_NULL);
        phoneNumber.setInputType(InputType.TYPE_NULL);
        selectBankButton.setClickable(false);
    }

    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private String removeSpaces(String originalStr) {
        // Null and empty strings come back unchanged. Only the plain space character is dropped,
        // so "1234 5678" becomes "12345678".
        if (originalStr == null || originalStr.length() == 0) {
            return originalStr;
        }
        StringBuilder resultStr = new StringBuilder();
        for (char c : originalStr.toCharArray()) {
            if (c == ' ') {
                continue;
            } else {
                resultStr.append(c);
            }
        }
        return resultStr.toString();
    }

    private void resetConfirmButton() {
        confirmButton.setText("确认支付");
        confirmButton.setEnabled(true);
    }

    /**
     * The argument keys must match the ones getBundle reads, including the "confrim_trust_bean"
     * spelling that RepaymentTrustSplitFragment and the SMS dialog bundle also use.
     */
    public static RepaymentTrustCardInfoFragment newInstance(int stepCode, RepaymentConfirmTrustBean confirmTrustBean, String humanId, String repaymentType) {
        RepaymentTrustCardInfoFragment repaymentTrustCardInfoFragment = new RepaymentTrustCardInfoFragment();
        Bundle args = new Bundle();
        args.putInt("step_code", stepCode);
        args.putSerializable("confrim_trust_bean", confirmTrustBean);
        args.putString("humanId", humanId);
        args.putString("repaymentType", repaymentType);
        repaymentTrustCardInfoFragment.setArguments(args);
        return repaymentTrustCardInfoFragment;
    }

    /**
     * Each tick writes the whole seconds left into the label (millisUntilFinished 42 500 shows
     * 42s) and disables the button, overriding the validator. onFinish restores the label, the
     * button and the inputs.
     */
    private class ConfirmCountDownTimer extends CountDownTimer {

        ConfirmCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            confirmButton.setText("确认支付 (" + millisUntilFinished / 1000 + "s)");
            confirmButton.setEnabled(false);
        }

        @Override
        public void onFinish() {
            resetConfirmButton();
            enableInput();
        }
    }
}
