/*
 * Returns the whole response body as a string, or an empty string when there is no body.
 */
package com.renrevio.walletsdk.basicnetwork.response;

import okhttp3.Response;

/**
 * 以字符串返回响应体
 */
public abstract class StringCallback extends BKJFBasicNetWorkCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body() != null ? response.body().string() : "";
    }
}
