package com.jaydenxiao.common.commonutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jaydenxiao.common.base.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AppUtils {
    /**
     * Event type posted when the app comes back to the foreground.
     */
    public static final String App_isActive = "com.jaydenxiao.common.commonutils.AppUtils.App_isActive";
    /**
     * Event type posted when the app goes to the background.
     */
    public static final String App_is_not_Active = "com.jaydenxiao.common.commonutils.AppUtils.App_is_not_Active";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Posts App_is_not_Active when the last started screen stops (not for a configuration change)
     * and App_isActive when a screen starts again after that. Called once, from the
     * application's onCreate.
     */
    public static void postActiveEvents(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            private boolean background;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                if (background) {
                    background = false;
                    EventBus.getDefault().post(new BaseMessageEvent<Object>(App_isActive, null));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                if (started == 0 && !activity.isChangingConfigurations()) {
                    background = true;
                    EventBus.getDefault().post(new BaseMessageEvent<Object>(App_is_not_Active, null));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
