package com.renrevio.walletsdk.constant;

/**
 * 回给页面 JS 的状态码
 */
public class BKWalletJSStatusCode {
    public static final String WALLET_JS_SUCCESS = "1";
}
