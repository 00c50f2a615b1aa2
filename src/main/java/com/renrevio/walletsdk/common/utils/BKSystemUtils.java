/*
 * Static helpers that gather device, OS, app and host-supplied values, mostly as strings. Host
 * values such as client type, scheme prefix and app device ID come from the extra-info map in
 * BKJFWalletConfigStore, and each falls back to a fixed default when missing or empty. Device
 * values come from Build, Settings, TelephonyManager, WindowManager and the package manager, while
 * the SDK device ID and IP address come from BKJFWalletDeviceUtils. The class holds no state and
 * cannot be instantiated.
 */
package com.renrevio.walletsdk.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.constant.BKJFWalletConstants;

import java.util.List;
import java.util.Map;

/**
 * @func 系统工具类
 */
public class BKSystemUtils {

    /**
     * 禁止产生对象实例
     */
    private BKSystemUtils() {
    }

    /**
     * APP是否在前台运行
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Activity context) {
        // Looks for a running process whose name equals the app's package name and whose
        // importance is foreground; a null process list or no such match gives false.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        // 获取Android设备中所有正在运行的App
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取客户端类型
     *
     * @param context
     * @return
     */
    public static String getClientType(Context context) {
        try {
            Map<String, Object> extraInfo = BKJFWalletConfigStore.getInstance(context).getExtraInfo();
            // A missing, empty or non-string clientType, or any exception while reading the store,
            // falls back to "Other".
            if (extraInfo != null && !BKJFWalletStringUtils.isEmpty((String) extraInfo.get("clientType"))) {
                return (String) extraInfo.get("clientType");
            }
        } catch (Exception e) {
        }
        return "Other";
    }

    /**
     * sdk调用出获取schemePreString
     *
     * @param context
     * @return
     */
    public static String getSchemePre(Context context) {
        try {
            Map<String, Object> extraInfo = BKJFWalletConfigStore.getInstance(context).getExtraInfo();
            // Same lookup as getClientType but for schemePre, with an empty string as the
            // fallback.
            if (extraInfo != null && !BKJFWalletStringUtils.isEmpty((String) extraInfo.get("schemePre"))) {
                return (String) extraInfo.get("schemePre");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * SDK版本号
     *
     * @return
     */
    public static String getSdkVersion() {
        // Comes from the SDK's own constants, not from the host app's package information.
        return BKJFWalletConstants.WalletVersion.WALLET_SDK_VERSION;
    }

    /**
     * SDK设备标识
     *
     * @param context
     * @return
     */
    public static String getSdkDeviceId(Context context) {
        return BKJFWalletDeviceUtils.getDeviceId(context);
    }

    /**
     * App设备标识
     *
     * @param context
     * @return
     */
    public static String getAppDeviceId(Context context) {
        // Unlike the two lookups above there is no try block, so an exception from the store or a
        // non-string appDeviceId reaches the caller. A missing or empty value gives an empty
        // string.
        Map<String, Object> extraInfo = BKJFWalletConfigStore.getInstance(context).getExtraInfo();
        if (extraInfo != null && !BKJFWalletStringUtils.isEmpty((String) extraInfo.get("appDeviceId"))) {
            return (String) extraInfo.get("appDeviceId");
        }
        return "";
    }

    /**
     * App版本
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        // When the package lookup fails, getPackageInfo yields null and this returns an empty
        // string.
        if (getPackageInfo(context) != null) {
            return getPackageInfo(context).versionName;
        }
        return "";
    }

    /**
     * Os版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * OS类型
     *
     * @return
     */
    public static String getOsType() {
        return "Android";
    }

    /**
     * 获取设备品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备IMEI
     *
     * @param context
     * @return
     */
    public static String getDeviceIMEI(Context context) {
        try {
            // Returns an empty string both when the telephony service gives no ID and when the
            // call throws, for example when the phone-state permission is missing.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (imei == null) {
                return "";
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备序列号
     *
     * @return
     */
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * 获取安卓ID
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备IP
     *
     * @param context
     * @return
     */
    public static String getDeviceIp(Context context) {
        return BKJFWalletDeviceUtils.getIPAddress(context);
    }

    /**
     * 获取Mac地址，固定返回0.0.0.0
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // Returns this fixed value whatever context is passed.
        return "0.0.0.0";
    }

    /**
     * 获取Sdk类型
     *
     * @return
     */
    public static String getSdkType() {
        return "SDK_WALLET";
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Pixel width of the default display, read from its DisplayMetrics; getScreenHeight reads
        // heightPixels the same way.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    // ----------------------------------------------内部方法--------------------------------------------//

    private static PackageInfo getPackageInfo(Context context) {
        // Returns null instead of throwing when the lookup fails, and getAppVersion turns that
        // null into an empty string.
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
