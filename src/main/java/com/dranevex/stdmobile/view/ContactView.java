/*
 * One contact entry of an apply form: editable name and mobile fields, a row of relation tags for
 * one contact group, and an add button that hands the view to a callback. State builds up in one
 * ApplyRequestBean. bindContacts sets the group index and may restore an earlier entry, tag
 * selection sets or clears the relation, fillContact writes picked values, and getData copies the
 * current text in before returning it.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.mvpframe.utils.StringUtils;
import com.common.mvpframe.widget.tag.FlowTagLayout;
import com.dranevex.stdmobile.AttrResources;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.adapter.TagAdapter;
import com.dranevex.stdmobile.bean.ApplyDataBean;
import com.dranevex.stdmobile.bean.ApplyRequestBean;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;

import java.util.HashMap;
import java.util.List;

/**
 * 单个的手机联系人信息
 */
public class ContactView extends LinearLayout {
    private EditText contactNameEt;
    private TextView contactNameTv;
    private EditText contactMobileEt;
    private FlowTagLayout tagLayout;
    private TextView addTv;
    private String styleValue;
    private ContactCallback callback;
    /**
     * getData returns this same instance each time, so callers holding it also see later edits.
     */
    private ApplyRequestBean applyRequest;
    private TagAdapter tagAdapter;

    //相关的埋点字段
    private String tabName;
    private String inputKey;
    private String clickPage;

    public ContactView(Context context) {
        super(context);
        initView(context);
    }

    public ContactView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrResources.ContactStyleable.contact_view, 0, 0);
        try {
            styleValue = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        applyRequest = new ApplyRequestBean();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_contact_view, this, true);
        contactNameTv = (TextView) findViewById(R.id.contact_name);
        contactNameEt = (EditText) findViewById(R.id.contact_name_et);
        tagLayout = (FlowTagLayout) findViewById(R.id.flow_layout);
        contactMobileEt = (EditText) findViewById(R.id.contact_mobile);
        addTv = (TextView) findViewById(R.id.contact_add_tv);
        tagLayout.setTagCheckedMode(1);
        // clickPage is read when the click happens, so setTrackParams can be called after
        // construction and still apply; with no callback set, the click is only logged.
        addTv.setOnClickListener(v -> {
            AnalyticsHelper.trackEvent(getContext(), "click", this.clickPage, null, "\u8d37\u6b3e\u7533\u8bf7\u8868");
            if (callback != null) {
                callback.onAddClick(ContactView.this);
            }
        });
        EditTextTracker.bindTracking(contactNameEt, "\u8d37\u6b3e\u7533\u8bf7\u8868", getContext(), inputKey);
    }

    //手机里的联系人点击+之后的
    public void fillContact(String name, String phone) {
        // Empty values leave the current field and bean value as they were, so picking a contact
        // without a phone keeps the typed number.
        if (!TextUtils.isEmpty(name)) {
            applyRequest.name = name;
            contactNameEt.setText(name);
        }

        if (!TextUtils.isEmpty(phone)) {
            applyRequest.phone = phone;
            contactMobileEt.setText(phone);
        }
    }

    public void setContactCallBack(ContactCallback callback) {
        this.callback = callback;
    }

    public void bindContacts(ApplyDataBean.ContactsBeanX id, List<ApplyRequestBean> contactList) {
        // The group id is stored as a string, for example id 3 becomes "3"; restoreSelection
        // matches saved entries against that same form.
        applyRequest.relation_index = id.getId() + "";
        List<ApplyDataBean.ContactsBeanX.ContactsBean> contacts = id.getContacts();
        // Runs before the contacts are handed to the adapter, so any selected flags it sets are
        // already on the beans the adapter receives.
        restoreSelection(id, contactList);
        tagAdapter = new TagAdapter(getContext());
        tagLayout.setAdapter(tagAdapter);

        tagAdapter.addItems(contacts);
        contactNameTv.setText(id.getShowName());
        tagLayout.setOnTagSelectListener((parent, positionList) -> {
            if (null != positionList && positionList.size() > 0) {
                // With several positions, each one logs an event and the last one becomes the
                // relation.
                for (int position : positionList) {
                    applyRequest.relation = "" + contacts.get(position).getId();
                    HashMap params = new HashMap<>();
                    params.put("value", contacts.get(position).getMessage());
                    AnalyticsHelper.trackEvent(getContext(), "tab", tabName, params, "\u8d37\u6b3e\u7533\u8bf7\u8868");

                }
            } else {
                // An empty or null selection clears the relation, so hasRelation then returns
                // false.
                applyRequest.relation = "";
            }
        });

    }

    private void restoreSelection(ApplyDataBean.ContactsBeanX x, List<ApplyRequestBean> list) {
        if (null == list) {
            return;
        }
        // Every saved entry with this group's index is applied in list order, so when several
        // match, the last one's name and phone end up in the fields.
        for (int i = 0; i < list.size(); i++) {
            String relationIndex = list.get(i).relation_index;
            if (null == relationIndex) {
                continue;
            }
            if (relationIndex.equals(x.getId() + "")) {
                List<ApplyDataBean.ContactsBeanX.ContactsBean> contacts = x.getContacts();
                for (int j = 0; j < contacts.size(); j++) {
                    String relation = list.get(i).relation;
                    if (null == relation) {
                        continue;
                    }
                    // The contact whose id equals the saved relation string is marked selected,
                    // and its id is copied into the bean.
                    if (relation.equals(contacts.get(j).getId())) {
                        contacts.get(j).setSelected(true);
                        applyRequest.relation = "" + contacts.get(j).getId();
                    }
                }
                contactNameEt.setText(list.get(i).name);
                contactMobileEt.setText(list.get(i).phone);
            }
        }
    }


    public ApplyRequestBean getData() {
        applyRequest.name = contactNameEt.getText().toString();
        // Blanks are stripped from the phone, matching what isPhoneValid checks.
        applyRequest.phone = StringUtils.replaceBlank(contactMobileEt.getText().toString());
        return applyRequest;
    }

    public boolean hasRelation() {
        // Null and empty both mean no relation has been chosen.
        return !(applyRequest.relation == null || applyRequest.relation.equals(""));
    }

    public boolean isNameValid() {
        return InputValidator.isName(contactNameEt.getText().toString());
    }

    public boolean isPhoneValid() {
        return InputValidator.isValidPhone(StringUtils.replaceBlank(contactMobileEt.getText().toString()));
    }

    public void setTrackParams(String tabName, String inputKey, String clickPage) {
        this.tabName = tabName;
        this.inputKey = inputKey;
        this.clickPage = clickPage;
    }

    public interface ContactCallback {
        void onAddClick(ContactView contactView);
    }
}
