/*
 * Builds every wallet HTTP call on the shared BKJFBasicNetWork singleton. Each method resolves the
 * URL against the configured server, attaches a freshly built set of common headers and tags the
 * request with the context. Post variants serialize the body to JSON through BKJFWalletConvert.
 * Overloads without a callback return an unexecuted BasicRequest; callback overloads execute at
 * once and fall back to DEFAULT_ACTION when no action is given.
 */
package com.renrevio.walletsdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.renrevio.walletsdk.basicnetwork.BKJFBasicNetWork;
import com.renrevio.walletsdk.basicnetwork.header.HttpHeaders;
import com.renrevio.walletsdk.basicnetwork.request.BasicRequest;
import com.renrevio.walletsdk.basicnetwork.response.BKJFBasicNetWorkCallback;
import com.renrevio.walletsdk.basicnetwork.response.FileCallback;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.info.BKJFWalletAppInfo;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKSystemUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.constant.BKJFWalletConstants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包各模块的请求管理类
 **/
public class BKJFWalletRequest {

    /**
     * Passed to action() by the shorter get and post overloads.
     */
    private static final String DEFAULT_ACTION = "BKJFWalletRequest";

    public static final String DEFAULT_BASE_URL = "https://wallet-api.example" ;

    /**
     * Returns an unexecuted request with no params or action, so the caller must finish it and
     * call execute.
     */
    public static BasicRequest get(Context context,String url){
        return BKJFBasicNetWork.getInstance().get(getRequestUrl(url)).headers(getCommonHttpHeaders(context)).tag(context) ;
    }

    /**
     * The map becomes the JSON body; it is not sent as query params.
     */
    public static BasicRequest post(Context context,String url,HashMap paramter){
        return BKJFBasicNetWork.getInstance().post(getRequestUrl(url)).upJson(BKJFWalletConvert.toJson(paramter)).headers(getCommonHttpHeaders(context)).tag(context) ;
    }

    public static BasicRequest post(Context context,String url){
        return BKJFBasicNetWork.getInstance().post(getRequestUrl(url)).headers(getCommonHttpHeaders(context)).tag(context) ;
    }

    public static BasicRequest post(Context context,String url,Object paramter){
        return BKJFBasicNetWork.getInstance().post(getRequestUrl(url)).upJson(BKJFWalletConvert.toJson(paramter)).headers(getCommonHttpHeaders(context)).tag(context) ;
    }

    public static <T extends BKJFBasicNetWorkCallback> void get(Context context,String url,T callback) {
        get(context,url,DEFAULT_ACTION,null,callback) ;
    }

    /**
     * A null or non-null params map is handed on as is; the three-argument get passes null.
     */
    public static <T extends BKJFBasicNetWorkCallback> void get(Context context,String url,HashMap params,T callback) {
        get(context,url,DEFAULT_ACTION,params,callback) ;
    }

    /**
     *
     * @param context  建议是activity或fragment的上下文对象， 可以快速取消请求，从而释放内存
     */
    public static <T extends BKJFBasicNetWorkCallback> void get(Context context,String url, Object action, HashMap params, T callback) {
        // Unlike post, GET data goes through params() rather than a JSON body.
        BKJFBasicNetWork.getInstance().get(getRequestUrl(url)).headers(getCommonHttpHeaders(context)).tag(context).action(action).params(params).execute(callback);
    }

    /**
     * A HashMap argument resolves to the more specific HashMap overload at compile time, but both
     * end in the same JSON post.
     */
    public static <T extends BKJFBasicNetWorkCallback> void post(Context context,String url, Object params, T callback) {
        post(context,url,DEFAULT_ACTION,params,callback) ;
    }

    public static <T extends BKJFBasicNetWorkCallback> void post(Context context,String url, Object action,Object parms, T callback) {
        BKJFBasicNetWork.getInstance().post(getRequestUrl(url)).upJson(BKJFWalletConvert.toJson(parms)).headers(getCommonHttpHeaders(context)).action(action).tag(context).execute(callback);
    }

    public static <T extends BKJFBasicNetWorkCallback> void post(Context context,String url, HashMap params, T callback) {
        post(context,url,DEFAULT_ACTION,params,callback) ;
    }

    public static <T extends BKJFBasicNetWorkCallback> void post(Context context,String url, Object action, HashMap params, T callback) {
        BKJFBasicNetWork.getInstance().post(getRequestUrl(url)).upJson(BKJFWalletConvert.toJson(params)).headers(getCommonHttpHeaders(context)).action(action).tag(context).execute(callback);
    }

    /**
     * A plain GET whose response goes to a FileCallback, with no params attached.
     */
    public static void downloadFile(Context context,String url, Object action, FileCallback fileCallback) {
        BKJFBasicNetWork.getInstance().get(getRequestUrl(url)).headers(getCommonHttpHeaders(context)).tag(context).action(action).execute(fileCallback);
    }

    private static String getRequestUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // 这里是统一动态设置 baseUrl的 过程
            if (BKJFWalletManager.getInstance().getWalletConfig() != null && BKJFWalletManager.getInstance().getWalletConfig().getEnv() != null) {
                String baseUrl = BKJFWalletManager.getInstance().getWalletConfig().getEnv().getServerUrl();
                if(!TextUtils.isEmpty(baseUrl)) {
                    return (!url.startsWith("http") ? baseUrl : "") + url;
                }
            }
            // Reached when the config, its env or its server URL is missing or empty.
            return (!url.startsWith("http") ? DEFAULT_BASE_URL : "") + url;
        }
        return "";
    }


    /**
     * 获取 统一Headers
     */

    public static HttpHeaders getCommonHttpHeaders(Context context) {
        // Built anew on each call, so a changed token, gray flag or city is picked up by the next
        // request.
        HttpHeaders httpHeaders = new HttpHeaders();
        Map<String, String> headerMap = new HashMap<>() ;
        headerMap.put("X-BK-UUSSSO-Token", BKJFWalletConfigStore.getInstance(context).getWalletToken()) ;
        headerMap.put("bundleId",BKJFWalletAppInfo.getInstance().packageNames) ;
        // Sent as the text "true" or "false".
        headerMap.put("gray", String.valueOf(BKJFWalletConfigStore.getInstance(context).isPreTag())) ;
        headerMap.put("wsv",BKJFWalletConstants.WalletVersion.WALLET_SDK_VERSION) ;
        headerMap.put("clientType", BKSystemUtils.getClientType(context)) ;

        try {
            if (BKJFWalletManager.getInstance() != null
                    && BKJFWalletManager.getInstance().getWalletConfig() != null
                    && !BKJFWalletStringUtils.isEmpty(BKJFWalletManager.getInstance().getWalletConfig().getCityName())) {

                // URL-encoded as UTF-8, so non-ASCII characters become %XX escapes and spaces
                // become '+'.
                headerMap.put("city", URLEncoder.encode(BKJFWalletManager.getInstance().getWalletConfig().getCityName(), "UTF-8"));
            } else {
                headerMap.put("city", "") ;
            }
        } catch (Exception e) {
            headerMap.put("city", "") ;
        }

        httpHeaders.headersMap.putAll(headerMap);
        return httpHeaders;
    }
}
