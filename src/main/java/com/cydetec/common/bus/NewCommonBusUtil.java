/*
 * Navigation helpers that open router pages by URI; each overload builds a Router request,
 * attaches an optional Bundle and returns navigate's boolean. The login and web-view helpers fill
 * a Bundle with fixed keys and discard that result.
 */
package com.cydetec.common.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydetec.router2.Router;

public class NewCommonBusUtil {
    private static final String KEY_URL = "key_url";
    private static final String VR_URL = "htmlUrlString";

    public static boolean start(Context context, String url) {
        return start(context, url, null);
    }

    public static boolean start(Context context, String url, Bundle params) {
        return Router.create(url).with(params).navigate(context);
    }

    public static boolean startForResult(Context from, String url, int requestCode, Bundle params) {
        return Router.create(url).with(params).requestCode(requestCode).navigate(from);
    }

    public static boolean startWithFlags(Context from, String url, int flags, Bundle params) {
        return Router.create(url).with(params).addFlags(flags).navigate(from);
    }

    public static void startLoginActivity(Context context, String dialogMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_MSG", dialogMsg);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the login page; the message
        // travels under "DIALOG_MSG".
        startWithFlags(context, ModuleUri.Login.URL_LOGIN, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME, bundle);
    }

    public static void startCommonWebViewWithUrlAndTitle(Context activity, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        // The keys "url" and "title" are fixed here, so the web view page has to read the same
        // names.
        start(activity, ModuleUri.Platform.URL_COMMON_WEBVIEW, bundle);
    }
}
