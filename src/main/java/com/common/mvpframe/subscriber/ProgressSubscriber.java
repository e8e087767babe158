package com.common.mvpframe.subscriber;

import android.app.ProgressDialog;
import android.content.Context;

import com.common.mvpframe.ProgressCancelListener;
import com.common.mvpframe.base.BaseSubscriber;
import com.common.mvpframe.exception.ApiException;

/**
 * 请求期间显示进度框，完成或出错时关闭；取消进度框即取消请求
 */
public abstract class ProgressSubscriber<T> extends BaseSubscriber<T> implements ProgressCancelListener {
    private final Context context;
    private ProgressDialog dialog;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setOnCancelListener(d -> onCancelProgress());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    protected void onError(ApiException e) {
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
