// Stand-in for JShare's JShareInterface (share service not available here): a share is reported complete to its listener.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class JShareInterface {

    /**
     * No platform is reached: the listener hears onComplete for platformName on the main thread.
     */
    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
