/*
 * Opens WebViewActivity with the given url and title, and does nothing when the url is empty.
 */
package com.bravanex.juins.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravanex.juins.activity.WebViewActivity;

public class WebViewUtil {

    public static void jumpPushWebView(Context context,String url,String title){
        if(TextUtils.isEmpty(url))return;

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        // Needed when context is not an Activity, since starting an activity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
