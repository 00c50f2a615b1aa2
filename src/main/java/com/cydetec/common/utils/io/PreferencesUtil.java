/*
 * Reads one string from the named private preferences file, giving defValue when the key is
 * absent.
 */
package com.cydetec.common.utils.io;

import android.content.Context;

public class PreferencesUtil {

    public static String getString(Context context, String key, String defValue, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
