/*
 * Starts a multipart form body with the fields each request carries: device and app version
 * always, plus token and uid once a token is cached. The builder is returned unbuilt so callers
 * can add their own parts before build().
 */
package com.bravanex.juins.util;

import android.text.TextUtils;

import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.AppUtils;

import okhttp3.MultipartBody;

public class RequestBodyUtil {
    public static MultipartBody.Builder retrunMultipartBody() {
        String token = ACache.get(MainApplication.getAppContext()).getAsString("token");
        // With no cached token, no session fields are sent.
        if(TextUtils.isEmpty(token)) {
            return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device","android")
                .addFormDataPart("version", AppUtils.getVersionName(MainApplication.getAppContext()));
        }
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device","android")
                .addFormDataPart("version", AppUtils.getVersionName(MainApplication.getAppContext()))
                .addFormDataPart("token",ACache.get(MainApplication.getAppContext()).getAsString("token"))
                .addFormDataPart("uid",ACache.get(MainApplication.getAppContext()).getAsString("uid"));
    }
}
