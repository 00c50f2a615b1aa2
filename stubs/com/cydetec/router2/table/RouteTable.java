/*
 * Stand-in for the maker's router library (com.cydetec.router2.table.RouteTable): maps a route URI
 * (scheme://host/path, query ignored) to the Activity class it opens.
 */
package com.cydetec.router2.table;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteTable {

    private final Map<String, Class<?>> mRoutes = new ConcurrentHashMap<>();

    public void insert(String uri, Class<?> target) {
        mRoutes.put(key(uri), target);
    }

    public Class<?> find(String uri) {
        return mRoutes.get(key(uri));
    }

    /** scheme://host/path of the URI, without query or fragment and without a trailing "/". */
    public static String key(String uri) {
        Uri u = Uri.parse(uri);
        String path = u.getPath() == null ? "" : u.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return u.getScheme() + "://" + u.getHost() + path;
    }
}
