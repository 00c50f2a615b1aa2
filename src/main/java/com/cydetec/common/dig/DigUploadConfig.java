/*
 * Supplies upload settings read at each call: the server type from the analytics environment, and
 * logcat printing in debug builds only.
 */
package com.cydetec.common.dig;

import com.cydetec.common.analytics.AnalyticsEnv;
import com.cydetec.common.util.UriUtil;

public class DigUploadConfig implements DigConfig {

    @Override
    public String getServerType() {
        return AnalyticsEnv.getUploadServerType();
    }

    @Override
    public boolean isPrintLogCat() {
        return UriUtil.isDebug();
    }
}
