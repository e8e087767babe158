/*
 * Full-screen launch screen that waits two seconds before opening either the guide or the main
 * screen. onCreate stores the credit_status configuration in Hawk and schedules the navigation
 * task on a main-thread Handler. onPostCreate, which runs next, asks for the phone-state
 * permission when no device id is known and sends a device registration request. onDestroy cancels
 * the pending task, so a screen closed early opens nothing.
 */
package com.dranevex.stdmobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.mvpframe.base.BaseHttpResult;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.utils.AppUtils;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.DeviceIdHelper;
import com.dranevex.stdmobile.util.PermissionRequester;

import java.util.HashMap;

import rx.Observable;

public class SplashActivity extends FragmentActivity {

    private final Handler mHandler = new Handler();
    private Runnable mNavigateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.launch_activity);
        // Stores whatever AppUtils.getJson returns for credit_status under the same Hawk key.
        com.zalneren.hawk.Hawk.put("credit_status", AppUtils.getJson(this, "credit_status")); //额度状态的配置

        navigateNext(savedInstanceState);
    }

    public void navigateNext(Bundle savedInstanceState) {
        // Runs once after the delay. With no stored FIRST_START_UP value, the default true opens
        // GuideActivity; otherwise MainActivity opens. In both cases the splash finishes, so back
        // does not return to it.
        mNavigateTask = () -> {
            //首次使用应用进行引导页面
            if (com.zalneren.hawk.Hawk.get("FIRST_START_UP", true)) {
                openActivity(GuideActivity.class);

            } else {
                openActivity(MainActivity.class);
            }
            finish();
        };
        mHandler.postDelayed(mNavigateTask, 2000);
    }

    @Override
    protected void onDestroy() {
        if (mNavigateTask != null) {
            mHandler.removeCallbacks(mNavigateTask);
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Only runs when no device id exists yet. The id is generated only if READ_PHONE_STATE is
        // granted, and the registration below is sent either way.
        if (TextUtils.isEmpty(BaseApplication.deviceId)) {
            PermissionRequester requester = new PermissionRequester();
            requester.onGranted(() -> {
                BaseApplication.deviceId = DeviceIdHelper.generateUniqueId(getActivityContext());
            });
            requester.request(this, Manifest.permission.READ_PHONE_STATE, R.string.warning_no_permission_phone_state);
        }

        HashMap<String, String> params = new HashMap<>();
        // The push token is sent as the fixed string -1, together with the app's version name.
        params.put("jpushToken", "-1");
        params.put("version", AppUtils.getAppVersionName(getActivityContext()));

        Observable<BaseHttpResult<Object>> observable = ApiClient.getInstance().createService(ApiService.class).registerDeviceToken(params);
        ApiClient.getInstance().requestWithDefaultCacheSubscription(observable, new ProgressSubscriber<Object>(getActivityContext()) {
            // The response body is ignored, and errors fall through to the subscriber's default
            // handling.
            @Override
            public void onNext(Object o) {
                // do nothing
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }
        }, false);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public Context getActivityContext() {
        return this;
    }


}
