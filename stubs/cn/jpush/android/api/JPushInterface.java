// Stand-in for JPush's JPushInterface (push service not available here): records alias and stopped state; pushes arrive as broadcasts to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * No push service is reached. The alias and whether push is stopped are kept in the app's
 * SharedPreferences. A push reaches the app as a broadcast with one of the actions below and the
 * extras below, sent to the app's receiver.
 */
public class JPushInterface {

    /** A custom message: EXTRA_MESSAGE holds its content, EXTRA_TITLE its title, EXTRA_EXTRA a JSON object. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification was shown: EXTRA_TITLE and EXTRA_EXTRA as above. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user tapped a notification: EXTRA_TITLE and EXTRA_EXTRA as above. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.intent.extra.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.intent.extra.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.intent.extra.TITLE";

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /** Nothing to start: there is no push service here. */
    public static void init(Context context) {
    }

    /** Records the alias and answers 0 (success) on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        state(context).edit().putString("alias", alias).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, null);
                }
            }
        });
    }

    /** The alias last set, or null. Not part of the real API: for tests. */
    public static String getAlias(Context context) {
        return state(context).getString("alias", null);
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }
}
