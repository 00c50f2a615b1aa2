package com.cydetec.common.util;

import com.cydetec.common.LibConfig;

public class UIUtils {

    public static String getString(int resId) {
        return LibConfig.getResources().getString(resId);
    }

    /**
     * The system's status bar height in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        int id = LibConfig.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? LibConfig.getResources().getDimensionPixelSize(id) : 0;
    }
}
