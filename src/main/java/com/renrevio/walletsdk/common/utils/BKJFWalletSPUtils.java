/*
 * Reads and writes SharedPreferences by file name. Booleans are stored as booleans and every other
 * value as its toString text, so numbers read back as strings. The default value's type picks the
 * getter, so boolean keys need a Boolean default.
 */
package com.renrevio.walletsdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences；布尔值按布尔存取，其余按字符串
 */
public class BKJFWalletSPUtils {

    public static void put(String fileName, Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while a following get already sees the new
        // value.
        editor.apply();
    }

    public static Object get(String fileName, Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clear(String fileName, Context context) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
