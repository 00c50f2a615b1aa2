/*
 * Stand-in for the maker's analytics SDK: the page-id annotation of a page class, read by
 * AnalyticsUtils.getPageIdAnnotation.
 */
package com.cydetec.sdk.analytics.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageId {
    String value();
}
