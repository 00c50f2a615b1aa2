package com.renrevio.walletsdk.common.listener;

/**
 * Carries the host's answer to a scheme request back to the wallet page.
 */
public interface BKWalletCompletionHandlerListener {
    void schemeHandlerCallBack(String result);
}
