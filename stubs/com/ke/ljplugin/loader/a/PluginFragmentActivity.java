/*
 * Stand-in for the host plug-in framework's activity base (com.ke.ljplugin.loader.a.PluginFragmentActivity):
 * a plain support FragmentActivity, since the plug-in runs in the host's process here.
 */
package com.ke.ljplugin.loader.a;

import android.support.v4.app.FragmentActivity;

public class PluginFragmentActivity extends FragmentActivity {
}
