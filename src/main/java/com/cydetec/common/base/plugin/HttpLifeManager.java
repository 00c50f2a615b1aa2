/*
 * Collects the HTTP calls registered during an activity's life. On destroy it cancels each one
 * that is non-null and not yet canceled. Calls are never removed, so the list only grows until
 * then.
 */
package com.cydetec.common.base.plugin;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class HttpLifeManager {
    List<HttpCall> mHttpCalls = new ArrayList<>();

    void addCall(HttpCall httpCall) {
        mHttpCalls.add(httpCall);
    }

    void doOnDestroy() {
        if (mHttpCalls != null) {
            for (HttpCall httpCall : mHttpCalls) {
                if (httpCall != null && !httpCall.isCanceled()) {
                    httpCall.cancel();
                }
            }
        }
    }
}
