package com.common.mvpframe;

import android.app.Application;
import android.content.Context;

/**
 * The framework's Application: keeps the application context for code that has none at hand.
 */
public class CoreApp extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
