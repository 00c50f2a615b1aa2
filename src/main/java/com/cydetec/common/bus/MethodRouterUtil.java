/*
 * Thin static entry to the router: each method builds a request for a URI, attaches a Bundle
 * and/or a Context under a key, and returns call()'s untyped result.
 */
package com.cydetec.common.bus;

import android.content.Context;
import android.os.Bundle;

import com.cydetec.router2.Router;

public class MethodRouterUtil {

    public static Object call(String url, Bundle params) {
        return Router.create(url).with(params).call();
    }

    public static Object call(String url) {
        // Convenience form for methods that take no arguments; params is passed as null.
        return call(url, null);
    }

    public static Object callWithContext(String url, String key, Context value) {
        return Router.create(url).with(key, value).call();
    }

    public static Object callWithContext(String url, String key, Context value, Bundle params) {
        return Router.create(url).with(params).with(key, value).call();
    }
}
