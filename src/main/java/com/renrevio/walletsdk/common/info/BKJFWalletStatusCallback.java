/*
 * Wallet status listener: subclasses implement the token-failure hook, while package-private
 * getStatus does nothing unless overridden.
 */
package com.renrevio.walletsdk.common.info;

/**
 * ============================================================
 * <p>
 * 【钱包状态监听】
 * <p>
 * ============================================================
 */
public abstract class BKJFWalletStatusCallback {

    protected abstract void isTokenFailure();

    void getStatus(int statusCode) {

    }

}
