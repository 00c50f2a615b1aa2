/*
 * Picks the analytics upload endpoint: the HTTP test address when UriUtil.isDebug() is true,
 * otherwise the HTTPS one.
 */
package com.cydetec.common.analytics;

import com.cydetec.common.util.UriUtil;

public class AnalyticsEnv {

    public static final String PRODUCTID = "a_app";

    public static String getUploadServerType() {
        if (UriUtil.isDebug()) {
            return "http://test.stats.example/alliance.gif";
        } else {
            return "https://stats.example/alliance.gif";
        }
    }
}
