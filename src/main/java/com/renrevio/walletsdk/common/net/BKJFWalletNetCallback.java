/*
 * Parses the response body as JSON into the type argument that the concrete subclass supplies.
 */
package com.renrevio.walletsdk.common.net;

import com.renrevio.walletsdk.basicnetwork.response.BKJFBasicNetWorkCallback;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把响应体解析成子类声明的泛型类型 T（例如 BKJFWalletResponse&lt;Bean&gt;）
 */
public abstract class BKJFWalletNetCallback<T> extends BKJFBasicNetWorkCallback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String body = response.body() != null ? response.body().string() : "";
        // T is read from the direct superclass, so the subclass must name a concrete type, as in
        // new BKJFWalletNetCallback<BKJFWalletResponse<Bean>>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = BKJFWalletConvert.fromJson(body, type);
        // A null result from the converter becomes an error instead of a delivered value.
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }
}
