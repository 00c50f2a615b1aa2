package com.renrevio.walletsdk.common.listener;

/**
 * 宿主处理钱包页面发来的 scheme 请求，结果经 handler 回给页面
 */
public interface BKSchemeHandlerListener {
    void schemeHandler(String data, BKWalletCompletionHandlerListener handler);
}
