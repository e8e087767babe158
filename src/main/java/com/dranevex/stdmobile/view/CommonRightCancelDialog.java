/*
 * Confirmation dialog with a top-right close button in addition to the positive and negative
 * buttons. Each of the three only forwards to CancelDialogListener, and none of them dismisses the
 * dialog. Setters just store values, and refreshViews applies them both in onCreate and after
 * every show, so changes made between shows appear on the next show. Views are found before
 * refreshViews and the listeners use them, so onCreate keeps that order.
 */
package com.dranevex.stdmobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

public class CommonRightCancelDialog extends Dialog{
    private Button negativeButton, positiveButton;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private String messageText;
    private String titleText;
    private String positiveText;
    private String negativeText;
    /**
     * -1 is the no-icon value; any other value is used as a drawable resource.
     */
    private int iconRes = -1;
    /**
     * When true, refreshViews hides only the negative button and the divider, and the positive
     * button stays visible.
     */
    private boolean hideButtons = false;
    private View dividerView;
    /**
     * Public and also settable through setListener; with a null listener every button does
     * nothing.
     */
    public CancelDialogListener listener;
    private ImageView closeButton;

    public CommonRightCancelDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.right_top_cancel_dialog_layout);
        setCanceledOnTouchOutside(false);
        findViews();
        refreshViews();
        setListeners();
    }

    private void setListeners() {
        positiveButton.setOnClickListener(v -> {
            if (listener !=null){
                listener.onPositiveClick();
            }
        });
        negativeButton.setOnClickListener(v -> {
            if (listener !=null){
                listener.onNegativeClick();
            }
        });
        closeButton.setOnClickListener(v -> {
            if (listener !=null){
                listener.onCloseClick();
            }
        });
    }

    /**
     * Empty or null text keeps the defaults: a hidden title, the layout's message and fixed labels
     * on both buttons. For example, setTitle("") hides the title view rather than showing an empty
     * line.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageText)){
            messageView.setText(messageText);
        }
        if (!TextUtils.isEmpty(positiveText)){
            positiveButton.setText(positiveText);
        }else {
            positiveButton.setText("确定");
        }
        if (!TextUtils.isEmpty(negativeText)){
            negativeButton.setText(negativeText);
        }else {
            negativeButton.setText("取消");
        }
        if (iconRes!=-1){
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }else {
            iconView.setVisibility(View.GONE);
        }
        if (hideButtons){
            dividerView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the views exist. On the first show onCreate has already
        // refreshed them once, so this second pass repeats the same values.
        refreshViews();
    }

    private void findViews() {
        negativeButton = (Button) findViewById(R.id.negative);
        positiveButton = (Button) findViewById(R.id.positive);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.image);
        dividerView = findViewById(R.id.column_line);
        closeButton = findViewById(R.id.right_cancel);
    }

    public CommonRightCancelDialog setListener(CancelDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonRightCancelDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public CommonRightCancelDialog setTitle(String title){
        this.titleText = title;
        return this;
    }

    public CommonRightCancelDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonRightCancelDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonRightCancelDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * onCloseClick fires only from the top-right icon; back and outside touch call none of these
     * methods.
     */
    public interface CancelDialogListener {
        void onPositiveClick();
        void onNegativeClick();
        void onCloseClick();
    }

}
