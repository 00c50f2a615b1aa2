package com.renrevio.walletsdk.common.listener;

/**
 * Receives the scheme requests of the wallet page; the answer goes back to the page through the
 * handler listener.
 */
public interface BKSchemeHandlerListener {
    void schemeHandler(String data, BKWalletCompletionHandlerListener handlerListener);
}
