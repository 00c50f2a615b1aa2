/*
 * Static helpers that return client identity values: a user agent, a web-view user agent, device
 * ID, session ID, stored UUID and token. Each value is read from the shared library context, the
 * session callback singleton, preferences or the router. User agents depend on the current package
 * channel, which is checked in a fixed order. The private constructor throws, so the class cannot
 * be instantiated.
 */
package com.cydetec.common.util;

import android.content.Context;

import com.cydetec.common.LibConfig;
import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.service.SessionLifeCallback;
import com.cydetec.common.util.channel.PackageChannel;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.io.PreferencesUtil;
import com.cydetec.common.utils.system.AppUtil;

/**
 * 通过get方法获取一些设置请求header中的值
 */
public class NetHeaderDataUtil {

    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private NetHeaderDataUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static String getUserAgent() {
        return AppUtil.getUserAgent(LibConfig.getContext(), getPartAgent());
    }

    /**
     * Channels are tested in a fixed order and the first match wins. When no channel matches, null
     * is returned and passed unchanged to AppUtil.getUserAgent.
     */
    private static String getPartAgent() {
        if (PackageChannel.A_PLUS.isCurrentChannel()) {
            return PackageChannel.A_PLUS.getUserAgent();
        } else if (PackageChannel.CADESK.isCurrentChannel()) {
            return PackageChannel.CADESK.getUserAgent();
        } else if (PackageChannel.LINK.isCurrentChannel()) {
            return PackageChannel.LINK.getUserAgent();
        } else if (PackageChannel.CENTURY_21.isCurrentChannel()) {
            return PackageChannel.CENTURY_21.getUserAgent();
        }
        return null;
    }


    /**
     * H5 ua格式为 原ua + 包名/版本号
     */
    public static String getH5UserAgent(String ua, Context context) {
        // Three channels share the Alliance suffix. For example, ua "X" with version "1.2" on LINK
        // gives "X Cydetec/HomeLink/1.2".
        if (PackageChannel.A_PLUS.isCurrentChannel() || PackageChannel.CADESK.isCurrentChannel() || PackageChannel.CENTURY_21.isCurrentChannel()) {
            return ua + " Cydetec/Alliance/" + AppUtil.getVersionName(context);
        } else if (PackageChannel.LINK.isCurrentChannel()) {
            return ua + " Cydetec/HomeLink/" + AppUtil.getVersionName(context);
        } else {
            // Other channels append the version directly, with no space or marker, so "X" and
            // "1.2" give "X1.2".
            return ua + AppUtil.getVersionName(context);
        }
    }


    public static String getDeviceID() {
        return DeviceUtil.getDeviceID(LibConfig.getContext());
    }

    public static String getSSID() {
        return SessionLifeCallback.INSTANCE.getSSID();
    }

    public static String getUUID() {
        // Reads the "UUID" key from the "config" preferences, with null passed as the default.
        return PreferencesUtil.getString(LibConfig.getContext(), "UUID", null, "config");
    }

    public static String getToken() {
        return CommonMethodRouterUtil.getToken();
    }

}
