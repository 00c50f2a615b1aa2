/*
 * Stand-in for the maker's analytics SDK (com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo):
 * the marker of pages that analytics reports when shown.
 */
package com.cydetec.sdk.analytics.dependency;

public interface AnalyticsPageInfo {
}
