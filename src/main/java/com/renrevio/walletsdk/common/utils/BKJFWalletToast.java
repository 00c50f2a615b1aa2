/*
 * Shows a short toast using the configured context. It does nothing before SDK init or for a null,
 * empty or blank message.
 */
package com.renrevio.walletsdk.common.utils;

import android.widget.Toast;

import com.renrevio.walletsdk.common.config.BKJFWalletManager;

/**
 * 钱包 Toast，使用配置中的上下文
 */
public class BKJFWalletToast {

    public static void showToast(String msg) {
        if (BKJFWalletManager.getInstance().getWalletConfig() == null || BKJFWalletStringUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(BKJFWalletManager.getInstance().getWalletConfig().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
