package com.dranevex.tracker.model;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device facts sent with every report.
 */
public class DeviceInfo {

    public String model;
    public String brand;
    public String osVersion;
    public String resolution;
    public String appVersion;

    public DeviceInfo(Context context) {
        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
    }
}
