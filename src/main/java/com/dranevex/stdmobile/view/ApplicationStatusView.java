/*
 * Shows the user's application status card from a JSON object. setStatus picks between the guide
 * block and the application block, fills the text views, and binds the action text to a
 * destination chosen by the "nav" value. Clicking the action opens an activity or hands off to a
 * router or guard, then always logs a click event tagged with the destination label and the
 * session's status. The views are looked up by initViews, which only the constructor with
 * attributes runs, so setStatus relies on that constructor.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditActivity;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.bean.GoToPCUIBean;
import com.dranevex.stdmobile.util.ApplyAccessRouter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.WithdrawGuard;
import com.dranevex.stdmobile.util.UserSession;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的申请的状态显示
 */
public class ApplicationStatusView extends RelativeLayout {
    Context context;
    private TextView statusNameTv;
    private TextView statusContentTv;
    private TextView actionTv;
    private View applicationView;
    private View guideView;
    public ApplicationStatusView(Context context) {
        super(context);
        this.context = context;
    }

    public ApplicationStatusView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_application_status, this);
        initViews();
    }
    private void initViews() {
        applicationView = findViewById(R.id.application_view);
        guideView = findViewById(R.id.guide_view);
        statusNameTv = (TextView) findViewById(R.id.status_name);
        statusContentTv = (TextView) findViewById(R.id.status_content);
        actionTv = (TextView) findViewById(R.id.status_ation);
    }

    public void setStatus(JSONObject j) {
        // optString returns an empty string for a missing key, so an absent body and an empty body
        // both take this branch; only the title is set and no click action is bound.
        if (TextUtils.isEmpty(j.optString("body"))) {//如果body字段没有，那么不显示我的申请部分，显示立即申请等部分
            applicationView.setVisibility(GONE);
            guideView.setVisibility(VISIBLE);
            statusNameTv.setText(j.optString("title"));
        } else {//如果body字段有，那么显示我的申请部分，不显示立即申请等部分
            guideView.setVisibility(GONE);
            applicationView.setVisibility(VISIBLE);
            statusNameTv.setText(j.optString("title"));
            statusContentTv.setText(j.optString("body"));
            actionTv.setText(j.optString("navText"));
            // Each call replaces the action's click listener, so the latest nav value wins.
            setNavAction(j.optString("nav"));
        }
    }

    public void setNavAction(final String nav) {
        actionTv.setOnClickListener((v)->{
            // Stays empty for "withdraw", "addEnterprise" and any unrecognised nav, and the click
            // event is still logged with the empty label; for example, "applyStep1" sets it to
            // "addApply" after opening the apply page.
            String classX = "";
            if("myCredit".equals(nav)){
                Intent intent = new Intent(context ,CreditLimitActivity.class);
                context.startActivity(intent);
                classX = "detail";
            }else if("individualSubmit".equals(nav)){
                Intent intent = new Intent(context,AddIndividualCreditActivity.class);
                context.startActivity(intent);
                classX = "individualCredit";
            }else if("applyStep1".equals(nav)){
                openApplyPage();
                classX = "addApply";
            }else if("withdraw".equals(nav)){
                HashMap<String, String> accessInfo = new HashMap<String, String>();
                accessInfo.put("accessType", "withdraw");
                WithdrawGuard.getInstance().guardOperation(accessInfo,getContext(),0);
            }else if("addEnterprise".equals(nav)){//添加商户
                Intent intent = new Intent(context, GoToPCMessageActivity.class);
                Bundle bundle = new Bundle();
                GoToPCUIBean bean = new GoToPCUIBean(context.getString(R.string.add_enterprise_not_support), null, -1, context.getString(R.string.please_login_pc), context.getString(R.string.official_website_url), context.getString(R.string.add_enterprise_documents), null);
                // The message bean travels as a Serializable extra under "go_to_pc_message"; the
                // two PC branches differ only in the strings they pass and in the click label.
                bundle.putSerializable("go_to_pc_message", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if("submitAuthorization".equals(nav)){//提交授权申请,到pc端处理
                Intent intent = new Intent(context, GoToPCMessageActivity.class);
                Bundle bundle = new Bundle();
                GoToPCUIBean bean = new GoToPCUIBean(context.getString(R.string.autorization_needed), context.getString(R.string.owner_applicant_not_consistent), -1, context.getString(R.string.please_login_pc), context.getString(R.string.official_website_url), context.getString(R.string.submit_authorization_to_finish), null);
                bundle.putSerializable("go_to_pc_message", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
                classX = "approvedWithdraw";
            }

            HashMap params = new HashMap<>();
            // The event value is the session status at click time, not at the time the listener
            // was bound.
            params.put("value", UserSession.getInstance().getStatus());
            AnalyticsHelper.trackEvent(context, "click", classX, params, "\u5546\u901a\u8d37");

        });

    }

    /**
     * Sends the apply request through ApplyAccessRouter with accessType "apply" instead of
     * starting an activity directly, in the same way the withdraw branch calls its guard.
     */
    private void openApplyPage(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessType", "apply");
        ApplyAccessRouter.getInstance().route(params, getContext(), 0);
    }
}
