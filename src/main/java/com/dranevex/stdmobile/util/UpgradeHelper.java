/*
 * Asks the server whether the app needs an update and shows a dialog that can download the new
 * APK. checkUpgrade sends the current version name, and requestUpgrade runs the call tied to the
 * activity's lifecycle. A forced update shows a single-button dialog and finishes the activity
 * once the download starts. An optional update is offered only when no reminder is recorded or the
 * last one is older than BannerConfig.cacheDuration. downloadApk queues the file with
 * DownloadManager and listens for completion, and on any failure opens the URL with a VIEW intent.
 */
package com.dranevex.stdmobile.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.utils.AppUtils;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.UpgradeBean;
import com.dranevex.stdmobile.constants.BannerConfig;
import com.dranevex.stdmobile.view.CommonDialog;
import com.zalneren.hawk.CacheStore;

import java.util.Date;
import java.util.HashMap;

import rx.Observable;

/**
 * 系统更新下载工具
 */
public class UpgradeHelper {
    /**
     * 下载更新包
     */
    public static void downloadApk(String href, Context context) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(href));
            // The millisecond timestamp gives each download its own file name.
            request.setDestinationInExternalFilesDir(context.getApplicationContext(),
                    Environment.DIRECTORY_DOWNLOADS, "shangtongdai" + System.currentTimeMillis() + ".apk");//保存文件名
            // The notification setting is applied only at SDK level 11 or higher.
            if (Build.VERSION.SDK_INT >= 11) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//显示在通知栏
            }
            // 通知栏标题
            request.setTitle("商通贷");
            long downloadId = downloadManager.enqueue(request);
            // The receiver is registered on the application context and keyed by this download id,
            // so it still receives ACTION_DOWNLOAD_COMPLETE after the calling activity is gone.
            context.getApplicationContext().registerReceiver(new ApkInstallReceiver(downloadId), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) { // 出现异常时调用浏览器来下载
            // Any failure in queuing, such as a bad URL or no download service, hands the link to
            // another app through a VIEW intent.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(href)));
        }
    }

    /**
     * 检测更新
     */
    public static void checkUpgrade(Context context) {
        HashMap params = new HashMap<String, String>();
        params.put("myCurrentVersion", AppUtils.getAppVersionName(context));
        requestUpgrade(params, context);
    }

    public static void requestUpgrade(HashMap params, Context context) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        // context must be a CoreBaseActivity, or the cast throws. The call is bound to that
        // activity's lifecycle.
        Observable observable = apiService.shouldUpgrade(params).compose(((CoreBaseActivity) context).<UpgradeBean>bindToLifecycle());
        ProgressSubscriber subscriber = new ProgressSubscriber(context) {
            @Override
            public void onNext(Object o) {
                showUpgradeDialog((UpgradeBean) o);
            }

            public void showUpgradeDialog(UpgradeBean bean) {
                if (bean != null) {
                    // Only the exact string "true" makes the update mandatory, and any other value
                    // takes the optional path.
                    if (bean.getForce().equals("true")) {
                        CommonDialog dialog = new CommonDialog(context);
                        dialog.setHideNegative(true);
                        dialog.setFinishOnBack(true);
                        dialog.setTitle("更新");
                        dialog.setMessage("发现新的版本" + bean.getVersion() + ", 旧版本已经停止服务。请点击确定下载最新版本。");
                        dialog.setPositiveText("确定");
                        dialog.setButtonListener(new CommonDialog.ButtonListener() {

                            @Override
                            public void onPositiveClick() {
                                downloadUpdate(true, bean.getUrl(), context);
                                dialog.cancel();
                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    } else {
                        // The reminder time is stored before the dialog shows, so pressing cancel
                        // still holds back the next prompt until the period has passed.
                        Date date = CacheStore.getDate("LAST_UPGRADE_TIME", null);
                        if ((date == null || isUpgradeReminderDue(date))) {
                            CacheStore.putDate("LAST_UPGRADE_TIME", new Date());

                            CommonDialog dialog = new CommonDialog(context);
                            dialog.setNegativeText("取消");
                            dialog.setPositiveText("确定");
                            dialog.setTitle("更新");
                            dialog.setMessage("建议您更新至新版本" + bean.getVersion() + ", 提升审核速度！");
                            dialog.setButtonListener(new CommonDialog.ButtonListener() {

                                @Override
                                public void onPositiveClick() {
                                    downloadUpdate(false, bean.getUrl(), context);
                                    dialog.cancel();

                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        };
        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, subscriber, false);
    }

    /**
     * When exitCurrentActivity is true, context must be an Activity. It is finished right after
     * the download is queued.
     */
    private static void downloadUpdate(boolean exitCurrentActivity, String url, Context context) {
        downloadApk(url, context);
        if (exitCurrentActivity) {
            ((Activity) context).finish();
        }
    }


    private static boolean isUpgradeReminderDue(Date date){
        // The gap must be strictly greater than cacheDuration in milliseconds, so an equal gap is
        // not yet due.
        return System.currentTimeMillis()-date.getTime() > BannerConfig.cacheDuration;
    }
}
