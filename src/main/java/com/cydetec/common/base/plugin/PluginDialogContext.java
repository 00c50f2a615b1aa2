/*
 * Dialog context that wraps the given context, or the activity's base context when the context is
 * null, with the platform Theme. For WINDOW_SERVICE it returns the activity's WindowManager, so
 * windows attach to that activity. If activity is null, context must be non-null, and window
 * lookups then fall back to the wrapped context.
 */
package com.cydetec.common.base.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class PluginDialogContext extends ContextThemeWrapper {

    private WindowManager mWindowManager;
    private Activity mActivity;

    public PluginDialogContext(Activity activity, Context context) {
        super(context == null ? activity.getBaseContext() : context, android.R.style.Theme);

        if (activity != null) {
            mActivity = activity;
            mWindowManager = activity.getWindowManager();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.WINDOW_SERVICE.equals(name) && mWindowManager != null) {
            return mWindowManager;
        }

        return super.getSystemService(name);
    }
}
