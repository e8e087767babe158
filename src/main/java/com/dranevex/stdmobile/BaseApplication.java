package com.dranevex.stdmobile;

import android.os.Bundle;

import com.common.mvpframe.CoreApp;
import com.dranevex.tracker.CTAgent;
import com.dranevex.tracker.TrackingUtils;
import com.zalneren.hawk.HawkComponents;

public class BaseApplication extends CoreApp {

    /**
     * The device id sent with every request; SplashActivity fills it in.
     */
    public static String channel = "";

    @Override
    public void onCreate() {
        super.onCreate();
        new HawkComponents(this).init();
        Bundle metaData = TrackingUtils.getMetaData(this);
        CTAgent.init(this, metaData.getString("ct_app_id"), metaData.getString("ct_channel_id"));
    }
}
