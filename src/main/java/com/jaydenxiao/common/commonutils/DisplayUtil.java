package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px at the screen's density; needs no Context.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
