/*
 * Renders a credit-limit header whose look depends on a per-status config held in Hawk storage
 * under "credit_status". bindCreditStatus picks the entry for the given status and sets the title,
 * then either the hint text or the total-limit and expiry rows, then an optional action row. A
 * click on that row is routed by the entry's "nav" value. The child views are looked up in
 * onFinishInflate, so the view must be inflated from XML before any bind or set call.
 * setMoneyAmount and setLimitDisplay write numbers into the animated amount view independently of
 * the status binding.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.hawk.Hawk;
import com.common.mvpframe.utils.StringUtils;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditActivity;
import com.dranevex.stdmobile.activity.QuickLoginActivity;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.ApplyAccessRouter;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.util.WithdrawGuard;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditHeaderView extends RelativeLayout {

    private TextView titleView;
    private TextView descView;
    private NumberAnimTextView creditMoneyView;
    private TextView drawMoneyText;
    private LinearLayout drawMoneyLayout, totalLimitLayout, authExpiresLayout;
    private TextView totalLimitValue, authExpiresDay;

    private Context context;

    public CreditHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CreditHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        titleView = (TextView) findViewById(R.id.estimate_title);
        descView = (TextView) findViewById(R.id.estimate_des);
        creditMoneyView = (NumberAnimTextView) findViewById(R.id.estimate_limit);
        drawMoneyText = (TextView) findViewById(R.id.draw_money);
        drawMoneyLayout = (LinearLayout) findViewById(R.id.draw_money_layout);
        totalLimitLayout = findViewById(R.id.total_limit_layout);
        authExpiresLayout = findViewById(R.id.author_expries_layout);
        totalLimitValue = findViewById(R.id.total_limit_value);
        authExpiresDay = findViewById(R.id.author_expries_day);
    }

    public void bindCreditStatus(String currentStatus) {
        JSONObject currentStatusObj = null;
        // currentStatusObj stays null when the key is absent, when the stored string is not valid
        // JSON, or when the status has no object entry (optJSONObject returns null). In each of
        // those cases the whole method does nothing and the previous display stays.
        if (Hawk.contains("credit_status")) { //获取额度状态的配置
            try {
                JSONObject allStatusObj = new JSONObject((String) Hawk.get("credit_status"));
                currentStatusObj = allStatusObj.optJSONObject(currentStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (currentStatusObj != null) {
            /**设置标题图标以及标题{*/
            Drawable titleIconDrawable = StringUtils.byteToDrawable(currentStatusObj.optString("title_icon"));
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height here.
            titleIconDrawable.setBounds(0, 0, titleIconDrawable.getMinimumWidth(), titleIconDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(titleIconDrawable, null, null, null);
            titleView.setText(currentStatusObj.optString("title"));
            /**设置标题图标以及标题}*/

            /**设置描述 和 获取失败{*/
            if (currentStatus.equals("REPAYING")) {
                // INVISIBLE rather than GONE keeps each view's space, so the header keeps its
                // height when it switches between REPAYING and the other statuses.
                descView.setVisibility(View.INVISIBLE);
                authExpiresLayout.setVisibility(View.VISIBLE);
                totalLimitLayout.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.VISIBLE);
                totalLimitLayout.setVisibility(View.INVISIBLE);
                authExpiresLayout.setVisibility(View.INVISIBLE);
                descView.setText(currentStatusObj.optString("hint"));
            }
            /**设置描述 和 获取失败}*/

            /**设置提取/获取额度等：{*/
            if (TextUtils.isEmpty(currentStatusObj.optString("nav"))) {
                // optString returns "" for a missing key, so an entry without "nav" hides the
                // action row.
                findViewById(R.id.draw_money_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.draw_money_layout).setVisibility(View.VISIBLE);
                drawMoneyText.setText(currentStatusObj.optString("action_title"));
                Drawable iconDrawable = StringUtils.byteToDrawable(currentStatusObj.optString("action_icon"));
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                drawMoneyText.setCompoundDrawables(iconDrawable, null, null, null);
                // Each bind replaces the click listener, so the most recently bound "nav" value is
                // the one that gets handled.
                bindNavClick(currentStatusObj.optString("nav"));
            }
            /**设置提取/获取额度} */
        }
    }

    private void bindNavClick(final String nav) {
        drawMoneyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(nav, v);
            }
        });
    }


    /**
     * Only "withdraw", "individual_credit" and "apply" are handled; any other nav value does
     * nothing and records no analytics event.
     */
    private void handleItemClick(String nav, View view) {
        if (nav.equals("withdraw")) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("accessType", "withdraw");
            WithdrawGuard.getInstance().guardOperation(hashMap, getContext(), 1);
            AnalyticsHelper.trackEvent(getContext(), "click", "withdraw", null, "我的额度");
        } else if (nav.equals("individual_credit")) {
            Intent intent = new Intent(context, AddIndividualCreditActivity.class);
            context.startActivity(intent);
            AnalyticsHelper.trackEvent(getContext(), "click", "individualCredit", null, "我的额度");
        } else if (nav.equals("apply")) {
            // Applying requires a logged-in session; otherwise QuickLoginActivity opens with
            // where_from 1. The click event is tracked in both branches.
            if (UserSession.getInstance().isLoggedIn()) {
                openApply();
            } else {
                Intent intent = new Intent(context, QuickLoginActivity.class);
                intent.putExtra("where_from", 1);
                context.startActivity(intent);
            }
            AnalyticsHelper.trackEvent(getContext(), "click", "apply", null, "我的额度");

        }
    }

    /**
     * The double goes through Java's default string conversion, so 3000 is passed as "3000.0".
     */
    public void setMoneyAmount(double money) {
        //设置额度值
        creditMoneyView.setNumberString(money + "");
    }

    public void setLimitDisplay(double totalValue, double remainValue, String expriedDay) {
        // totalValue is shown with the 万元 unit appended after Java's double formatting, e.g. 5
        // becomes "5.0万元".
        totalLimitValue.setText(totalValue + "万元");
        creditMoneyView.setNumberString(remainValue + "");
        authExpiresDay.setText(expriedDay);
    }

    public NumberAnimTextView getCreditMoney() {
        return creditMoneyView;
    }

    private void openApply() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("accessType", "apply");
        ApplyAccessRouter.getInstance().guardOperation(hashMap, getContext(), 1);
    }

}
