/*
 * Stand-in for the maker's network library (com.cydetec.lib.network.callback.LinkCallbackAdapter):
 * the callback of an HttpCall, run on the main thread. Subclasses call super.onResponse first, which
 * sets dataCorrect: the request reached the server, it answered 2xx, and the body parsed to a Result
 * with errno 0.
 */
package com.cydetec.lib.network.callback;

import android.content.Context;

import com.cydetec.lib.network.model.Result;

import retrofit2.Response;

public class LinkCallbackAdapter<T> {

    protected final Context mContext;
    protected boolean dataCorrect;

    public LinkCallbackAdapter(Context context) {
        mContext = context;
    }

    public void onResponse(T result, Response<?> response, Throwable throwable) {
        dataCorrect = throwable == null && response != null && response.isSuccessful() && result != null
                && (!(result instanceof Result) || ((Result<?>) result).errno == 0);
    }
}
