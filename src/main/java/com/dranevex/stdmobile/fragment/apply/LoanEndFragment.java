/*
 * Final step of the loan application form. Three ContactView rows (home, work, other) are filled
 * from the address book or from contacts cached under the Hawk key APPLY_STEP_THREE, four switches
 * record yes/no answers, and a checkbox confirms the agreement. Tapping next validates each row in
 * order, caches the contacts, and sends step 3 with the contacts JSON and the four answers through
 * the presenter's apply call. A null result opens ApplySuccessActivity and finishes the host. The
 * host must be an ApplyCreditActivity, because initUI casts to it to read applyData.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.activity.apply.ApplySuccessActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.bean.ApplyDataBean;
import com.dranevex.stdmobile.bean.ApplyRequestBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.ApplyCreditPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DebugLog;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.ContactView;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanEndFragment extends CoreBaseFragment<ApplyCreditPresenter>
		implements StdMobileContracts.DebitCardApplyView {

	@BindView(R.id.yes1)
	TextView yes1;
	@BindView(R.id.yes2)
	TextView yes2;
	@BindView(R.id.yes3)
	TextView yes3;
	@BindView(R.id.yes4)
	TextView yes4;
	@BindView(R.id.no1)
	TextView no1;
	@BindView(R.id.no2)
	TextView no2;
	@BindView(R.id.no3)
	TextView no3;
	@BindView(R.id.no4)
	TextView no4;
	@BindView(R.id.switch1)
	Switch switch1;
	@BindView(R.id.switch2)
	Switch switch2;
	@BindView(R.id.switch3)
	Switch switch3;
	@BindView(R.id.switch4)
	Switch switch4;
	@BindView(R.id.next_action)
	TextView nextAction;
	@BindView(R.id.contract_text)
	TextView contract;
	@BindView(R.id.contract_checkbox)
	CheckBox contractCheckbox;

	/**
	 * Relation definitions from the host's applyData, read by index 0–2 in the same order as
	 * contactViews. The list is null when the host has no applyData.
	 */
	private List<ApplyDataBean.ContactsBeanX> contacts;
	/**
	 * The three rows in fixed order: home, work, other. This order sets both the 1-based analytics
	 * index and the order of entries in the submitted contacts JSON.
	 */
	private List<ContactView> contactViews;
	/**
	 * The row that opened the contact picker, so onActivityResult knows which row to fill.
	 */
	private ContactView currentContactView;
	/**
	 * The switch order matches the four answer keys in buildRequestParams, so switch1 feeds
	 * punishment_case and switch4 feeds other_finance_case.
	 */
	private Switch[] switches;
	private String contactName;
	private String contactPhone;

	@Override
	public int getLayoutId() {
		return R.layout.credit_apply_step_end;
	}

	@Override
	public void initUI(View view, Bundle savedINstanceState) {
		contactViews = new ArrayList<>(3);
		//noinspection ConstantConditions
		if (((ApplyCreditActivity) getActivity()).applyData != null) {
			contacts = ((ApplyCreditActivity) getActivity()).applyData.getContacts();
		}

		ContactView homeContactView = (ContactView) view.findViewById(R.id.contact_home_view);
		ContactView workContactView = (ContactView) view.findViewById(R.id.contact_home_wrok);
		ContactView otherContactView = (ContactView) view.findViewById(R.id.contact_home_other);
		homeContactView.setTrackParams("relative", "relativeName", "relativeViaAddressBook");
		workContactView.setTrackParams("colleague", "collegueName", "colleagueViaAddressBook");
		otherContactView.setTrackParams("other", "otherName", "otherViaAddressBook");

		contactViews.add(homeContactView);
		contactViews.add(workContactView);
		contactViews.add(otherContactView);

		// Cached rows from an earlier submit are passed to every row; the value is null if nothing
		// is cached or the cache is unreadable. When contacts is set, it needs at least three
		// entries.
		List<ApplyRequestBean> cachedContacts = loadContacts();
		if (contacts != null) {
			homeContactView.bindContacts(contacts.get(0), cachedContacts);
			workContactView.bindContacts(contacts.get(1), cachedContacts);
			otherContactView.bindContacts(contacts.get(2), cachedContacts);
		}

		// 绑定通讯录回调
		homeContactView.setContactCallBack(contactCallback);
		workContactView.setContactCallBack(contactCallback);
		otherContactView.setContactCallBack(contactCallback);

		setupSwitches();

		// The request is sent only when every check in buildRequestParams passes. The presenter
		// answers through showApplyResult or showApplyError with the key "nextBtn".
		nextAction.setOnClickListener(v -> {
			HashMap params = buildRequestParams();
			if (params != null) {
				mPresenter.apply(params, "nextBtn");
			}
		});

		contract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPolicyPage();
				AnalyticsHelper.trackEvent(getActivity(),
						"click",
						"toProtocolBtn",
						null,
						"loanApplyAddContact");

			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackPageStart(getActivity(), "loanApplyAddContact", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPageEnd(getActivity(), "loanApplyAddContact", null);
	}

	/**
	 * One callback is shared by all three rows, and each call receives the row that was tapped.
	 */
	private ContactView.ContactCallback contactCallback = new ContactView.ContactCallback() {
		@Override
		public void onAddClick(ContactView source) {
			currentContactView = source;
			PermissionRequester permissionRequester = new PermissionRequester();
			// The pick intent is registered as the granted action before request runs, so it
			// starts once READ_CONTACTS is granted. Request code 0 is not checked when the result
			// returns.
			permissionRequester.onGranted(() -> {
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
			});
			int contactNo = getContactIndex(source);
			permissionRequester.request(getActivity(), Manifest.permission.READ_CONTACTS, R.string.warning_no_permission_contract);
			AnalyticsHelper.trackEvent(getActivity(), "click", "contactBtn" + contactNo, null, "loanApplyAddContact");
		}

		// Returns the 1-based position of source in contactViews, matched by view id. For the work
		// row, home does not match (count 1), work matches and breaks, then +1 gives 2. An id not
		// in the list yields size + 1, which is 4.
		private int getContactIndex(ContactView source) {
			int contactNo = 0;
			for (ContactView contact : contactViews) {
				if (source.getId() == contact.getId()) break;
				contactNo += 1;
			}
			contactNo += 1;
			return contactNo;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled and requestCode is ignored, so any successful result delivered
		// to this fragment is treated as a picked contact.
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getActivity().getContentResolver();
			Uri contactData = data.getData();
			//noinspection deprecation
			Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

				Cursor phone = reContentResolverol.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				// If the contact has several numbers, the last row wins. With no rows,
				// contactPhone is null.
				contactPhone = null;
				if (phone != null) {
					try {
						while (phone.moveToNext()) {
							contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
						}
					} finally {
						phone.close();
					}
				}
				// Fills the row saved by onAddClick. The phone may be null when the contact has no
				// number.
				currentContactView.fillContact(contactName, contactPhone);

			} else {
				ToastUtils2.showToast(getContext(),R.string.warning_select_contact_fail);
			}
		}
	}

	private void setupSwitches() {
		switches = new Switch[]{switch1, switch2, switch3, switch4};
		TextView[] noLights = new TextView[]{no1, no2, no3, no4};
		TextView[] yesLights = new TextView[]{yes1, yes2, yes3, yes4};
		for (int i = 0; i < 4; i++) {
			final int position = i;
			// When checked, the yes label turns yellow and the no label grey; when unchecked, the
			// reverse. Colours change only on click, so the initial colours come from the layout.
			switches[i].setOnClickListener(v -> {
						if (switches[position].isChecked()) {
							noLights[position].setTextColor(getResources().getColor(R.color.light_gray));
							yesLights[position].setTextColor(getResources().getColor(R.color.common_yellow));
						} else {
							noLights[position].setTextColor(getResources().getColor(R.color.common_yellow));
							yesLights[position].setTextColor(getResources().getColor(R.color.light_gray));
						}
					}
			);
		}
	}

	/**
	 * On the first failing check this shows a toast, sends an "alert" analytics event and returns
	 * null, and the click handler sends nothing.
	 */
	private HashMap buildRequestParams() {
		HashMap params = new HashMap<>();
		List<ApplyRequestBean> contactsList = new ArrayList<>(3);

		HashMap<String, String> analyticsMap;



		// 获取三个联系人
		for (int i = 0; i < contactViews.size(); i++) {
			// Each row is checked for relation, then name, then phone, and the first failure stops
			// the whole build. contacts.get(i) supplies the row's label for the message.
			ContactView contactView = contactViews.get(i);
			if (!contactView.hasRelation()) {
				ToastUtils2.showToast(getContext(), "未选择具体" + contacts.get(i).getShowName());
				analyticsMap=new HashMap<String, String>();
				analyticsMap.put("value","未选择具体" + contacts.get(i).getShowName());
				AnalyticsHelper.trackEvent(getContext(), "alert",
						"next", analyticsMap,
						"loanApplyAddContact");
				return null;
			}
			if (!contactView.isNameValid()) {
				ToastUtils2.showToast(getContext(), contacts.get(i).getShowName() + "姓名不能为空");
				analyticsMap=new HashMap<String, String>();
				analyticsMap.put("value",contacts.get(i).getShowName() + "姓名不能为空");
				AnalyticsHelper.trackEvent(getContext(), "alert",
						"next", analyticsMap,
						"loanApplyAddContact");
				return null;
			}
			if (!contactView.isPhoneValid()) {
				ToastUtils2.showToast(getContext(), contacts.get(i).getShowName() + "手机号错误");
				analyticsMap=new HashMap<String, String>();
				analyticsMap.put("value",contacts.get(i).getShowName() + "手机号错误");
				AnalyticsHelper.trackEvent(getContext(), "alert",
						"next", analyticsMap,
						"loanApplyAddContact");
				return null;
			}
			contactsList.add(contactView.getData());
		}

		// 保存contacts 到硬盘
		Gson gson = new Gson();
		String contactJsonString = gson.toJson(contactsList);
		saveContacts(contactJsonString);
		if (!contractCheckbox.isChecked()) {
			ToastUtils2.showToast(getContext(), R.string.warning_apply3_contract);
			analyticsMap=new HashMap<String, String>();
			analyticsMap.put("value",getActivity().getString(R.string.warning_apply3_contract));
			AnalyticsHelper.trackEvent(getContext(), "alert",
					"next", analyticsMap,
					"loanApplyAddContact");
			return null;
		}

		// contacts is sent as one JSON array string of the three ApplyRequestBean objects, not as
		// nested parameters.
		params.put("contacts", contactJsonString);
		params.put("step", "3");
		String[] apply3params = new String[]{
				"punishment_case",
				"complain_case",
				"other_netloan_case",
				"other_finance_case"};
		// Each answer is sent as the string "true" or "false".
		for (int i = 0; i < apply3params.length; i++) {
			params.put(apply3params[i], String.valueOf(switches[i].isChecked()));
		}
		return params;
	}

	@Override
	public void showApplyResult(JsonObject apiResult, String requestKey) {
		AnalyticsHelper.trackEvent(getContext(), "click", requestKey, AnalyticsHelper.defaultParams, "loanApplyAddContact");
		// Only a null result opens the success screen and finishes the host activity. A non-null
		// result leaves the user on this step, with only the analytics event recorded.
		if (apiResult == null) {
			startActivity(new Intent(getActivity(), ApplySuccessActivity.class));
			getActivity().finish();
		}
	}

	@Override
	public void showError(ApiException e) {

	}

	@Override
	public void showApplyError(ApiException e, String requestKey) {
		// The failure is tracked under the same requestKey as a success, with the error details as
		// parameters, and then its message is shown.
		AnalyticsHelper.trackEvent(getContext(), "click", requestKey, AnalyticsHelper.buildErrorParams(e), "loanApplyAddContact");
		ToastUtils2.showToast(getContext(), e.message);
	}

	@Override
	public void showVerifyResult(VerifyCardBean bean, String requestKey) {

	}


	/**
	 * Overwrites the cache under APPLY_STEP_THREE with the JSON list; loadContacts reads the same
	 * key.
	 */
	private void saveContacts(String json) {
		com.zalneren.hawk.Hawk.put("APPLY_STEP_THREE",json);
	}

	/**
	 * Returns null when nothing is cached or when reading or parsing fails. Any exception is
	 * logged and not rethrown.
	 */
	private List<ApplyRequestBean> loadContacts() {
		List<ApplyRequestBean> cachedContacts = null;
		try {
			String contactString = (String) com.zalneren.hawk.Hawk.get("APPLY_STEP_THREE");
			if (contactString != null) {
				Gson gson = new Gson();
				cachedContacts = gson.fromJson(contactString, new TypeToken<List<ApplyRequestBean>>() {
				}.getType());

			}
		} catch (Exception e) {
			DebugLog.logError(e.toString());
		}
		return cachedContacts;

	}

	private void openPolicyPage() {
		Bundle bundle = new Bundle();

		HashMap<String, String> params = new HashMap<>();
		params.put("platform", "ANDROID");
		params.put("version", AppUtils.getAppVersionName(getContext()));
		params.put("type", "loanAudit");

		// The signature covers the same three values that go into the query string, so a change to
		// one must be matched in the other.
		String signature = SignUtil.sign(params);
		String termsUrl = ApiClient.getInstance().getBaseUrl() + "/api/1.0/app/policy?platform=ANDROID&version=" + AppUtils.getAppVersionName(getContext()) + "&type=loanAudit&signature=" + signature;
		// CommonWebActivity receives the URL and the title through the url_h5_web and url_h5_title
		// extras.
		bundle.putSerializable("url_h5_web", termsUrl);
		bundle.putSerializable("url_h5_title", getActivity().getResources().getString(R.string.title_withdraw));
		Intent intent = new Intent(getContext(), CommonWebActivity.class);
		intent.putExtras(bundle);
		getContext().startActivity(intent);
	}
}
