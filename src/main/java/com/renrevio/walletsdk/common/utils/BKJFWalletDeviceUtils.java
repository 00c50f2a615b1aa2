/*
 * Supplies a device identifier and the device's IPv4 address. The identifier is the system
 * ANDROID_ID when present. Otherwise a random UUID is created once and stored in a private
 * preference file, so later calls return the same value.
 */
package com.renrevio.walletsdk.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备标识与 IP
 */
public class BKJFWalletDeviceUtils {

    private static final String SP_NAME = "wallet_device_sp";
    private static final String KEY_DEVICE_ID = "wallet_device_id";

    /** ANDROID_ID, else a random id kept in preferences. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // With an empty default, a missing entry and an empty stored id look the same, and both
        // lead to a new UUID.
        id = (String) BKJFWalletSPUtils.get(SP_NAME, context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            BKJFWalletSPUtils.put(SP_NAME, context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** First non-loopback IPv4 address of the device, else null. */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them. The first
            // match wins, and any exception gives null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
