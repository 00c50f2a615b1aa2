package com.renrevio.walletsdk.common.utils;

/**
 * 字符串工具
 */
public class BKWalletStringUtils {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String str) {
        return BKJFWalletStringUtils.isEmpty(str);
    }
}
