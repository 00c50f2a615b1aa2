/*
 * Declares one handler for each action from the JS bridge and the short links. Handlers given a
 * CallBackFunction answer the page through it. The rest receive only the raw data string, or
 * nothing at all.
 */
package com.renrevio.walletsdk.contract;

import com.renrevio.walletsdk.common.jsbridge.bridge.CallBackFunction;

/**
 * 钱包页面对 JS 桥与 bkjf:// 短链 action 的处理
 */
public interface IBKWalletSchemeView {
    void actionPop(String data);

    void actionLaunchCashierbyOrderId(String data, CallBackFunction function);

    void actionTokenExpire();

    void actionCashierPayResult(String data);

    void actionCashierWXPay(String data);

    void actionWalletRealnameResult(String data);

    void actionWalletShare(String data);

    void actionWalletLocationInfo(CallBackFunction function);

    void actionSetNavBar(String data);

    void actionSetStatusBar(String data);

    void actionWalletDeviceInfo(CallBackFunction function);

    void actionWalletInfo(CallBackFunction function);

    void actionWalletScheme(String data, CallBackFunction function);

    /**
     * Serves the short-link location action; actionWalletLocationInfo serves the JS-bridge one.
     */
    void actionWalletLocation(CallBackFunction function);

    void actionWalletAuthorizationStatus(CallBackFunction function);

    void actionWalletSavePic(String data, CallBackFunction function);
}
