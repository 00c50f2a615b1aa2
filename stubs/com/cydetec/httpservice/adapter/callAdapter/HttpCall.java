/*
 * Stand-in for the maker's HTTP service library (com.cydetec.httpservice.adapter.callAdapter.HttpCall):
 * the return type of its Retrofit APIs. It wraps a Retrofit call; enqueue delivers the parsed body,
 * the response and any failure to a LinkCallbackAdapter on the main thread. Factory is the Retrofit
 * CallAdapter.Factory that ServiceGenerator installs.
 */
package com.cydetec.httpservice.adapter.callAdapter;

import android.os.Handler;
import android.os.Looper;

import com.cydetec.lib.network.callback.LinkCallbackAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCall<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Call<T> mCall;

    public HttpCall(Call<T> call) {
        mCall = call;
    }

    public void enqueue(final LinkCallbackAdapter<T> callback) {
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                MAIN.post(() -> callback.onResponse(response.body(), response, null));
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                MAIN.post(() -> callback.onResponse(null, null, t));
            }
        });
    }

    public void cancel() {
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    public static final class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != HttpCall.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, HttpCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public HttpCall<Object> adapt(Call<Object> call) {
                    return new HttpCall<>(call);
                }
            };
        }
    }
}
