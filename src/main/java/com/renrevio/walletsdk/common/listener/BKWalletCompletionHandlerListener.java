package com.renrevio.walletsdk.common.listener;

/**
 * 宿主对一个 scheme 请求的回答
 */
public interface BKWalletCompletionHandlerListener {
    void schemeHandlerCallBack(String data);
}
