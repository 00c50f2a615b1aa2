package com.cydetec.common.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 说明：浏览会话的生命
 */
public enum  SessionLifeCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Enum singleton. The session id starts as a random UUID and is replaced when the app stays
     * stopped longer than THRESHOLD.
     */
    INSTANCE;

    private static final String TAG = SessionLifeCallback.class.getSimpleName();
    private static final int THRESHOLD = 30; // unit is s
    private static final int INVALID = -1;
    private String sessionId;
    private long stopNt;
    private boolean resumed;

    SessionLifeCallback() {
        this.stopNt = INVALID;
        this.sessionId = String.valueOf(UUID.randomUUID());
    }

    synchronized public void updateSSID() {
        this.sessionId = String.valueOf(UUID.randomUUID());
    }

    synchronized public String getSSID() {
        return this.sessionId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // nanoTime is monotonic, so wall-clock changes cannot start or extend a session.
        long startNt = System.nanoTime();
        // stopNt is INVALID unless the app was left since the last start, so neither the first
        // start nor a move between screens renews the id.
        if (stopNt != INVALID) {
            long stopSec = TimeUnit.NANOSECONDS.toSeconds(stopNt);
            long startSec = TimeUnit.NANOSECONDS.toSeconds(startNt);
            // Whole seconds are compared. A stop at 10.9 s and a start at 41.0 s give 41 - 10 =
            // 31, which is over 30, so a new id is made.
            long diff = startSec - stopSec;
            if (diff > THRESHOLD) {
                updateSSID();
            }
        }
        stopNt = INVALID;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A screen that stops while the next one is already resumed is a move within the app, not
        // a leave, so only a stop with no resumed screen counts.
        if (!resumed) {
            this.stopNt = System.nanoTime();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
