/*
 * Tags each page request so its result can be told apart when it returns.
 */
package com.renrevio.walletsdk.contract;

/**
 * 钱包页面发起的请求，作为请求的 action 回到回调
 */
public enum BKWalletAction {
    GETWALLETSCHEME,
    DOWNLOADFILE,
    DOWNLOADPIC
}
