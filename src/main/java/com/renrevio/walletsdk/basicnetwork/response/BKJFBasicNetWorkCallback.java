package com.renrevio.walletsdk.basicnetwork.response;

import okhttp3.Response;

/**
 * 请求回调（主线程）。tag 为请求的 action。
 */
public abstract class BKJFBasicNetWorkCallback<T> {

    public void onStartUp(Object tag) {
    }

    public abstract void onSuccess(T result, Object tag);

    public void onError(Object tag, int code, String desc, String extra) {
    }

    public void onCompleted(Object tag) {
    }

    /** Turns a successful response into the result; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;
}
