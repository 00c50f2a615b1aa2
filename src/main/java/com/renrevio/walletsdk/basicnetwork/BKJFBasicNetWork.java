/*
 * Shares one OkHttp client (15 s connect, 30 s read timeouts) and one main-looper Handler across
 * all requests through a lazily created singleton. get and post hand out BasicRequest builders
 * bound to this instance, and those requests later call getClient to send and runOnMain to deliver
 * their callbacks.
 */
package com.renrevio.walletsdk.basicnetwork;

import android.os.Handler;
import android.os.Looper;

import com.renrevio.walletsdk.basicnetwork.request.BasicRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 基础网络库（OkHttp）：创建请求，回调在主线程
 */
public class BKJFBasicNetWork {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile BKJFBasicNetWork instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BKJFBasicNetWork getInstance() {
        if (instance == null) {
            synchronized (BKJFBasicNetWork.class) {
                if (instance == null) {
                    instance = new BKJFBasicNetWork();
                }
            }
        }
        return instance;
    }

    public BasicRequest get(String url) {
        return new BasicRequest(this, "GET", url);
    }

    public BasicRequest post(String url) {
        return new BasicRequest(this, "POST", url);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Runs at once on the main thread, else posts to it. */
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
