/*
 * Stand-in for the maker's network library (com.cydetec.lib.network.service.ServiceGenerator): builds
 * Retrofit services (Gson bodies, HttpCall return types) against the base URL that the host hands out
 * through its method route lianjiaalliance://main/method/getBaseUrl, with the common request headers
 * (user agent, token, session id, device ids) that the plug-in's NetHeaderDataUtil supplies.
 */
package com.cydetec.lib.network.service;

import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.util.NetHeaderDataUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(getHeaderInterceptor()).build();
        return new Retrofit.Builder()
                .baseUrl(CommonMethodRouterUtil.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new HttpCall.Factory())
                .build()
                .create(serviceClass);
    }

    public static Interceptor getHeaderInterceptor() {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            header(builder, "User-Agent", NetHeaderDataUtil.getUserAgent());
            header(builder, "token", NetHeaderDataUtil.getToken());
            header(builder, "ssid", NetHeaderDataUtil.getSSID());
            header(builder, "udid", NetHeaderDataUtil.getDeviceID());
            header(builder, "uuid", NetHeaderDataUtil.getUUID());
            return chain.proceed(builder.build());
        };
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}
