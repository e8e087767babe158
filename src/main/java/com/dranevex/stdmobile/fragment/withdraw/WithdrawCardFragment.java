/*
 * Collects a bank card for a withdrawal (issuing bank, card number, bank address and branch) and
 * has it verified before moving to the agreement list. initData asks the presenter for the
 * agreement list, and showLoanDetail keeps the resulting LoanDetailBean and fills availableBanks
 * for the bank picker. The picks go in order: first the bank, then the address through
 * ChooseAddressActivity (request 1), then the branch through SelectBankBranchAcitivity (request
 * 2). Changing the bank or the address clears the branch. FormValidator enables confirm only while
 * all five watched views hold text; confirm calls verifyCard, and showVerifyResult writes every
 * pick into the shared Bundle and opens LoanAgreementListActivity.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.ChooseAddressActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.withdraw.HowToCheckBranchNameActivity;
import com.dranevex.stdmobile.activity.withdraw.ITypeCardActivity;
import com.dranevex.stdmobile.activity.withdraw.LoanAgreementListActivity;
import com.dranevex.stdmobile.activity.withdraw.SelectBankBranchAcitivity;
import com.dranevex.stdmobile.bean.BankBranchBean;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.CardNumberFormatter;
import com.dranevex.stdmobile.util.CardNumberWatcher;
import com.dranevex.stdmobile.util.HideKeyboardOnFocusListener;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.presenter.WithdrawCardPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.view.CommonListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCardFragment extends CoreBaseFragment<WithdrawCardPresenter> implements
        View.OnClickListener, StdMobileContracts.BankCardView, ValidityListener {

    @BindView(R.id.loan_name)
    TextView loanName;
    @BindView(R.id.select_issuing_bank_button)
    RelativeLayout selectIssueBank;
    @BindView(R.id.card_number_input)
    EditText cardNumberInput;
    @BindView(R.id.select_branch_name_button)
    RelativeLayout selectBranchName;
    @BindView(R.id.select_bank_address_button)
    RelativeLayout selectBankAddress;
    @BindView(R.id.confirm_btn)
    StateButton addButton;
    @BindView(R.id.how_to_check)
    TextView howToCheckLink;
    @BindView(R.id.I_type_card_tip)
    TextView ITypeCardTip;
    @BindView(R.id.bank_branch_name)
    TextView bankBranch;
    @BindView(R.id.bank_address_display)
    TextView bankAddress;
    @BindView(R.id.issuing_bank_display)
    TextView issueBank;
    @BindView(R.id.verify_card_flag)
    TextView verifyCardFlag;
    /**
     * Arguments Bundle; showVerifyResult adds the user's picks to it and passes it on as intent
     * extras.
     */
    private Bundle bundle;
    private CommonListPopup bankDialog;
    /**
     * Banks offered in the picker, filled by populateBanks; the list is empty until showLoanDetail
     * runs, so a picker opened earlier has no items.
     */
    private List<LoanDetailBean.BanksBean> availableBanks = new ArrayList<>();

    private LoanProductWrapperBean selectedProduct;
    private LoanDetailBean loanDetail;

    /**
     * Issuing bank chosen in the popup; while it is null, the help, address and branch actions
     * only show a toast.
     */
    private LoanDetailBean.BanksBean selectedBank;

    private ProvinceBean province;
    private CityBean city;

    /**
     * Cleared whenever the bank or the address changes, so a stale branch is not kept after either
     * changes.
     */
    private BankBranchBean selectedBankBranch;

    private int loanAmount;

    /**
     * 用于获取选择协议
     */
    private String fundType;

    public static WithdrawCardFragment newInstance(Bundle bundle) {
        WithdrawCardFragment fragment = new WithdrawCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw_card;
    }

    @Override
    public void getBundle(Bundle bundle) {
        this.bundle = bundle;

        selectedProduct = (LoanProductWrapperBean) bundle.getSerializable("selected_product");

        loanAmount = bundle.getInt("loan_amount");

        fundType = bundle.getString("fundType");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // loan_name is both the name displayed here and the card_account sent for verification.
        loanName.setText(bundle.getString("loan_name"));
        selectIssueBank.setOnClickListener(this);
        selectBankAddress.setOnClickListener(this);
        selectBranchName.setOnClickListener(this);
        addButton.setOnClickListener(this);
        howToCheckLink.setOnClickListener(this);
        ITypeCardTip.setOnClickListener(this);
        cardNumberInput.addTextChangedListener(new CardNumberWatcher());
        cardNumberInput.setOnFocusChangeListener(new HideKeyboardOnFocusListener((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)));
        bindInputValidation();
    }

    @Override
    public void initData() {
        // Requests the agreement list with the amount, product and fund type; the LoanDetailBean
        // handed to showLoanDetail supplies the banks and the withhold type this screen needs.
        mPresenter.getAgreementList(buildAgreementParams());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.how_to_check:
                // The tap is logged before the bank check, so it is counted even when it is
                // rejected.
                AnalyticsHelper.trackEvent(getActivity(), "click",
                        "queryHelpBtn", null, ((PageTrackActivity) getActivity()).getPageName());
                if (selectedBank == null) {
                    ToastUtils2.showToast(getActivity(), getResources().getString(R.string.please_choose_issuing_bank));
                    return;
                }
                Intent intent = new Intent(getActivity(), HowToCheckBranchNameActivity.class);
                // A new Bundle rather than the field, so the help screen receives only the issuing
                // bank.
                Bundle bundle = new Bundle();
                bundle.putSerializable("issue_bank", selectedBank);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.select_issuing_bank_button:
                // A new popup is built on each tap over availableBanks, and the chosen bank is
                // read back by position from the adapter's data.
                bankDialog = new CommonListPopup<LoanDetailBean.BanksBean>(getActivity())
                        .setAdapterData(availableBanks, new BankAdapter(R.layout.common_text_item_view))
                        .setTitle(getResources().getString(R.string.please_choose_issuing_bank))
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                LoanDetailBean.BanksBean bank = (LoanDetailBean.BanksBean) adapter.getData().get(position);
                                bankDialog.dismiss();
                                issueBank.setText(bank.getDisplay());
                                selectedBank = bank;

                                // 改变后重置数据
                                selectedBankBranch = null;
                                bankBranch.setText("");
                            }
                        });
                bankDialog.showAtBottom(getActivity());
                break;
            case R.id.confirm_btn:
                // Verification goes to the presenter with "addBtn" as the action name; its outcome
                // comes back through showVerifyResult or showBankCardError.
                mPresenter.verifyCard(buildVerifyParams(), "addBtn");
                // The flag is validated as not empty along with the inputs. Only showBankCardError
                // fills it again.
                verifyCardFlag.setText("");
                break;
            case R.id.select_bank_address_button:
                if (selectedBank == null) {
                    ToastUtils2.showToast(getActivity(), getResources().getString(R.string.please_choose_issuing_bank));
                    return;
                }
                Intent addressIntent = new Intent(getActivity(), ChooseAddressActivity.class);
                Bundle bankName = new Bundle();
                bankName.putString("bankName", selectedBank.getName());
                addressIntent.putExtras(bankName);
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.select_branch_name_button:
                if (selectedBank == null) {
                    ToastUtils2.showToast(getActivity(), getResources().getString(R.string.please_choose_issuing_bank));
                    return;
                }
                // Branches are looked up by city id and bank name, so the bank and the address
                // both have to be chosen first; the list comes back through showBankBranches.
                if (city == null) {
                    ToastUtils2.showToast(getActivity(), getResources().getString(R.string.please_choose_bank_address));
                    return;
                }
                mPresenter.getBankBranchList("bankBranch", city.getId(), selectedBank.getName());
                break;
            case R.id.I_type_card_tip:
                AnalyticsHelper.trackEvent(getActivity(), "click",
                        "ITypeCardTipBtn", null, ((PageTrackActivity) getActivity()).getPageName());
                Intent iIntent = new Intent(getActivity(), ITypeCardActivity.class);
                startActivity(iIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                province = (ProvinceBean) data.getSerializableExtra("selected_province");
                city = (CityBean) data.getSerializableExtra("selected_city");
                bankAddress.setText(province.getName() + " " + city.getName());

                // 重置支行数据
                selectedBankBranch = null;
                bankBranch.setText("");
            } else if (requestCode == 2) {
                BankBranchBean selectedBranch = (BankBranchBean) data.getSerializableExtra("bank_branch");
                if (selectedBranch != null) {
                    selectedBankBranch = selectedBranch;
                    bankBranch.setText(selectedBankBranch.getBranchAlias());
                }
            }
        }
    }

    @Override
    public void showBankBranches(List<BankBranchBean> bankBranchBeans) {
        // 到列表页
        Intent intent = new Intent(getActivity(), SelectBankBranchAcitivity.class);
        Bundle bankBranch = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable value and the List
        // interface is not one; request code 2 routes the pick back to onActivityResult.
        bankBranch.putSerializable("bank_branch", new ArrayList<>(bankBranchBeans));
        intent.putExtras(bankBranch);
        startActivityForResult(intent, 2);
    }

    @Override
    public void showVerifyResult(VerifyCardBean verifyCardBean) {
        // 跳转到协议列表
        bundle.putSerializable("selected_province", province);
        bundle.putSerializable("selected_city", city);
        bundle.putSerializable("issue_bank", selectedBank);
        bundle.putString("cardNo", CardNumberFormatter.normalize(cardNumberInput.getText().toString()));
        bundle.putSerializable("bank_branch", selectedBankBranch);
        bundle.putSerializable("loan_detail_bean", loanDetail);
        Intent intent = new Intent(getActivity(), LoanAgreementListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoanDetail(LoanDetailBean loanDetailBean) {
        // Kept for buildVerifyParams, which sends its withhold type, and for the agreement list,
        // which reads its contracts.
        loanDetail = loanDetailBean;

        populateBanks();
    }

    @Override
    public void showError(ApiException error) {
        ToastUtils2.showToast(getActivity(), error.message);
    }

    @Override
    public void showBankCardError(ApiException error, String actionName) {
        ToastUtils2.showToast(getActivity(), error.message);
        // Refilling the flag lets the validator enable confirm again, so the user can retry after
        // a failed check.
        verifyCardFlag.setText("ok");
        AnalyticsHelper.trackEvent(getActivity(), "click",
                actionName, AnalyticsHelper.buildErrorParams(error), ((PageTrackActivity) getActivity()).getPageName());
    }

    @Override
    public void onValidated(boolean isValid) {
        // FormValidator calls this with the combined result for all watched views.
        addButton.setEnabled(isValid);
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Renders each bank in the popup rows by its display text.
     */
    private class BankAdapter extends BaseQuickAdapter<LoanDetailBean.BanksBean, BaseViewHolder> {

        public BankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoanDetailBean.BanksBean item) {
            helper.setText(R.id.item_text, item.getDisplay());
        }
    }

    /**
     * For the two trust fund types, a bank is dropped when the fee, taken as rate percent of the
     * amount in cents, exceeds the bank's single limit. At rate 2 and 1,000,000 cents the fee is
     * 20,000, so a bank with a limit of 10,000 is left out. Every other fund type keeps all banks.
     */
    private void populateBanks() {
        List<LoanDetailBean.BanksBean> banks = loanDetail.getBanks();

        String fundTypeName = bundle.getString("fundType");
        int loanAmount = bundle.getInt("loan_amount");

        for (LoanDetailBean.BanksBean bank : banks) {
            if ("FOREIGN_TRADE_TRUST".equals(fundTypeName) || "BOHAI_TRUST".equals(fundTypeName)) {
                // 咨询费超出单笔放款额度，则过滤
                if (selectedProduct.getProductsBean().getPreFeeRate() / 100.0 * loanAmount > bank.getSingleLimit()) {
                    continue;
                }
            }

            availableBanks.add(bank);
        }
    }

    /**
     * Query for the agreement list: the amount in cents, the product id and the fund type, all as
     * strings.
     */
    private Map<String, String> buildAgreementParams() {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("amountCents", String.valueOf(loanAmount));
        bundle.put("productId", String.valueOf(selectedProduct.getGrantedInfosBean().getProductId()));
        bundle.put("fundType", fundType);
        return bundle;
    }

    /**
     * The card number is normalized with CardNumberFormatter, the same way showVerifyResult stores
     * it, so the verified number and the number passed on match. bank_name is taken from the
     * branch bean, so a branch has to be chosen first.
     */
    private Map<String, String> buildVerifyParams() {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("withhold_type", loanDetail.getWithholdType());
        bundle.put("card_number", CardNumberFormatter.normalize(cardNumberInput.getText().toString()));
        bundle.put("bank_name", selectedBankBranch.getName());
        bundle.put("card_account", this.bundle.getString("loan_name"));
        bundle.put("identification", this.bundle.getString("loan_identification"));
        bundle.put("fundType", this.bundle.getString("fundType"));
        bundle.put("mobile", "18800000000");
        bundle.put("is_enterprise", String.valueOf(false));
        return bundle;
    }

    private void bindInputValidation() {
        // The arrays are matched by index, one rule per view; all five views, the verify flag
        // included, have to be non-empty before onValidated receives true.
        TextView[] views = new TextView[] {issueBank, cardNumberInput, bankAddress, bankBranch, verifyCardFlag};
        String[] ruleNames = new String[] {"verify_not_empty", "verify_not_empty", "verify_not_empty", "verify_not_empty", "verify_not_empty"};
        FormValidator.attach(this, views, ruleNames);
    }
}
