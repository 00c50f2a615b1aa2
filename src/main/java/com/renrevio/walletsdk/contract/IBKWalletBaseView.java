package com.renrevio.walletsdk.contract;

/**
 * 钱包页面的 View：接收页面发起的请求（BKWalletAction）的结果
 */
public interface IBKWalletBaseView {
    /**
     * @param result the response text, or the downloaded File for DOWNLOADFILE / DOWNLOADPIC
     */
    void onWalletActionSuccess(Object action, Object result);

    void onWalletActionError(Object action, int code, String msg);
}
