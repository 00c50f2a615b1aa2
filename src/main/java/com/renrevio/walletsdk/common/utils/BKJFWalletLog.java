/*
 * Error-level logging that prints only after the SDK is initialised with enableShowLog true;
 * before init nothing is logged. String.valueOf turns a null message into "null".
 */
package com.renrevio.walletsdk.common.utils;

import android.util.Log;

import com.renrevio.walletsdk.common.config.BKJFWalletManager;

/**
 * 钱包日志，受配置 enableShowLog 控制
 */
public class BKJFWalletLog {

    private static final String TAG = "BKJFWallet";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isShowLog()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static boolean isShowLog() {
        return BKJFWalletManager.getInstance().getWalletConfig() != null
                && BKJFWalletManager.getInstance().getWalletConfig().isShowLog();
    }
}
