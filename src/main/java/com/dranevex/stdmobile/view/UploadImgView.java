/*
 * Shows a picked photo, uploads it as a base64 JPEG data URI, and swaps its status overlays
 * through updateState. On success, the server's id is stored in photoId and an analytics event is
 * logged under label. On failure, only the failure layout stays visible. getContext() must be a
 * CoreBaseActivity, because the request is bound to that activity's lifecycle.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.utils.ImageUtils;
import rx.Observable;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.ImageUploadBean;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.AnalyticsHelper;

import java.util.HashMap;

public class UploadImgView extends FrameLayout {
    /**
     * This stays −1 until an upload succeeds. A later failure does not reset an id stored earlier.
     */
    private int photoId = -1;
    private ImageView addImage;
    private ImageView userImage;
    private View uploadingView;
    private View failLayout;
    private View successLayout;
    private String label;

    private Context context;

    public UploadImgView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public UploadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view lets the findViewById calls below find the inflated children.
        inflater.inflate(R.layout.upload_img_stauts_layout, this, true);
        addImage = (ImageView) findViewById(R.id.upload_add);
        failLayout = findViewById(R.id.upload_fail_layout);
        successLayout = findViewById(R.id.upload_success_layout);
        uploadingView = findViewById(R.id.upload_img_ing);
        userImage = (ImageView) findViewById(R.id.user_upload_img);
    }

    public void uploadImage(Bitmap bitmap) {
        userImage.setImageBitmap(bitmap);
        // The preview and the uploading overlay are shown before the request starts.
        updateState(1003);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imageData", "data:image/jpeg;base64," + ImageUtils.Bitmap2StrByBase64(bitmap));
        // The cast throws a ClassCastException unless the context is a CoreBaseActivity.
        // bindToLifecycle ties the request to that activity's lifecycle.
        Observable observable = ApiClient.builder().createService(ApiService.class).uploadApplicationImage(params)
                .compose(((CoreBaseActivity) getContext()).bindToLifecycle());

        ApiClient.builder().requestWithDefaultCache(observable, new ProgressSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onUploaded((ImageUploadBean) o);
            }

            // label is used as the analytics event name, so setLabel should be called before
            // uploading.
            public void onUploaded(ImageUploadBean upLoadResult) {
                photoId = upLoadResult.id;
                updateState(1002);

                HashMap<String, String> eventCustomInfo = new HashMap<String, String>();
                eventCustomInfo.put("message", getContext().getResources().getString(R.string.upload_id_success));
                AnalyticsHelper.trackEvent(getContext(), "server", label, eventCustomInfo, "贷款申请表");
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                // The failure state also hides the preview image, so only the failure layout
                // remains.
                updateState(1004);

                HashMap<String, String> eventCustomInfo = new HashMap<String, String>();
                eventCustomInfo.put("message", getContext().getResources().getString(R.string.upload_id_fail));
                AnalyticsHelper.trackEvent(getContext(), "server", label, eventCustomInfo, "贷款申请表");
            }
        }, false);

    }

    // Shows the picked photo and uploads it.
    public void setPhoto(Bitmap bitmap) {
        uploadImage(bitmap);
    }

    public int getPhotoId() {
        return photoId;
    }

    // 1002: upload succeeded, 1003: uploading, 1004: upload failed
    private void updateState(int state) {
        switch (state) {
            case 1003:
                uploadingView.setVisibility(VISIBLE);
                addImage.setVisibility(GONE);
                userImage.setVisibility(VISIBLE);
                failLayout.setVisibility(GONE);
                successLayout.setVisibility(GONE);
                break;
            // The success state leaves the preview image visible from the uploading state.
            case 1002:
                failLayout.setVisibility(GONE);
                successLayout.setVisibility(VISIBLE);
                uploadingView.setVisibility(GONE);
                addImage.setVisibility(GONE);
                failLayout.setVisibility(GONE);
                break;
            case 1004:
                failLayout.setVisibility(VISIBLE);
                uploadingView.setVisibility(GONE);
                successLayout.setVisibility(GONE);
                addImage.setVisibility(GONE);
                userImage.setVisibility(GONE);
                successLayout.setVisibility(GONE);
            default:
                break;
        }
    }

    /**
     * This name is recorded with both the success and the failure analytics events.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
