package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A device id that stays the same across calls and launches: made once from ANDROID_ID (random
 * when there is none) and kept in shared preferences.
 */
public class DeviceUuidFactory {
    private static final String KEY = "device_uuid";
    private final Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;
    }

    public synchronized UUID getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = (TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return UUID.fromString(id);
    }
}
