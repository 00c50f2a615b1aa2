/*
 * Collects one HTTP call's settings through chained setters, then execute builds an OkHttp Request
 * and enqueues it on the shared client. parseNetworkResponse runs on OkHttp's worker thread, while
 * every other callback method goes through runOnMain. Only GET uses params; any other method is
 * sent as a POST carrying the JSON body, or an empty body when none is set.
 */
package com.renrevio.walletsdk.basicnetwork.request;

import com.renrevio.walletsdk.basicnetwork.BKJFBasicNetWork;
import com.renrevio.walletsdk.basicnetwork.header.HttpHeaders;
import com.renrevio.walletsdk.basicnetwork.response.BKJFBasicNetWorkCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一个请求：地址、请求头、标签、action（回调时带回）、GET 参数或 POST 的 JSON 体
 */
public class BasicRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final BKJFBasicNetWork netWork;
    private final String method;
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private Object action;
    private Map<?, ?> params;
    private String json;

    public BasicRequest(BKJFBasicNetWork netWork, String method, String url) {
        this.netWork = netWork;
        this.method = method;
        this.url = url;
    }

    public BasicRequest headers(HttpHeaders httpHeaders) {
        // Merges rather than replaces, so repeated calls accumulate; a later value for the same
        // name overwrites an earlier one, and a null argument is ignored.
        if (httpHeaders != null) headers.headersMap.putAll(httpHeaders.headersMap);
        return this;
    }

    public BasicRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BasicRequest action(Object action) {
        this.action = action;
        return this;
    }

    /** Query parameters of a GET. */
    public BasicRequest params(Map<?, ?> params) {
        this.params = params;
        return this;
    }

    public BasicRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Sends the request. onStartUp, then onSuccess or onError, then onCompleted reach the callback
     * on the main thread, each with the action as tag. HTTP failures (code of the response) and
     * network or parse failures (code -1) reach onError.
     */
    public <T> void execute(final BKJFBasicNetWorkCallback<T> callback) {
        // Snapshot of action, so calling action again after execute starts does not change the tag
        // callbacks receive.
        final Object callbackTag = action;
        // Posted before building, so even a malformed URL yields onStartUp, then onError and
        // onCompleted, in that order on the main thread.
        netWork.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStartUp(callbackTag);
            }
        });
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL; it is reported as
            // code -1 instead of escaping execute.
            request = build();
        } catch (RuntimeException e) {
            deliverError(callback, callbackTag, -1, String.valueOf(e.getMessage()), "");
            return;
        }
        netWork.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, callbackTag, -1, String.valueOf(e.getMessage()), "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status skips parsing; for example a 404 reaches onError with code
                    // 404, the status message, and the error body text as extra.
                    if (!response.isSuccessful()) {
                        String body = response.body() != null ? response.body().string() : "";
                        deliverError(callback, callbackTag, response.code(), response.message(), body);
                        return;
                    }
                    // An exception thrown by the parser falls into the catch below and becomes a
                    // -1 error, so onSuccess is not called.
                    final T result = callback.parseNetworkResponse(response);
                    netWork.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, callbackTag);
                            callback.onCompleted(callbackTag);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, callbackTag, -1, String.valueOf(e.getMessage()), "");
                } finally {
                    // Closes the response on every path, including after the parser has read the
                    // body.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final BKJFBasicNetWorkCallback<?> callback, final Object callbackTag,
                              final int code, final String desc, final String extra) {
        netWork.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(callbackTag, code, desc, extra);
                callback.onCompleted(callbackTag);
            }
        });
    }

    private Request build() {
        HttpUrl httpUrl = HttpUrl.get(url);
        // This OkHttp tag stays on the Request; callbacks see action instead.
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        if ("GET".equals(method)) {
            if (params != null) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<?, ?> e : params.entrySet()) {
                    // Keys and values go through String.valueOf and are appended after any query
                    // already in the URL, so a null value becomes the text null and {page=2} on
                    // /list?x=1 gives /list?x=1&page=2.
                    urlBuilder.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                httpUrl = urlBuilder.build();
            }
            return builder.url(httpUrl).get().build();
        }
        // OkHttp's post needs a body, so without JSON an empty body with no content type is sent.
        RequestBody body = json != null ? RequestBody.create(JSON, json) : RequestBody.create(null, new byte[0]);
        return builder.url(httpUrl).post(body).build();
    }
}
