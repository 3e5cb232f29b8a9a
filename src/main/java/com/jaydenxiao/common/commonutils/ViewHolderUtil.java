package com.jaydenxiao.common.commonutils;

import android.view.View;

public class ViewHolderUtil {

    /**
     * The child of view with this id, typed as the caller's variable; null when absent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
