/*
 * Watches objects for memory leaks in dev builds only. LeakCanary is installed on the application
 * at the first watch, and its RefWatcher is then reused.
 */
package com.cydetec.common.util;

import android.app.Application;

import com.cydetec.common.LibConfig;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryUtil {

    private static RefWatcher mRefWatcher;

    public static void watch(Object object) {
        // Outside dev builds, watch does nothing and LeakCanary is never installed.
        if (UriUtil.isDev()) {
            if (mRefWatcher == null) {
                // The double check means concurrent first calls install LeakCanary only once.
                synchronized (RefWatcher.class) {
                    if (mRefWatcher == null) {
                        mRefWatcher = LeakCanary.install((Application) LibConfig.getContext().getApplicationContext());
                    }
                }
            }
            mRefWatcher.watch(object);
        }
    }
}
