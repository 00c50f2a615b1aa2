package com.cydetec.common.util;

/**
 * Holds a single shared string constant and nothing else.
 */
public class ConstantUtil {
    public static final String PLUGIN_BKJF_WALLET = "bkjfwallet";
}
