package com.bravanex.juins.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the application context for the many callers that have none of their
 * own, and the bottom-sheet peek height MapActivity measures once.
 */
public class MainApplication extends Application {

    private static Context appContext;

    // MapActivity's bottom-sheet peek height in px; 0 means not measured yet.
    public static int peekHeight;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
