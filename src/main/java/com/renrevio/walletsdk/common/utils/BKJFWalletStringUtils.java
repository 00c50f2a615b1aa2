package com.renrevio.walletsdk.common.utils;

/**
 * 字符串工具
 */
public class BKJFWalletStringUtils {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
