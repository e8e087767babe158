/*
 * Confirmation dialog configured through chained setters that only store values. The views are
 * found, filled and wired once in onCreate, which the first show triggers, so settings made after
 * that change no text or visibility. Both buttons and the Enter key only forward to ButtonListener
 * and never dismiss the dialog themselves, so the listener decides when to close. An optional
 * image-code mode swaps the message for an input row with a tappable code image, whose reload goes
 * through ImageRefreshListener and loadImage.
 */
package com.dranevex.stdmobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.EditTextTracker;

public class CommonDialog extends Dialog{
    private Button negativeButton, positiveButton;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    /**
     * -1 means no icon; refreshViews then hides the icon view.
     */
    private int iconRes = -1;
    private boolean hideNegative = false;
    private View dividerView;
    public ButtonListener buttonListener;
    public ImageRefreshListener imageListener;
    private View identifyLayout;
    private EditText codeEdit;
    private ImageView codeImage;
    private String imageUrl;
    private boolean showCodeInput = false;
    private String tipText;
    private TextView codeTipView;
    /**
     * When true, pressing back also finishes the hosting Activity; see onBackPressed.
     */
    private boolean finishOnBack = false;
    private Context context;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Touching outside does not close the dialog, while back still cancels it through Dialog's
        // default handling.
        setCanceledOnTouchOutside(false);
        // findViews must run before refreshViews and setListeners, which use the view fields it
        // fills.
        findViews();
        refreshViews();
        setListeners();
    }

    private void setListeners() {
        positiveButton.setOnClickListener(v -> {
                if (buttonListener!=null){
                    buttonListener.onPositiveClick();
                }
        });
        negativeButton.setOnClickListener(v -> {
                if (buttonListener!=null){
                    buttonListener.onNegativeClick();
                }
        });
    }

    /**
     * Empty or null values keep the defaults: no title, the layout's own message, fixed default
     * button labels, no icon and no code image. In code-input mode the message view is hidden; for
     * example, setShowCodeInput(true) with setMessage("x") shows only the input row.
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
        if (!TextUtils.isEmpty(imageUrl)){
            Glide.with(getContext()).load(imageUrl).into(codeImage);
        }
        if (!TextUtils.isEmpty(tipText)){
            codeTipView.setText(tipText);
            codeTipView.setVisibility(View.VISIBLE);;
        }

        if (hideNegative){
            dividerView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        // Tracking for the code field is bound here, so it happens once per dialog, during
        // onCreate.
        if (showCodeInput){
            identifyLayout.setVisibility(View.VISIBLE);
            //曝光
            EditTextTracker.bindTracking(codeEdit, "注册", context, "imageAuthCode");
            messageView.setVisibility(View.GONE);
        }else {
            identifyLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void findViews() {
        negativeButton = (Button) findViewById(R.id.negative);
        positiveButton = (Button) findViewById(R.id.positive);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.image);
        dividerView = findViewById(R.id.column_line);
        identifyLayout = findViewById(R.id.identify_layout);
        codeEdit = (EditText) findViewById(R.id.identify_code_edit);
        codeImage = (ImageView) findViewById(R.id.identify_code_img);
        codeTipView = (TextView) findViewById(R.id.identify_code_tip);

        // With no ImageRefreshListener set, a tap does nothing and logs no event; otherwise
        // onRefresh runs first, then the analytics event is recorded.
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageListener!=null){
                    imageListener.onRefresh();
                    AnalyticsHelper.trackEvent(getContext(), "click", "changeImageCode", null, "注册");

                }

            }
        });

        // Enter on the code field acts like tapping the positive button. The down event is
        // consumed even with no listener set, but the matching up event is not.
        codeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (buttonListener != null) {
                        buttonListener.onPositiveClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public CommonDialog setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public CommonDialog setImageListener(ImageRefreshListener imageListener) {
        this.imageListener = imageListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public CommonDialog setTitle(String title){
        this.titleText = title;
        return this;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }



    public CommonDialog setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
        return this;
    }

    public CommonDialog setShowCodeInput(boolean showCodeInput) {
        this.showCodeInput = showCodeInput;
        return this;
    }

    public CommonDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Reads the field directly, so it needs onCreate to have run; before the first show codeEdit
     * is null.
     */
    public String getCode() {
        return codeEdit.getText().toString();
    }

    public CommonDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public CommonDialog setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    /**
     * Loads straight into the code image view, so like getCode it works only after onCreate. It
     * does not change imageUrl, which refreshViews reads only once.
     */
    public void loadImage(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).into(codeImage);
    }

    /**
     * Shows the tip immediately, whereas setTipText takes effect only if called before the first
     * show.
     */
    public void showCodeTip(String text) {
        codeTipView.setText(text);
        codeTipView.setVisibility(View.VISIBLE);
    }

    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Activity is finished after the dialog's own back handling; the context given to the
        // constructor must then be an Activity, or the cast fails.
        if (finishOnBack) {
            ((Activity)context).finish();
        }
    }

    public interface ButtonListener{
        void onPositiveClick();
        void onNegativeClick();
    }

    public interface ImageRefreshListener{
        void onRefresh();
    }
}
