package com.cydetec.common.util;

import android.util.Log;

import com.cydetec.common.LibConfig;

/**
 * Debug logs are written only in the log environment that the host reports; errors always.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        if (LibConfig.isLogEnv()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
