/*
 * Dispatches a URI by its scheme. The app schemes go to the router, http and https open the common
 * web view, and anything else shows a toast. Null input shows a toast and returns. The string
 * overload parses and delegates to the Uri overloads, which end in the three-argument method.
 */
package com.cydetec.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.bus.NewCommonBusUtil;
import com.cydetec.lib.network.model.Result;
import com.cydetec.router2.Router;

/**
 * 路由协议操作类
 */
public class SchemeAction {
    public static final String HTTP_PREFIX = "http";
    public static final String HTTPS_PREFIX = "https";
    public static final String LOCAL_PREFIX = "lianjiaalliance://";

    public final static String SCHEME_LINK = "lianjiaalliance";
    public final static String SCHEME_LINKALLIANCE = "linkalliance";

    /**
     * uri跳转
     */
    public static void doUriAction(Context context, String uriStr) {
        if (uriStr == null) {
            ToastUtilWrapper.toast("url scheme must not be null");
            return;
        }
        Uri uri = Uri.parse(uriStr);
        doUriAction(context, uri);
    }


    /**
     * uri跳转
     */
    public static void doUriAction(Context context, Uri uri) {
        doUriAction(context, uri, null);
    }

    /**
     * uri跳转
     *
     * @param callback 跳转回调
     */
    public static void doUriAction(Context context, Uri uri, UriActionCallback callback) {
        if (uri == null) {
            ToastUtilWrapper.toast("uri scheme must not be null");
            return;
        }
        if (TextUtils.equals(uri.getScheme(), SCHEME_LINK)
                || TextUtils.equals(uri.getScheme(), SCHEME_LINKALLIANCE)) {
            // App-scheme URIs with an empty host are dropped silently, without a toast.
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            // Navigation is tried first. If it returns false, the same URI is retried as a router
            // call, with the context attached under the "context" key.
            if (!Router.create(uri.toString()).navigate(context)) {
                Router.create(uri.toString()).with(RouterConstantUtil.CONTEXT, context).call();
            }


        } else if (TextUtils.equals(uri.getScheme(), HTTP_PREFIX) || TextUtils.equals(uri.getScheme(), HTTPS_PREFIX)) {
            doActionGoToCommonWebView(context, uri);
        } else {
            ToastUtilWrapper.toast("uri scheme must be lianjiaalliance"
                    + "or http"
                    + uri
                    + uri.toString());
        }


    }

    private static void doActionGoToCommonWebView(Context context, Uri uri) {

        // The title is null when the query parameter is absent. The full URL, title parameter
        // included, is still passed on.
        String title = uri.getQueryParameter("title");

        NewCommonBusUtil.startCommonWebViewWithUrlAndTitle(context, uri.toString(), title);

    }


    public static class UriActionCallback {

        /**
         * The base implementation throws, so every subclass must override this method.
         */
        public void onResponse(Result result, int code) {
            throw new RuntimeException("please override method");
        }
    }

}
