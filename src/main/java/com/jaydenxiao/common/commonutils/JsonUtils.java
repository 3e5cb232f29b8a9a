package com.jaydenxiao.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * Returns null for text that is not valid JSON for cls.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtils.loge("JsonUtils: " + e);
            return null;
        }
    }
}
