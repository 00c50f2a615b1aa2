/*
 * Null-tolerant string helpers: isEmpty is true for null and "", but false for whitespace such as
 * " ".
 */
package com.cydetec.common.utils.base;

public class StringUtil {

    /**
     * Null-safe trim: null becomes "".
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
