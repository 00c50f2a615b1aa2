/*
 * Callbacks from BKWalletReceiver: scheme sync finished, and a WeChat Pay result code.
 */
package com.renrevio.walletsdk.receiver.interfaces;

public interface BKWalletReceiverListener {
    void schemeSynFinish();
    void wxPayReceiverResult(int code);
}
