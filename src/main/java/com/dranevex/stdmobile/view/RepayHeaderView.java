/*
 * Exposes setters for the fields of a repayment header. The fields are bound in onFinishInflate,
 * so the setters only work after the view is inflated from XML.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

public class RepayHeaderView extends LinearLayout {
    private TextView tvNeedRepay;
    private TextView tvLeftTimes;
    private TextView tvTitle;
    private TextView tvNeedOverdue;
    private RelativeLayout viewLeft;
    public RepayHeaderView(Context context) {
        super(context);

    }

    public RepayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNeedRepay = (TextView) findViewById(R.id.tv_need_repay);
        tvLeftTimes = (TextView) findViewById(R.id.tv_left_times);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNeedOverdue = (TextView) findViewById(R.id.tv_need_overdue);
        viewLeft = (RelativeLayout) findViewById(R.id.view_left);
    }

    public void setTvNeedRepay(String amount) {
        tvNeedRepay.setText(amount);
    }

    public void setTvLeftTimes(String leftTimes) {
        // A count unit is appended, so "3" is shown as "3笔".
        tvLeftTimes.setText(leftTimes + "笔");
    }

    public void setTvNeedOverdue(String amount) {
        // A plus sign is prefixed, so "12.50" is shown as "+12.50".
        tvNeedOverdue.setText("+" + amount);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTvNeedOverdueVisibility(int visibility) {
        tvNeedOverdue.setVisibility(visibility);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setViewLeftVisibility(int visibility){
        viewLeft.setVisibility(visibility);
    }


}
