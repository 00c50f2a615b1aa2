/*
 * Returns a stable device id. It is the system's ANDROID_ID when that is non-empty; otherwise a
 * random UUID is created on first need and reused afterwards from the "config" preferences file.
 */
package com.cydetec.common.utils.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    private static final String FILE_NAME = "config";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's ANDROID_ID; where the system gives none, an id made once and kept in the
     * "config" preferences.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters. apply stores the id asynchronously,
            // but the same value is returned now and read back on later calls.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
