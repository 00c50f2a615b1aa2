package com.renrevio.walletsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.model.BKWalletSchemeData;
import com.renrevio.walletsdk.model.BKWalletStartData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WalletUtils {
    public static void startWebViewForResult(Activity context, String url, int requestCode) {
        // Only the url and request code are set; every other start field keeps its builder
        // default.
        BKWalletWebViewActivity.actionStartForResult(context, new BKWalletStartData.Builder().setUrl(url).setRequestCode(requestCode).build());
    }

    /**
     * Splits the text after the first '?' on '&', and splits each piece at its first '='. Values
     * are left encoded, pieces without '=' are skipped, and a repeated key keeps its last value.
     * For example, "a?x=1&y&z=2=3" gives {x=1, z=2=3}. A null url throws inside the try and
     * returns an empty map.
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new HashMap<>();

        try {
            if (url.indexOf('?') != -1) {
                String query = url.substring(url.indexOf('?') + 1);
                String[] array = query.split("&");

                for (int i = 0; i < array.length; ++i) {
                    if (array[i].indexOf("=") == -1) {
                        continue;
                    }
                    String key = array[i].substring(0, array[i].indexOf("="));
                    params.put(key, array[i].substring(array[i].indexOf("=") + 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }


    /**
     * Scheme data is applied first, then url and data. Unlike the one-argument overload, this does
     * not assign a request code.
     */
    public static BKWalletStartData buildStartData(String url, String data, BKWalletSchemeData walletSchemeData) {

        BKWalletStartData.Builder builder = new BKWalletStartData.Builder();
        WalletUtils.schemeDataConvertStartData(builder, walletSchemeData);
        builder.setUrl(url);
        builder.setData(data);
        return builder.build();
    }

    /**
     * A link starting with "WalletSDK" (case-sensitive) is parsed into its parts, and an http or
     * https link becomes the url as it is. Any other link, including an empty one, gives a builder
     * with only defaults.
     */
    public static BKWalletStartData buildStartData(String link) {
        String url = "";
        String data = "";
        String callbackUrl = "";
        BKWalletStartData.Builder builder = new BKWalletStartData.Builder();
        if (!TextUtils.isEmpty(link)) {
            if (link.startsWith("WalletSDK")) {
                Map<String, String> map = getQueryParams(link);
                try {
                    if (!TextUtils.isEmpty(map.get("callbackUrl"))) {
                        // getQueryParams leaves values encoded, so each value is decoded here. If
                        // decoding or JSON parsing throws, the fields decoded so far are kept and
                        // the rest stay empty strings.
                        callbackUrl = URLDecoder.decode(map.get("callbackUrl"), "UTF-8");
                    }
                    if (!TextUtils.isEmpty(map.get("url"))) {
                        url = URLDecoder.decode(map.get("url"), "UTF-8");
                    }
                    if (!TextUtils.isEmpty(map.get("data"))) {
                        data = URLDecoder.decode(map.get("data"), "UTF-8");
                    }

                    if (!TextUtils.isEmpty(data)) {
                        BKWalletSchemeData walletSchemeData = BKJFWalletConvert.fromJson(data, BKWalletSchemeData.class);
                        WalletUtils.schemeDataConvertStartData(builder, walletSchemeData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These setters run even after a caught failure, so url, callbackUrl and data are
                // always set, possibly to "".
                builder.setUrl(url);
                builder.setCallbackUrl(callbackUrl);
                builder.setData(data);

            } else if (link.startsWith("http") || link.startsWith("https")) {
                builder.setUrl(link);
            }
        }

        BKWalletStartData startData = builder.build();
        // The request code depends only on whether the built data has an order id: REQUEST_CASHIER
        // with one, the fixed 4097 without.
        if (!TextUtils.isEmpty(startData.orderId)) {
            startData.requestCode = BKWalletWebViewActivity.REQUEST_CASHIER;
        } else {
            startData.requestCode = 4097;
        }
        return startData;
    }

    /**
     * Does nothing when either argument is null. The order id and animation type are copied even
     * when empty; a top-level navType takes precedence over navSettings.navType.
     */
    public static void schemeDataConvertStartData(BKWalletStartData.Builder builder, BKWalletSchemeData walletSchemeData) {
        if (builder != null && walletSchemeData != null) {
            builder.setOrderId(walletSchemeData.orderId);
            builder.setAnimationType(walletSchemeData.animationType);
            if (!TextUtils.isEmpty(walletSchemeData.navType)) {
                builder.setNavType(walletSchemeData.navType);
            } else if (walletSchemeData.navSettings != null && !TextUtils.isEmpty(walletSchemeData.navSettings.navType)) {
                builder.setNavType(walletSchemeData.navSettings.navType);
            }
        }

    }

    public static String getSchemeURl(String url, String orderId) {
        String ret = "";
        BKWalletSchemeData data = new BKWalletSchemeData();
        if (!BKJFWalletStringUtils.isEmpty(orderId)) {
            data.orderId = orderId;
        }

        String jsonData = BKJFWalletConvert.toJson(data);
        try {
            ret = "WalletSDK://bkjf?url=" + URLEncoder.encode(url, "UTF-8") + "&data=" + URLEncoder.encode(jsonData, "UTF-8");
            BKJFWalletLog.e("原生url====" + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getUserWalletVersion() {
        String userWalletVersion = "2.0.11.1";
        if (!TextUtils.isEmpty(userWalletVersion)) {
            StringBuilder userWalletV = new StringBuilder();
            String[] split = userWalletVersion.split("\\.");
            for (int i = 0; i < split.length; i++) {
                if (i < split.length - 1) {
                    userWalletV.append(split[i]);
                    userWalletV.append(".");
                } else {
                    // the last segment is replaced with 0
                    userWalletV.append(0);
                }
            }
            return userWalletV.toString();
        }

        return userWalletVersion;
    }

    public static Uri createUri(String authority, String scheme, String path, String... params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme).authority(authority).appendEncodedPath(path);

        if (params != null) {
            int len = params.length;

            if (len % 2 != 0) {
                throw new IllegalArgumentException("params size must even number");
            }

            for (int start = 0; start < len; start += 2) {
                builder.appendQueryParameter(params[start], params[start + 1]);
            }
        }

        return builder.build();
    }

    /**
     * Maps a route number to a short page name, for example 257 to walletHomePage; an unmatched
     * number returns "".
     */
    public static String getShortLinkUrl(int routeNo) {
        if (routeNo == 257) {
            return "walletHomePage";
        }else if (routeNo == 258) {
            return "walletBalance";
        }else if (routeNo == 259) {
            return "walletRecharge";
        }else if (routeNo == 264) {
            return "walletWithdraw";
        }else if (routeNo == 260) {
            return "walletCards";
        }else if (routeNo == 261) {
            return "walletBills";
        }else if (routeNo == 262) {
            return "walletPassword";
        }else if (routeNo == 263) {
            return "walletAuthenticate";
        } else if (routeNo == 273) {
            return "walletQuestion";
        }else if(routeNo == 265){
            return "walletRealAuth";
        }else if(routeNo == 272){
            return "walletHome";
        }else if(routeNo == 273){
            return "walletCashierPay";
        }
        return "";
    }

    /**
     * Fetches the scheme config (cashier and wallet page urls) when none is stored and no fetch is
     * running.
     */
    public static void checkSchemeUrlEmpty(Activity activity) {
        // The empty-string default makes a missing key count the same as an empty stored url.
        String walletUrl = (String) BKJFWalletSPUtils.get(BKJFWalletConfigStore.WALLET_CONFIG_SP, activity, BKJFWalletConfigStore.WALLET_CONFIG_URL, "");
        if (TextUtils.isEmpty(walletUrl) && !BKJFWalletConfigStore.inSchemeRequesting) {
            BKJFWalletConfigStore.getInstance(activity).getWalletUrl();
        }
    }

}
