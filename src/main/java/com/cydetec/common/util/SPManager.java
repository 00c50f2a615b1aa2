/*
 * One shared instance whose getters and savers all use the private "common_sp" preferences file of
 * LibConfig's context. The file is looked up on every call rather than cached, so it follows
 * whatever context LibConfig returns at call time.
 */
package com.cydetec.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.common.LibConfig;

/**
 * The common module's settings, kept in one preferences file of the plug-in context.
 */
public class SPManager {
    private static final String FILE_NAME = "common_sp";
    private static final SPManager sInstance = new SPManager();

    public static SPManager getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return LibConfig.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void save(String key, String value) {
        // apply writes to disk asynchronously, but reads made right after it already see the new
        // value from memory.
        prefs().edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
