/*
 * Sends analytics records one at a time through a single process-wide instance. init creates that
 * instance once, wiring an API client with the shared header interceptor and DigUploadConfig. Each
 * post builds a record through DigDataFactory and passes it to the client as a one-element list.
 * Device, session and token parameters are read again on every post, and success or failure is
 * ignored.
 */
package com.cydetec.common.dig;

import android.content.Context;

import com.cydetec.common.LibConfig;
import com.cydetec.common.util.NetHeaderDataUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.lib.network.service.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class DigStatisticsManager {

    /**
     * Volatile, so the double-checked init below publishes a fully built instance to other
     * threads.
     */
    private static volatile DigStatisticsManager sInstance;

    private DigApiClient mDigApiClient;

    /**
     * Only the first call creates the instance; a Context passed in a later call is ignored.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (DigStatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new DigStatisticsManager(context);
                }
            }
        }
    }

    public static DigStatisticsManager getInstance() {
        return sInstance;
    }

    private DigStatisticsManager(Context context) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(ServiceGenerator.getHeaderInterceptor());
        mDigApiClient = new DigHomeSendApiClient(context, interceptors, new DigUploadConfig());
    }

    private void postData(DigPostItemData digItemData) {
        // Both callbacks are empty, so a failed upload is dropped without a retry or a log entry.
        mDigApiClient.postMethod(Collections.singletonList(digItemData), new DigCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error(Throwable e) {
            }
        }, constructDigParam());
    }

    /**
     * Built anew on every post, so a changed token or session id is picked up by the next upload.
     */
    private static DigParams constructDigParam() {
        DigParams params = new DigParams();
        params.setUdid(NetHeaderDataUtil.getDeviceID());
        params.setUuid(NetHeaderDataUtil.getUUID());
        params.setSsid(NetHeaderDataUtil.getSSID());
        params.setToken(NetHeaderDataUtil.getToken());
        params.setUserAgent(NetHeaderDataUtil.getUserAgent());
        params.setPkgName(AppUtil.getPackageName(LibConfig.getContext()));
        return params;
    }

    /**
     * sInstance is used without a check, so init must have run before any post.
     */
    public static void post(String eventId, String eventType, Map<String, Object> action) {
        DigPostItemData item = DigDataFactory.constructUploadData(eventId, eventType, null, action);
        sInstance.postData(item);
    }

    public static void post(String eventId, String eventType, String productId, Map<String, Object> action) {
        DigPostItemData item = DigDataFactory.constructUploadData(eventId, eventType, productId, action);
        sInstance.postData(item);
    }

    /**
     * Sends with a null event type and the default product id.
     */
    @Deprecated
    public static void post(String eventId, Map<String, Object> action) {
        post(eventId, null,  action);
    }


}
