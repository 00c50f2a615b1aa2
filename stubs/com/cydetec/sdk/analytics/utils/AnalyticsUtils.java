/*
 * Stand-in for the maker's analytics SDK (com.cydetec.sdk.analytics.utils.AnalyticsUtils): reads the
 * @PageId annotation of a page class; null when the class has none.
 */
package com.cydetec.sdk.analytics.utils;

import com.cydetec.sdk.analytics.annotation.PageId;

public class AnalyticsUtils {

    public static String getPageIdAnnotation(Class<?> cls) {
        PageId pageId = cls.getAnnotation(PageId.class);
        return pageId == null ? null : pageId.value();
    }
}
