package com.dranevex.stdmobile;

import android.os.Bundle;

import com.common.mvpframe.CoreApp;
import com.dranevex.stdmobile.util.DeviceIdHelper;
import com.dranevex.tracker.CTAgent;
import com.dranevex.tracker.TrackingUtils;
import com.zalneren.hawk.HawkComponents;

public class BaseApplication extends CoreApp {

    /**
     * The device id sent with every request: the one kept in the installation file, or, on the
     * first start, the one SplashActivity makes.
     */
    public static String deviceId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        new HawkComponents(this).init();
        deviceId = DeviceIdHelper.readInstallationId(this);
        Bundle metaData = TrackingUtils.getMetaData(this);
        CTAgent.init(this, metaData.getString("ct_app_id"), metaData.getString("ct_channel_id"));
    }
}
