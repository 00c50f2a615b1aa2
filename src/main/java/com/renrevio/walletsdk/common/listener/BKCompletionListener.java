package com.renrevio.walletsdk.common.listener;

/**
 * Told when the wallet opened through BKJFWalletService.openWalletWithSchemeUrl closes, with the
 * wallet's result string.
 */
public interface BKCompletionListener {
    void walletCompletionCallBack(String result);
}
