package com.bravanex.juins.app;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.baseapp.BaseApplication;

/**
 * The application: holds the application context for the many callers that have none of their
 * own, starts push, and keeps the bottom-sheet peek height MapActivity measures once.
 */
public class MainApplication extends BaseApplication {

    // MapActivity's bottom-sheet peek height in px; 0 means not measured yet.
    public static int peekHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
    }
}
