/*
 * First step of the loan application. The user picks a purpose and a product from bottom popups
 * built from the ApplyDataBean argument, enters an amount in 万元, and types text when the last
 * ("other") purpose is chosen. Earlier entries are restored from the Hawk key APPLY_STEP_ONE when
 * data is initialised. Next checks purpose, amount format, lower limit, upper limit, product and
 * other-purpose text in that order; the first failure shows a toast and sends an alert event. A
 * valid form is cached and sent as step 1 through the presenter, and showApplyResult then opens
 * LoanNextFragment.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.bean.ApplyDataBean;
import com.dranevex.stdmobile.bean.ApplyStepOne;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.ApplyCreditPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DebugLog;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

/**
 * 借款申请输入框Fragment
 */

public class LoanHomeFragment extends CoreBaseFragment<ApplyCreditPresenter>
		implements View.OnClickListener, StdMobileContracts.DebitCardApplyView {

	@BindView(R.id.borrow_user_img)
	ImageView userImg;
	@BindView(R.id.borrow_method)
	ImageView borrowMethod;

	@BindView(R.id.next_btn)
	TextView nextTv;
	@BindView(R.id.tv_brrow_value)
	TextView tvBrrowValue;
	@BindView(R.id.tv_borrow_loan)
	TextView tvBorrowLoan;
	@BindView(R.id.et_loan)
	EditText etLoan;
	@BindView(R.id.view_otheruse)
	View viewOtherUse;

	@BindView(R.id.et_otheruse)
	EditText etOtherUse;

	/**
	 * Either chosen in a picker or rebuilt from the cache with only id and message set; the same
	 * holds for selectedProduct.
	 */
	private ApplyDataBean.ApplyPurposesBean selectedPurpose;
	private ApplyDataBean.ProductsBean selectedProduct;
	/**
	 * Lower and upper limits in cents. They are compared with the 万元 entry after dividing by
	 * 1,000,000.
	 */
	private ApplyDataBean.AmountBean amountLimit;
	/**
	 * Holds the open popup so the item listener can dismiss it. Each showPicker call replaces it.
	 */
	private CommonListPopup picker;
	/**
	 * Taken from the APPLY_DATA_BEAN argument. initUI instead reads the host activity's
	 * getApplyData for field tracking.
	 */
	private ApplyDataBean applyData;


	@Override
	public int getLayoutId() {
		return R.layout.credit_apply_step_one;
	}

	@Override
	public void initUI(View view, Bundle savedINstanceState) {
		nextTv.setOnClickListener(this);
		userImg.setOnClickListener(this);
		borrowMethod.setOnClickListener(this);
		EditTextTracker.bindTracking(etOtherUse, ((ApplyCreditActivity) getActivity()).getApplyData(), getContext(), "otherUser");
		EditTextTracker.bindTracking(etLoan, ((ApplyCreditActivity) getActivity()).getApplyData(), getContext(), "amount");
	}

	@Override
	public void initData() {
		super.initData();
		// Restoration runs before applyData is assigned, so it cannot use the purpose list and
		// relies on the cached values alone.
		restoreStepOne();
		applyData = (ApplyDataBean) getArguments().getSerializable("APPLY_DATA_BEAN");
		if (applyData != null) {
			amountLimit = applyData.getAmount();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackPageStart(getActivity(), "loanApplyAddPlan", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPageEnd(getActivity(), "loanApplyAddPlan", null);
	}


	/**
	 * One adapter serves both pickers. ProductsBean items show their message, every other item is
	 * cast to ApplyPurposesBean, and the icon is hidden for both.
	 */
	private BaseQuickAdapter<Object, BaseViewHolder> purposeAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.add_shop_item_view) {
		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			if (item instanceof ApplyDataBean.ProductsBean) {
				helper.setText(R.id.shop_name, ((ApplyDataBean.ProductsBean) item).getMessage())
						.setVisible(R.id.shop_icon, false);
			} else {
				helper.setText(R.id.shop_name, ((ApplyDataBean.ApplyPurposesBean) item).getMessage())
						.setVisible(R.id.shop_icon, false);
			}
		}
	};

	private void showPicker(boolean isPurpose) {
		// Without applyData there is nothing to list, so the tap does nothing.
		if (applyData == null) return;
		if (isPurpose) {
			picker = new CommonListPopup<ApplyDataBean.ApplyPurposesBean>(getActivity())
					.setAdapterData(applyData.getApplyPurposes(), purposeAdapter)
					.setTitleWithIcon("借款用途", ContextCompat.getDrawable(getActivity(), R.drawable.icon_credit))
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
							// 判断是否为otherPurpose
							if (position == applyData.getApplyPurposes().size() - 1) {
								viewOtherUse.setVisibility(View.VISIBLE);
							} else {
								viewOtherUse.setVisibility(View.GONE);
							}

							// The position indexes the same list the adapter was given, so the
							// selection matches the tapped row.
							selectedPurpose = applyData.getApplyPurposes().get(position);
							tvBrrowValue.setText(selectedPurpose.getMessage());
							picker.dismiss();

							HashMap<String, String> params = new HashMap<>();
							params.put("value", selectedPurpose.getMessage());
							AnalyticsHelper.trackEvent(getContext(), "pick", "loanUse", params, "loanApplyAddPlan");
						}
					});
		} else {
			picker = new CommonListPopup<ApplyDataBean.ProductsBean>(getActivity())
					.setAdapterData(applyData.getProducts(), purposeAdapter)
					.setTitleWithIcon("借款方案", ContextCompat.getDrawable(getActivity(), R.drawable.icon_credit))
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
							// As with purposes, the position indexes the list given to the
							// adapter.
							selectedProduct = applyData.getProducts().get(position);
							tvBorrowLoan.setText(selectedProduct.getMessage());
							picker.dismiss();

							HashMap<String, String> params = new HashMap<>();
							params.put("value", selectedProduct.getMessage());
							AnalyticsHelper.trackEvent(getContext(), "pick", "schema", params, "loanApplyAddPlan");

						}
					});
		}
		picker.showAtBottom(getActivity());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.borrow_user_img) {
			showPicker(true);
		} else if (v.getId() == R.id.next_btn) {
			submitStepOne();
		} else if (v.getId() == R.id.borrow_method) {
			showPicker(false);
		}
	}

	@Override
	public void showApplyResult(JsonObject apiResult, String requestKey) {
		AnalyticsHelper.trackEvent(getContext(), "click", requestKey, AnalyticsHelper.defaultParams, "loanApplyAddPlan");
		// Opens the next step for any result value, unlike the contact step, which requires a null
		// result.
		open(new LoanNextFragment());
	}

	@Override
	public void showError(ApiException e) {

	}

	@Override
	public void showApplyError(ApiException e, String requestKey) {
		AnalyticsHelper.trackEvent(getContext(), "click", requestKey, AnalyticsHelper.buildErrorParams(e), "loanApplyAddPlan");

		ToastUtils2.showToast(getContext(), e.message);
	}

	@Override
	public void showVerifyResult(VerifyCardBean bean, String requestKey) {

	}

	private void submitStepOne() {
		boolean isInputValid = true;
		String warningMessage = "";

		HashMap<String, String> params;

		// The else-if chain stops at the first failed check, so each tap shows at most one
		// message.
		if (selectedPurpose == null) {
			warningMessage = getContext().getResources().getString(R.string.warning_apply1_empty_purpose);
			isInputValid = false;
		} else if (!InputValidator.isValidAmount(etLoan.getText().toString())) {
			warningMessage = getContext().getResources().getString(R.string.warning_apply1_empty_amountcents);
			isInputValid = false;
		} else if (isBelowLowerLimit(etLoan.getText().toString(), amountLimit.getLowerLimit())) {
			// Limits are in cents, and integer division turns them into whole 万元. For example,
			// 5,000,000 / 100 / 10000 = 5.
			warningMessage = "借款金额最少为" + amountLimit.getLowerLimit() / 100 / 10000 + "万元";
			isInputValid = false;
		} else if (isAboveUpperLimit(etLoan.getText().toString(), amountLimit.getUpperLimit())) {
			warningMessage = "借款金额最多为" + amountLimit.getUpperLimit() / 100 / 10000 + "万元";
			isInputValid = false;
		} else if (selectedProduct == null) {
			warningMessage = getContext().getResources().getString(R.string.warning_apply1_empty_product);
			isInputValid = false;
		} else if (isOtherPurposeSelected() && !InputValidator.isNotEmpty(etOtherUse.getText().toString())) {
			warningMessage = getContext().getResources().getString(R.string.warning_apply1_empty_purpose_other);
			isInputValid = false;
		}


		if (!isInputValid && !TextUtils.isEmpty(warningMessage)) {
			ToastUtils2.showToast(getContext(), warningMessage);

			params = new HashMap<>();
			params.put("value", warningMessage);
			AnalyticsHelper.trackEvent(getContext(), "alert", "next", params, "loanApplyAddPlan");
		} else {
			// The form is cached before the request is sent, so it is restored next time even if
			// the request fails.
			saveStepOne();
			params = new HashMap<>();
			params.put("step", "1");
			// The entry is in 万元. For example, 1.5 becomes 1.5 × 10000 × 100 = 1,500,000 cents,
			// rounded to the nearest cent.
			params.put("amount_cents", ((int) Math.round(Double.parseDouble(etLoan.getText().toString()) * 10000 * 100)) + "");
			params.put("product_id", selectedProduct.getId() + "");
			params.put("purpose_id", selectedPurpose.getId() + "");
			if (isOtherPurposeSelected()) {
				params.put("purpose_text", etOtherUse.getText().toString());
			}
			// purpose_text is sent only when the other purpose is selected and the text field is
			// non-empty.
			if (isOtherPurposeSelected() && !TextUtils.isEmpty(etOtherUse.getText().toString())) {
				params.put("purpose_text", etOtherUse.getText().toString());
			}
			mPresenter.apply(params, "nextBtn");
		}


	}

	private void saveStepOne() {
		ApplyStepOne applyStepOne = new ApplyStepOne();
		// Stores the raw 万元 text as typed, not a cents value, so restoreStepOne can put it
		// straight back into the field.
		applyStepOne.amountCentes = etLoan.getText().toString();
		applyStepOne.productId = selectedProduct.getId();
		applyStepOne.productText = selectedProduct.getMessage();
		applyStepOne.purposeId = selectedPurpose.getId();
		applyStepOne.purposeText = selectedPurpose.getMessage();
		applyStepOne.purposeOther = etOtherUse.getText().toString();

		com.zalneren.hawk.Hawk.put("APPLY_STEP_ONE", applyStepOne);
	}

	private void restoreStepOne() {
		try {
			// If the stored object is of another type, a ClassCastException is logged and nothing
			// is restored.
			ApplyStepOne applyStepOne = (ApplyStepOne) com.zalneren.hawk.Hawk.get("APPLY_STEP_ONE");
			if (applyStepOne != null) {
				selectedPurpose = new ApplyDataBean.ApplyPurposesBean();
				selectedPurpose.setId(applyStepOne.purposeId);
				selectedPurpose.setMessage(applyStepOne.purposeText);

				selectedProduct = new ApplyDataBean.ProductsBean();
				selectedProduct.setId(applyStepOne.productId);
				selectedProduct.setMessage(applyStepOne.productText);

				// A cached purpose id of 55 shows and refills the other-purpose field; any other
				// id leaves that field as the layout sets it.
				if (selectedPurpose.getId() == 55) {
					viewOtherUse.setVisibility(View.VISIBLE);
					etOtherUse.setText(applyStepOne.purposeOther);
				}
				etLoan.setText(applyStepOne.amountCentes);

				tvBrrowValue.setText(selectedPurpose.getMessage());
				tvBorrowLoan.setText(selectedProduct.getMessage());


			}
		} catch (ClassCastException e) {
			DebugLog.logError(e.toString());
		}
	}

	/**
	 * The last entry of applyData's purpose list counts as the other purpose, matched by id. The
	 * method returns false when applyData or the selection is null.
	 */
	private boolean isOtherPurposeSelected() {
		if (applyData != null && selectedPurpose != null) {
			List<ApplyDataBean.ApplyPurposesBean> applyPurposes = applyData.getApplyPurposes();
			int otherPurposeItemId = applyPurposes.get(applyPurposes.size() - 1).getId();
			if (selectedPurpose.getId() == otherPurposeItemId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the 万元 entry with the limit converted from cents. For example, a lowerLimit of
	 * 500,000 gives 0.5, so 0.3 is below it. A parse failure keeps the initial true, so
	 * unparseable text counts as below.
	 */
	private boolean isBelowLowerLimit(String amount, int lowerLimit) {
		boolean isBelow = true;
		try {
			if (Float.parseFloat(amount) < (lowerLimit / (100f * 10000))) {
				isBelow = true;
			} else {
				isBelow = false;
			}
		} catch (Exception e) {

		}
		return isBelow;
	}

	/**
	 * Uses the same conversion as the lower check. A parse failure also returns true, so the entry
	 * counts as above the limit.
	 */
	private boolean isAboveUpperLimit(String amount, int upperLimit) {
		boolean isAboveUpper = true;
		try {
			if (Float.parseFloat(amount) > (upperLimit / (100f * 10000))) {
				isAboveUpper = true;
			} else {
				isAboveUpper = false;
			}
		} catch (Exception e) {

		}
		return isAboveUpper;
	}
}
