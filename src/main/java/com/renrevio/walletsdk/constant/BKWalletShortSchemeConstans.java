/*
 * Lists the actions reachable through short links. Nine share their action strings with the
 * JS-bridge list. walletLocation, walletAuthorizationStatus and walletSavePic exist only here, and
 * the four bridge-only actions are absent.
 */
package com.renrevio.walletsdk.constant;

/**
 * 页面通过 bkjf:// 短链调用的 action（bkjf://ACTION?...）
 */
public enum BKWalletShortSchemeConstans {
    POP("pop"),
    TOKENEXPIRE("tokenExpire"),
    CASHIER_PAY_RESULT("cashierPayResult"),
    CASHIER_WX_PAY("cashierWXPay"),
    WALLET_REALNAME_RESULT("walletRealNameResult"),
    WALLET_SHARE("walletShare"),
    SET_NAV_BAR("setNavBar"),
    SET_STATUS_BAR("setStatusBar"),
    WALLET_INFO("walletInfo"),
    /**
     * Distinct from walletLocationInfo in the JS-bridge list, and handled by its own method in
     * IBKWalletSchemeView.
     */
    WALLET_LOCATION("walletLocation"),
    WALLET_AUTHORIZATIONSTATUS("walletAuthorizationStatus"),
    WALLET_SAVE_PIC("walletSavePic");

    private final String action;

    BKWalletShortSchemeConstans(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
