/*
 * Uploads one batch of records per call. The list becomes a JSON array body, and the non-null
 * request params become query parameters on the collector URL. The request goes out asynchronously
 * through one OkHttp client, built once with the caller's interceptors. Each call's outcome
 * reaches its DigCallBack once: success for a 2xx answer, or error for an I/O failure or any other
 * status.
 */
package com.cydetec.common.dig;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs the records as a JSON array to the collector that the config names, with the params as
 * query parameters (udid, uuid, ssid, token, pkg_name) and the user agent as header, through the
 * given interceptors. The system property "dig.upload.url" replaces the config's collector URL.
 * success/error are called on OkHttp's thread.
 */
public class DigHomeSendApiClient implements DigApiClient {
    private static final String TAG = "DigHomeSendApiClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final DigConfig mConfig;
    private final OkHttpClient mClient;

    /**
     * A null interceptor list gives a client without interceptors; otherwise they are added as
     * application interceptors in list order.
     */
    public DigHomeSendApiClient(Context context, List<Interceptor> interceptors, DigConfig config) {
        mConfig = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        mClient = builder.build();
    }

    @Override
    public void postMethod(List<DigPostItemData> datas, final DigCallBack callBack, DigParams params) {
        final String body = new Gson().toJson(datas);
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, before anything is
        // queued, so in that case the callback is never called and the exception reaches the
        // caller.
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("dig.upload.url", mConfig.getServerType())).newBuilder();
        // query skips null values, so a params object with only udid and token set yields
        // ?udid=..&token=.. and no other parameters.
        query(url, "udid", params.getUdid());
        query(url, "uuid", params.getUuid());
        query(url, "ssid", params.getSsid());
        query(url, "token", params.getToken());
        query(url, "pkg_name", params.getPkgName());
        Request.Builder request = new Request.Builder().url(url.build()).post(RequestBody.create(JSON, body));
        if (params.getUserAgent() != null) {
            request.header("User-Agent", params.getUserAgent());
        }
        if (mConfig.isPrintLogCat()) {
            Log.d(TAG, "post " + body);
        }
        mClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.error(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code is needed, so the body is closed at once to release the
                // connection; isSuccessful still works after close and means a code from 200 to
                // 299.
                response.close();
                if (response.isSuccessful()) {
                    callBack.success();
                } else {
                    callBack.error(new IOException("collector answered " + response.code()));
                }
            }
        });
    }

    private static void query(HttpUrl.Builder url, String name, String value) {
        if (value != null) {
            url.addQueryParameter(name, value);
        }
    }
}
