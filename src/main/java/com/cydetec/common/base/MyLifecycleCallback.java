/*
 * Keeps an ordered list of weak references to activities, with the most recently created or
 * resumed one at the end, so getTopActivity can return the foremost live activity without keeping
 * any of them alive. Create and resume move an activity to the end, and destroy drops it. Every
 * callback is also passed unchanged to SessionLifeCallback.INSTANCE, after the list change where
 * there is one. All list access is synchronized on this single instance.
 */
package com.cydetec.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydetec.common.service.SessionLifeCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the plug-in's live activities, the last created or resumed one on top, and hands the
 * start and stop of each activity on to SessionLifeCallback, which renews the session id.
 */
public class MyLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final MyLifecycleCallback sInstance = new MyLifecycleCallback();

    /**
     * Weak references mean the list never keeps an activity from being collected; entries whose
     * activity is gone are skipped by getTopActivity and pruned by remove.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static MyLifecycleCallback getInstance() {
        return sInstance;
    }

    /**
     * The top activity, or null when none is alive.
     */
    public synchronized Activity getTopActivity() {
        // Walks from the end, so the last activity moved to the top wins, and a cleared reference
        // is passed over: for [A, B], with B collected, the result is A.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    private synchronized void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list at most once, so a resume that follows a
        // create leaves a single entry at the end.
        remove(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            // The null test also drops entries whose activity was collected, so dead references do
            // not pile up between calls.
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
        SessionLifeCallback.INSTANCE.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SessionLifeCallback.INSTANCE.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
        SessionLifeCallback.INSTANCE.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SessionLifeCallback.INSTANCE.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SessionLifeCallback.INSTANCE.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SessionLifeCallback.INSTANCE.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        SessionLifeCallback.INSTANCE.onActivityDestroyed(activity);
    }
}
