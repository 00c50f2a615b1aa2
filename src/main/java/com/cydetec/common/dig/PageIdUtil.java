/*
 * Works out a page id for a context. An IPageId answers directly; any other context is asked
 * through a reflective public getPageId(). If that fails, the class name is used. getTopPageId
 * applies this to the top activity tracked by the lifecycle callback.
 */
package com.cydetec.common.dig;

import android.app.Activity;
import android.content.Context;

import com.cydetec.common.base.MyLifecycleCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PageIdUtil {

    public static String getPageId(Context context) {
        if (context instanceof IPageId) {
            return ((IPageId) context).getPageId();
        } else {
            try {
                // getMethod finds public methods only, inherited ones included.
                Method method = context.getClass().getMethod("getPageId");
                return (String) method.invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException | ClassCastException e) {
                e.printStackTrace();
                // For example, an activity with no getPageId gets its fully qualified class name
                // as its id.
                return context.getClass().getName();
            }
        }
    }

    public static String getTopPageId() {
        Activity topActivity = MyLifecycleCallback.getInstance().getTopActivity();
        return getPageId(topActivity);
    }

}
