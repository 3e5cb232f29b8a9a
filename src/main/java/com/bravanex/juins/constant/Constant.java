package com.bravanex.juins.constant;

import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.commonutils.ACache;

import okhttp3.HttpUrl;

/**
 * Constants and cache keys. The server's address is a setting: the system property
 * "juins.server" (default http://localhost:8080/) names the base URL of the server on this machine.
 */
public class Constant {

    public static final String IS_NOT_FIRST = "is_not_first";

    // DNS server from user/start; empty means the system resolver.
    public static String DNS_SERVER = "";

    // The server's host name alone, as the DNS lookup wants it.
    public static String baseUrl = HttpUrl.get(getBaseUrl()).host();

    /**
     * The Retrofit base URL, ending with "/".
     */
    public static String getBaseUrl() {
        return System.getProperty("juins.server", "http://localhost:8080/");
    }

    public static String getUserGuideUrl() {
        return getBaseUrl() + "page/guide";
    }

    // The keys below belong to the logged-in user, so one account never sees another's orders.
    public static String getTipsKey() {
        return "tips_" + uid();
    }

    public static String getOrderMapKey() {
        return "order_map_" + uid();
    }

    public static String getOrderMapTimeKey() {
        return "order_map_time_" + uid();
    }

    private static String uid() {
        return ACache.get(MainApplication.getAppContext()).getAsString("uid");
    }
}
