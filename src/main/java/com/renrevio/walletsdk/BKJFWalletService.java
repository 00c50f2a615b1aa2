package com.renrevio.walletsdk;

import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;

/**
 * 钱包 SDK 对宿主的入口
 */
public class BKJFWalletService {
    private static volatile BKJFWalletService mInstance;
    private BKSchemeHandlerListener mSchemeHandlerListener;

    public static BKJFWalletService getInstance() {
        if (mInstance == null) {
            synchronized (BKJFWalletService.class) {
                if (mInstance == null) {
                    mInstance = new BKJFWalletService();
                }
            }
        }
        return mInstance;
    }

    /** The host's handler of the wallet page's scheme requests. */
    public void setBKSchemeHandlerListener(BKSchemeHandlerListener listener) {
        this.mSchemeHandlerListener = listener;
    }

    public BKSchemeHandlerListener getBKSchemeHandlerListener() {
        return mSchemeHandlerListener;
    }
}
