/*
 * Writes string values into the bklft_sp preference file through the shared preference helper.
 */
package com.renrevio.walletsdk.common.utils;

import android.content.Context;

/**
 * 收银台（微信支付等）共享的偏好存储
 */
public class BKLFTSPUtils {

    public static final String SP_NAME = "bklft_sp";

    public static void setSPForString(Context context, String key, String value) {
        BKJFWalletSPUtils.put(SP_NAME, context, key, value);
    }
}
