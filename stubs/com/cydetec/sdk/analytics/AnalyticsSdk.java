/*
 * Stand-in for the maker's analytics SDK (com.cydetec.sdk.analytics.AnalyticsSdk): a page that
 * implements AnalyticsPageInfo reports itself shown; this stand-in only logs the page.
 */
package com.cydetec.sdk.analytics;

import android.util.Log;

public class AnalyticsSdk {

    public static void notifyPageShown(Object page) {
        Log.d("AnalyticsSdk", "page shown: " + page.getClass().getName());
    }
}
