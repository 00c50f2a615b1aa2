/*
 * Groups wallet-wide constants; WalletVersion holds the SDK version as a compile-time constant.
 */
package com.renrevio.walletsdk.constant;

/**
 * 钱包常量
 */
public class BKJFWalletConstants {

    public static class WalletVersion {
        /** 钱包SDK版本，请求头 wsv */
        public static final String WALLET_SDK_VERSION = "2.0.11";
    }
}
