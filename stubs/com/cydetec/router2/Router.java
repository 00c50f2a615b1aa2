/*
 * Stand-in for the maker's router library (com.cydetec.router2.Router).
 * Activity routes: route URI -> Activity class, filled by the route tables of the modules
 * (loadModules finds com.cydetec.router2.M_<module>RouteTableHelper for each module name) or by the
 * host (registerActivity). navigate() opens the Activity with the bundle, the URI's query parameters
 * as string extras, flags and request code; it returns false where no route matches.
 * Method routes: route URI -> MethodHandler that the host registers (registerMethod); call() runs it
 * with the bundle's entries, the URI's query parameters and the objects given by with(key, value).
 */
package com.cydetec.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {

    /** A host method route. */
    public interface MethodHandler {
        Object call(Map<String, Object> params);
    }

    private static final RouteTable sActivities = new RouteTable();
    private static final Map<String, MethodHandler> sMethods = new ConcurrentHashMap<>();

    private final String mUrl;
    private final Bundle mExtras = new Bundle();
    private final Map<String, Object> mObjects = new HashMap<>();
    private int mFlags;
    private int mRequestCode = -1;

    private Router(String url) {
        mUrl = url;
    }

    /**
     * Loads the route tables of the comma-separated modules ("app,m_common,m_bkjfwallet"); a module
     * "m_name" or "name" has its table in com.cydetec.router2.M_nameRouteTableHelper. Modules without
     * a table are skipped. Returns how many tables were loaded.
     */
    public static int loadModules(String modules) {
        int loaded = 0;
        for (String module : modules.split(",")) {
            String name = module.trim();
            if (name.startsWith("m_")) {
                name = name.substring(2);
            }
            try {
                Class<?> cls = Class.forName("com.cydetec.router2.M_" + name + "RouteTableHelper");
                ((RouteTableHelper) cls.getDeclaredConstructor().newInstance()).fillMapping(sActivities);
                loaded++;
            } catch (ClassNotFoundException e) {
                // this module has no routes
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route table of " + module, e);
            }
        }
        return loaded;
    }

    public static void registerActivity(String uri, Class<? extends Activity> activity) {
        sActivities.insert(uri, activity);
    }

    /** Registers (or, with null, removes) the handler of a method route. */
    public static void registerMethod(String uri, MethodHandler handler) {
        if (handler == null) {
            sMethods.remove(RouteTable.key(uri));
        } else {
            sMethods.put(RouteTable.key(uri), handler);
        }
    }

    public static Router create(String url) {
        return new Router(url);
    }

    public Router with(Bundle params) {
        if (params != null) {
            mExtras.putAll(params);
        }
        return this;
    }

    public Router with(String key, Object value) {
        mObjects.put(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Router addFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    public boolean navigate(Context context) {
        if (mUrl == null || context == null) {
            return false;
        }
        Class<?> target = sActivities.find(mUrl);
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        Uri uri = Uri.parse(mUrl);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtras(mExtras);
        intent.setData(uri);
        intent.addFlags(mFlags);
        if (context instanceof Activity) {
            if (mRequestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, mRequestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /** Runs the method route; null where none is registered. */
    public Object call() {
        if (mUrl == null) {
            return null;
        }
        MethodHandler handler = sMethods.get(RouteTable.key(mUrl));
        if (handler == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        Uri uri = Uri.parse(mUrl);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        for (String key : mExtras.keySet()) {
            params.put(key, mExtras.get(key));
        }
        params.putAll(mObjects);
        return handler.call(params);
    }
}
