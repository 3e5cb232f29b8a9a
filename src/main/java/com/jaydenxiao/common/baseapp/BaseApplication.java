package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

import com.jaydenxiao.common.commonutils.AppUtils;

/**
 * The application: holds the application context for the library and the app, and starts the
 * foreground/background events of AppUtils.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppUtils.postActiveEvents(this);
    }
}
