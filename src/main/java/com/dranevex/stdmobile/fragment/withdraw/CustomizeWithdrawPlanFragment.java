/*
 * Lets the user set up a withdrawal: a product picked in the life-of-loan dialog, a monthly due
 * day from 1 to 22, and an amount. The product arrives as a "selected_product" event on rxManager,
 * so loanProduct stays null until that event comes. Pressing next checks the amount in cents
 * against a floor of 10000 and the product's left amount, then asks the presenter for a fund type.
 * showFundType and showError send the reply to a toast, a dialog, a message activity or
 * WithdrawCardFragment. Some dialogs rewrite the amount field, and the 1005 path resubmits on its
 * own.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.RxManager;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.FundTypeBean;
import com.dranevex.stdmobile.bean.GoToPCUIBean;
import com.dranevex.stdmobile.bean.LoanConfirmBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.CustomizeWithdrawPlanPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AmountTextWatcher;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.HideKeyboardOnFocusListener;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonDialog;
import com.dranevex.stdmobile.view.CommonListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click handler for its own buttons, as the presenter's fund-type view, and as the
 * form validator's listener that turns the next button on and off.
 */
public class CustomizeWithdrawPlanFragment extends CoreBaseFragment<CustomizeWithdrawPlanPresenter>
    implements View.OnClickListener, StdMobileContracts.FundTypeView, ValidityListener {

  @BindView(R.id.life_of_loan)
  TextView lifeOfLoan;
  @BindView(R.id.select_life_of_loan_button)
  RelativeLayout selectLoanLifeButton;
  @BindView(R.id.select_due_date)
  RelativeLayout selectDueDateSection;
  @BindView(R.id.repay_due_date)
  TextView repayDueDate;
  @BindView(R.id.select_due_date_button)
  ImageView selectDueDateButton;
  @BindView(R.id.loan_amount)
  EditText loanAmount;
  @BindView(R.id.confirm_btn)
  TextView nextButton;
  @BindView(R.id.available_amount)
  TextView availableAmount;
  @BindView(R.id.max_to_loan)
  TextView maxToLoan;
  @BindView(R.id.max_amount_hint_section)
  LinearLayout maxAmountHint;
  @BindView(R.id.account_type)
  TextView accountType;
  @BindView(R.id.due_date_message)
  TextView dueDateMessage;
  @BindView(R.id.due_date_message_section)
  LinearLayout dueDateMessageSection;

  /**
   * Labels for the due-day picker, shared by every instance and filled once when the class loads.
   */
  private static final List<String> dueDateOptions = new ArrayList<>();

  static {
    // There are 22 entries, "1日" through "22日", so list position p stands for day p + 1.
    for (int i = 1; i <= 22; ++i) {
      dueDateOptions.add(i + "日");
    }
  }

  /**
   * Holds the "selected_product" subscription so that onDestroy can clear it.
   */
  private RxManager rxManager = new RxManager();
  /**
   * Renders each due-day label into the item_text view of common_text_item_view.
   */
  private BaseQuickAdapter<String, BaseViewHolder> dueDateAdapter =
      new BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_text_item_view) {
        @Override protected void convert(BaseViewHolder helper, String dueDay) {
          convertText(helper, dueDay);
        }

        protected void convertText(BaseViewHolder helper, String dueDay) {
          helper.setText(R.id.item_text, dueDay);
        }
      };
  /**
   * Day of the month sent on to the card step. It is 0 until the user picks a day or the confirm
   * data supplies a fixed loan day.
   */
  private int selectedDueDate;

  /**
   * Maps the first available entry's platform group type to the heading shown above the maximum
   * amount.
   */
  private static final Map<String, String> accountTypeLabels = new HashMap<>();

  static {
    // A type with no key here makes get return null for the label.
    accountTypeLabels.put("domestic", "内贸账户可提款");
    accountTypeLabels.put("oversea", "外贸账户可提款");
    accountTypeLabels.put("individual", "个人征信账户可提款");
  }

  /**
   * Set from the "loan_confirm" argument in getBundle, before initUI reads it.
   */
  private LoanConfirmBean loanConfirm;
  private LoanConfirmBean.AvailableBean availableBean;
  private LoanProductWrapperBean loanProduct;
  /**
   * Kept in a field so the item listener can dismiss the popup that owns it.
   */
  private CommonListPopup dueDateDialog;

  @Override public int getLayoutId() {
    return R.layout.fragment_customize_withdraw_plan;
  }

  @Override public void getBundle(Bundle bundle) {
    // Only the first entry of the available list is used, both here and when building the
    // card-step bundle.
    loanConfirm = (LoanConfirmBean) bundle.getSerializable("loan_confirm");
    availableBean = loanConfirm.getAvailable().get(0);
  }

  @Override public void initUI(View view, Bundle savedInstanceState) {
    // Divides cents by 100 and then by 10000. For example, 50,000,000 cents becomes 5.0 before
    // formatting.
    maxToLoan.setText(MoneyUtils.formatDecimal(availableBean.getLeftAmountCents() / 100.0 / 10000.0, 6));
    accountType.setText(accountTypeLabels.get(availableBean.getPlatformGroupType()));
    selectDueDateSection.setOnClickListener(this);
    selectLoanLifeButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    // Each EditText listener is attached once in initUI.
    loanAmount.addTextChangedListener(new AmountTextWatcher(6));
    loanAmount.setOnFocusChangeListener(
        new HideKeyboardOnFocusListener((InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE)));

    // Registers the three required fields. This happens before a fixed loan day may fill
    // repayDueDate below.
    verifyRequiredFields();

    // A non-zero loan day fixes the due day: the arrow is hidden, the section stops taking clicks,
    // the day is preselected and a notice is shown. Zero leaves the picker free.
    if (loanConfirm.getLoanDay()!=0){
        // Uses the "每月N日" format. The picker writes only "N日".
        repayDueDate.setText("每月"+loanConfirm.getLoanDay()+"日");
        selectDueDateButton.setVisibility(View.INVISIBLE);
        selectDueDateSection.setClickable(false);
        this.selectedDueDate = loanConfirm.getLoanDay();
        this.dueDateMessage.setText("您已设定所有借款还款日为每月"+loanConfirm.getLoanDay()+"日");
        this.dueDateMessageSection.setVisibility(View.VISIBLE);
    }
  }


  @Override public void initData() {
    // loanProduct is filled only through this subscription. Pressing next before any product event
    // arrives reaches loanProduct while it is still null.
    observeSelectedProduct();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm_btn:
        // The field text is parsed on each press, so edits made by the dialogs are picked up too.
        int inputAmountCents = MoneyUtils.parseWanCents(loanAmount.getText().toString());
        // 10000 cents is the floor, which the toast gives as 100元. The upper bound is the selected
        // product's left amount, not the availableBean figure shown in initUI.
        if (inputAmountCents < 10000) {
          ToastUtils2.showToast(getActivity(), "借款金额不得低于100元（0.01万元）");
        } else if (inputAmountCents > loanProduct.getGrantedInfosBean().getLeftAmountCents()) {
          ToastUtils2.showToast(getActivity(), "借款金额不得高于最高可借款金额（"
              + MoneyUtils.formatWanCents(loanProduct.getGrantedInfosBean().getLeftAmountCents())
              + "万元）");
        } else {
          mPresenter.getFundType(buildFundTypeParams());
        }
        break;
      case R.id.select_due_date:
        // Builds a new popup on each tap. Choosing position p writes that label and sets
        // selectedDueDate to p + 1, so position 0 gives day 1.
        dueDateDialog =
            new CommonListPopup<String>(getActivity()).setAdapterData(dueDateOptions,
                dueDateAdapter).setTitle(getResources().getString(R.string.choose_repay_due_date))
                .setOnItemClickListener(new OnItemClickListener() {
                  @Override public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dueDateDialog.dismiss();
                    repayDueDate.setText(dueDateOptions.get(position));
                    selectedDueDate = position + 1;
                  }
                });
        dueDateDialog.showAtBottom(getActivity());

        break;
      case R.id.select_life_of_loan_button:
        showLifeOfLoanDialog();
        break;
    }
  }

  /**
   * Logs the next-button click before any branching. Code 1000 shows the title as a toast, and
   * 2000 or 0 continues the flow. Other codes above 1000 go to handleFundTypeCode. The 2000 check
   * comes first, so 2000 never reaches that handler, and codes below 1000 other than 0 do nothing.
   */
  @Override public void showFundType(FundTypeBean fundType) {
    AnalyticsHelper.trackEvent(getActivity(), "click", "nextBtn", AnalyticsHelper.defaultParams,
        ((PageTrackActivity) getActivity()).getPageName());
    if (fundType.getCode() == 1000) {
      ToastUtils2.showToast(getActivity(), fundType.getTitle());
    } else if (fundType.getCode() == 2000 || fundType.getCode() == 0) {
      // An ENTERPRISE fund type stops the in-app flow and opens the PC message screen. This
      // fragment stays open.
      if ("ENTERPRISE".equals(fundType.getFundType())) {
        Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("go_to_pc_message",
            new GoToPCUIBean(getString(R.string.withdraw_not_supported),
                null,
                -1,
                getString(R.string.please_login_pc),
                getString(R.string.official_website_url),
                getString(R.string.finish_withdraw_at_my_application),
                null));
        intent.putExtras(bundle);
        startActivity(intent);
      } else {
        // Passes the plan to the card step. The amount is parsed again from the field text at the
        // moment the reply arrives.
        Bundle bundle = new Bundle();
        bundle.putInt("selected_due_date", selectedDueDate);
        bundle.putSerializable("selected_product", loanProduct);
        bundle.putInt("loan_amount", MoneyUtils.parseWanCents(loanAmount.getText().toString()));
        bundle.putString("fundType", fundType.getFundType());
        bundle.putString("loan_name", loanConfirm.getName());
        bundle.putString("loan_identification", loanConfirm.getIdentification());
        bundle.putString("platform_group_type",
            loanConfirm.getAvailable().get(0).getPlatformGroupType());
        WithdrawCardFragment fragment = WithdrawCardFragment.newInstance(bundle);
        open(fragment);
      }
    } else if (fundType.getCode() > 1000) {
      handleFundTypeCode(fundType);
    }
  }

  /**
   * A null exception is ignored. Code 1200 opens the PC message screen and finishes the host
   * activity. Any other code shows the message as a toast and logs it with the error parameters.
   */
  @Override public void showError(ApiException e) {
    if (e != null) {
      if (e.code == 1200) {
        Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("go_to_pc_message",
            new GoToPCUIBean(getString(R.string.withdraw_not_supported),
                null,
                -1,
                getString(R.string.please_login_pc),
                getString(R.string.official_website_url),
                getString(R.string.add_enterprise_documents),
                null));
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
      } else {
        ToastUtils2.showToast(getActivity(), e.message);
        AnalyticsHelper.trackEvent(getActivity(), "click", "nextBtn",
            AnalyticsHelper.buildErrorParams(e),
            ((PageTrackActivity) getActivity()).getPageName());
      }
    }
  }

  /**
   * Gives the base view the host activity as its context.
   */
  @Override public Context getContext() {
    return getActivity();
  }

  @Override public CoreBaseView getBaseView() {
    return this;
  }

  @Override public void onDestroy() {
    // Drops the rxManager subscriptions before the fragment tears down, so no later product event
    // touches destroyed views.
    rxManager.clear();
    super.onDestroy();
  }

  /**
   * Called by the form validator. Next is enabled only while all three required fields pass.
   */
  @Override public void onValidated(boolean valid) {
    nextButton.setEnabled(valid);
  }

  /**
   * Only codes 1001 to 1005 are handled here. Any other code above 1000 leaves the screen
   * unchanged with no message.
   */
  private void handleFundTypeCode(FundTypeBean fundType) {
    switch (fundType.getCode()) {
      case 1001:
        showEnterpriseMaterialDialog(fundType);
        break;
      case 1002:
        showWithdrawLimitDialog(fundType);
        break;
      case 1003:
        showPlatformLimitDialog(fundType);
        break;
      case 1004:
        showEnterpriseStatusPage(fundType);
        break;
      case 1005:
        showPartialWithdrawDialog(fundType);
        break;
    }
  }

  /**
   * Code 1001. The message shows the adjusted and expected amounts. The positive button opens the
   * PC page for adding documents. The negative button puts the adjusted amount into the field, and
   * the user must press next again.
   */
  private void showEnterpriseMaterialDialog(FundTypeBean fundType) {
    CommonDialog dialog = new CommonDialog(getActivity());
    dialog.setTitle(getString(R.string.add_enterprise_positive))
        .setNegativeText(getString(R.string.add_enterprise_negative))
        .setPositiveText(getString(R.string.add_enterprise_positive))
        .setMessage("由于国家监管政策规定，若无法补充企业资料，您最高可提"
            + MoneyUtils.formatWanCents(fundType.getAdjustCents())
            + "万元。若补充企业资料，您可以提取"
            + MoneyUtils.formatWanCents(fundType.getExpectCents())
            + "万元。")
        .setButtonListener(new CommonDialog.ButtonListener() {
          @Override public void onPositiveClick() {
            dialog.cancel();
            Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("go_to_pc_message",
                new GoToPCUIBean(getString(R.string.add_enterprise_not_support),
                    null,
                    -1,
                    getString(R.string.please_login_pc),
                    getString(R.string.official_website_url),
                    getString(R.string.add_enterprise_documents),
                    null));
            intent.putExtras(bundle);
            startActivity(intent);
          }

          @Override public void onNegativeClick() {
            dialog.cancel();
            loanAmount.setText(MoneyUtils.formatWanCents(fundType.getAdjustCents()));
          }
        })
        .show();
  }

  /**
   * Code 1002. The title repeats the raw field text, and the only button just closes the dialog.
   */
  private void showWithdrawLimitDialog(FundTypeBean fundType) {
    CommonDialog dialog = new CommonDialog(getActivity());
    dialog.setTitle("抱歉，无法提取" + loanAmount.getText().toString() + "万")
        .setHideNegative(true)
        .setPositiveText(getString(R.string.got_it))
        .setMessage(
            "由于资金限制，您最高可提款额为" + MoneyUtils.formatWanCents(fundType.getAdjustCents()) + "万元，并请前往商通贷PC官网操作提款。")
        .setButtonListener(new CommonDialog.ButtonListener() {
          @Override public void onPositiveClick() {
            dialog.cancel();
          }

          @Override public void onNegativeClick() {
          }
        })
        .show();
  }

  /**
   * Code 1003. It has the same buttons and actions as the 1001 dialog, with a message that also
   * cites the platform's limit.
   */
  private void showPlatformLimitDialog(FundTypeBean fundType) {
    CommonDialog dialog = new CommonDialog(getActivity());
    dialog.setTitle(getString(R.string.add_enterprise_positive))
        .setNegativeText(getString(R.string.add_enterprise_negative))
        .setPositiveText(getString(R.string.add_enterprise_positive))
        .setMessage("由于国家监管政策规定及平台资金限制，若无法补充企业资料，您最高可提"
            + MoneyUtils.formatWanCents(fundType.getAdjustCents())
            + "万元。若补充企业资料，您可以提取"
            + MoneyUtils.formatWanCents(fundType.getExpectCents())
            + "万元。")
        .setButtonListener(new CommonDialog.ButtonListener() {
          @Override public void onPositiveClick() {
            dialog.cancel();
            Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("go_to_pc_message",
                new GoToPCUIBean(getString(R.string.add_enterprise_not_support),
                    null,
                    -1,
                    getString(R.string.please_login_pc),
                    getString(R.string.official_website_url),
                    getString(R.string.add_enterprise_documents),
                    null));
            intent.putExtras(bundle);
            startActivity(intent);
          }

          @Override public void onNegativeClick() {
            dialog.cancel();
            loanAmount.setText(MoneyUtils.formatWanCents(fundType.getAdjustCents()));
          }
        })
        .show();
  }

  /**
   * Code 1004. A material status of INAUDIT or PASSED points the user to finish the withdrawal
   * under their application. Any other status, null included, points them to add documents.
   */
  private void showEnterpriseStatusPage(FundTypeBean fundType) {
    Intent intent = new Intent(getActivity(), GoToPCMessageActivity.class);
    Bundle bundle = new Bundle();
    String enterpriseMaterialStatus = fundType.getEnterpriseMaterialStatus();
    if ("INAUDIT".equals(enterpriseMaterialStatus) || "PASSED".equals(enterpriseMaterialStatus)) {
      bundle.putSerializable("go_to_pc_message",
          new GoToPCUIBean(getString(R.string.withdraw_not_supported),
              null,
              -1,
              getString(R.string.please_login_pc),
              getString(R.string.official_website_url),
              getString(R.string.finish_withdraw_at_my_application),
              null));
      intent.putExtras(bundle);
      startActivity(intent);
    } else {
      bundle.putSerializable("go_to_pc_message",
          new GoToPCUIBean(getString(R.string.add_enterprise_not_support),
              null,
              -1,
              getString(R.string.please_login_pc),
              getString(R.string.official_website_url),
              getString(R.string.add_enterprise_documents),
              null));
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  /**
   * Code 1005. The single button writes "100" into the field and calls the presenter again at
   * once. The field text goes through the same parseWanCents path as typed input.
   */
  private void showPartialWithdrawDialog(FundTypeBean fundType) {
    CommonDialog dialog = new CommonDialog(getActivity());
    dialog.setTitle(getString(R.string.withdraw_partial))
        .setHideNegative(true)
        .setPositiveText(getString(R.string.withdraw_one_million))
        .setMessage(
            "由于结算通道限制，无法一次性提取"
                + MoneyUtils.formatWanCents(fundType.getExpectCents())
                + "万，需要您分多次提款，单次最多提取100万。")
        .setButtonListener(new CommonDialog.ButtonListener() {
          @Override public void onPositiveClick() {
            dialog.cancel();
            loanAmount.setText("100");
            mPresenter.getFundType(buildFundTypeParams());
          }

          @Override public void onNegativeClick() {
          }
        })
        .show();
  }

  /**
   * Sends the parsed cents as a decimal string together with the product id. Every caller runs
   * after a product event has set loanProduct.
   */
  private Map<String, String> buildFundTypeParams() {
    Map<String, String> params = new HashMap<>();
    params.put("amountCents", MoneyUtils.parseWanCents(loanAmount.getText().toString()) + "");
    params.put("productId",
        loanProduct.getGrantedInfosBean().getProductId() + "");
    return params;
  }

  /**
   * Hands the dialog the confirm data and the current product, which is null before the first
   * selection.
   */
  private void showLifeOfLoanDialog() {
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    ChooseLifeOfLoanDialogFragment dialog =
            ChooseLifeOfLoanDialogFragment.newInstance(loanConfirm, loanProduct);
    dialog.show(fragmentManager, "choose loan plan");
  }

  private void observeSelectedProduct() {
    // Each event replaces loanProduct and refreshes the product description and left amount. The
    // event object is cast directly to LoanProductWrapperBean.
    rxManager.on("selected_product", o -> {
      loanProduct = (LoanProductWrapperBean) o;
      lifeOfLoan.setText(loanProduct.getGrantedInfosBean().getProductDesc());
      availableAmount.setText(
          MoneyUtils.formatWanCents(loanProduct.getGrantedInfosBean().getLeftAmountCents()));
    });
  }

  private void verifyRequiredFields() {
    // The three fields and the three rule names are matched by array position.
    FormValidator.attach(this, new TextView[] { lifeOfLoan, repayDueDate, loanAmount },
        new String[] { "verify_not_empty", "verify_not_empty", "verify_not_empty" });
  }
}
