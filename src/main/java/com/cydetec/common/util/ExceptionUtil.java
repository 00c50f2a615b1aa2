/*
 * Reports a problem as a "tag:msg" toast in debug builds, and as an error log entry otherwise.
 */
package com.cydetec.common.util;

public class ExceptionUtil {
    public static void handException(String tag, String msg) {
        if (UriUtil.isDebug()) {
            ToastUtilWrapper.toast(tag + ":" + msg);
        } else {
            LogUtil.e(tag, msg);
        }
    }
}
