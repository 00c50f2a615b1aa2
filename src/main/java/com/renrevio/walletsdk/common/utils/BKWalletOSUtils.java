/*
 * Detects the device maker by case-insensitive substring matching against the build's manufacturer
 * or brand.
 */
package com.renrevio.walletsdk.common.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class BKWalletOSUtils {

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String maker) {
        // Either field can match. A null field is skipped, so if both are null the result is
        // false.
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker));
    }
}
