package com.cydetec.common.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class Utils {

    /**
     * Makes a window with an opaque theme translucent, so the page below shows while this one
     * slides away. The platform call is hidden, so it is reached by reflection; where the platform
     * refuses it, the window stays as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listener = null;
            for (Class<?> cls : Activity.class.getDeclaredClasses()) {
                if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = cls;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Throwable t) {
            // not supported here
        }
    }
}
