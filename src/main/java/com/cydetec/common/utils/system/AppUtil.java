/*
 * Builds app identity strings from the package manager and Build fields. getVersionName falls back
 * to "" when the package is not found or has no version name, so the version part of getUserAgent
 * is never "null".
 */
package com.cydetec.common.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    /**
     * partAgent + version name, then device and system, e.g.
     * "ALLIANCE/5.21.10;Google Pixel;Android 15". A null partAgent adds nothing.
     */
    public static String getUserAgent(Context context, String partAgent) {
        // No separator is put between partAgent and the version, so the caller includes its own,
        // as the "/" in "ALLIANCE/".
        return (partAgent == null ? "" : partAgent) + getVersionName(context)
                + ";" + Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
