/*
 * Maps each JS-bridge handler to the action string the page sends, read through getAction. Each
 * constant has a matching action method in IBKWalletSchemeView.
 */
package com.renrevio.walletsdk.constant;

/**
 * 页面通过 JS 桥调用的 action
 */
public enum BKWalletJSHandlerConstans {
    POP("pop"),
    LAUNCHCASHIERBYORDERID("launchCashierByOrderId"),
    TOKENEXPIRE("tokenExpire"),
    CASHIER_PAY_RESULT("cashierPayResult"),
    CASHIER_WX_PAY("cashierWXPay"),
    WALLET_REALNAME_RESULT("walletRealNameResult"),
    WALLET_SHARE("walletShare"),
    WALLET_LOCATION_INFO("walletLocationInfo"),
    SET_NAV_BAR("setNavBar"),
    SET_STATUS_BAR("setStatusBar"),
    WALLET_DEVICE_INFO("walletDeviceInfo"),
    WALLET_INFO("walletInfo"),
    WALLET_SCHEME("walletScheme");

    /**
     * The action string is camelCase and differs from the constant name, so matching must use
     * getAction, not name() or valueOf.
     */
    private final String action;

    BKWalletJSHandlerConstans(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
