/*
 * Registers the device's JPush alias and keeps retrying until the push service reports success.
 * setJpushAlias stores the id in the static jpushId, then calls JPushInterface.setAlias. A nonzero
 * result posts a delayed message to the static handler, whose handleMessage calls setJpushAlias
 * again with the stored id.
 */
package com.bravanex.juins.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.commonutils.LogUtils;

import java.util.Set;

public class JpushSetAliasUtil {

    public static String jpushId;

    /**
     * Seconds of delay before the next retry, shared by every alias set through this class.
     */
    private static int second;

    /**
     * Built when the class is first initialised, so that thread needs a Looper; the retries run on
     * it.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setJpushAlias(jpushId);
        }
    };

    //设置别名，注册不成功时(返回非0)延时后重新调用此方法
    public static void setJpushAlias(final String jpushId ){

        if(TextUtils.isEmpty(jpushId))return;

        JpushSetAliasUtil.jpushId = jpushId;

        LogUtils.logd("jpush","begin 注册:"+jpushId);

        JPushInterface.setAlias(MainApplication.getAppContext(), jpushId, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Any nonzero code schedules another attempt. The delay goes 0, 1, 2, 3, 4, 5,
                // then 6 s on every later retry, and the count is never reset.
                if (code != 0) {
                    //失败后延时重新注册
                    handler.sendEmptyMessageDelayed(123,(second>5?second:second++)*1000L);
                    LogUtils.logd("jpush",jpushId+":api.example:"+code);
                } else {
                    LogUtils.logd("jpush",jpushId+":api.example");
                }
            }
        });
    }
}
