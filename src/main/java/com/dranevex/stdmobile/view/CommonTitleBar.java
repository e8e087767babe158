/*
 * Reusable title bar with a back control, a title and a right-hand slot that shows either a text
 * button or an image. setRightName and setRightImg each show one right control and hide the other.
 * setOnRightClickListener puts one listener on both, so it fires whichever is visible. The bind
 * methods make the back control finish the given activity after logging a back click.
 */
package com.dranevex.stdmobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.ui.StateButton;

/**
 * 通用的标题栏
 */
public class CommonTitleBar extends RelativeLayout {
    private TextView backTv;
    private TextView titleTv;
    private StateButton rightBtn;
    private ImageView rightImage;

    public CommonTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the bar's children are added to this layout and the
        // findViewById calls below find them.
        inflater.inflate(R.layout.common_title_bar, this, true);
        backTv = (TextView) findViewById(R.id.title_back);
        titleTv = (TextView) findViewById(R.id.text_title);
        rightBtn = (StateButton) findViewById(R.id.btn_title_right);
        rightImage = (ImageView)findViewById(R.id.image_right);

    }

    public void setTitleName(String name) {
        titleTv.setText(name);
    }

    public void setRightName(String name) {
        setRightBtnVisible(true);
        rightImage.setVisibility(View.GONE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(name);
    }
    public void setTitleVisible(boolean isShow){
        titleTv.setVisibility(isShow ? View.VISIBLE :View.GONE);
    }
    /**
     * The drawable is set as the image's background, not as its source.
     */
    public void setRightImg(int drawableRes){
        rightBtn.setVisibility(View.GONE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(drawableRes);
    }

    public void setRightBtnVisible(boolean isShow) {
        rightBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnBackClickListener(OnClickListener onCLick) {
        backTv.setOnClickListener(onCLick);
    }

    public void setOnRightClickListener(OnClickListener onCLick) {
        rightBtn.setOnClickListener(onCLick);
        rightImage.setOnClickListener(onCLick);

    }
    public TextView getTitleTv(){
        return titleTv;
    }

    public void bindBackAction(final Activity activity){
        backTv.setVisibility(VISIBLE);
        backTv.setOnClickListener((v)->{
            // The title text is read at click time, so a title changed after binding is the one
            // logged.
            AnalyticsHelper.trackEvent(getContext(), "click", "back", null, titleTv.getText().toString());
            activity.finish();
        });
    }
    public void bindBackActionWithName(final Activity activity, final String stat){
        backTv.setVisibility(VISIBLE);
        backTv.setOnClickListener((v)->{
            // Logs the fixed label passed in rather than the title text.
            AnalyticsHelper.trackEvent(getContext(), "click", "back", null, stat);
            activity.finish();

        });
    }
}
