/*
 * Stand-in for the host's plug-in framework entry point (com.ke.ljplugin.LjPlugin).
 * The real framework hands the plug-in its own context; here the plug-in runs in the host's
 * process as an ordinary application, so its context is the current Application.
 */
package com.ke.ljplugin;

import android.app.ActivityThread;
import android.content.Context;

public class LjPlugin {

    public static Context getPluginContext() {
        return ActivityThread.currentApplication();
    }
}
