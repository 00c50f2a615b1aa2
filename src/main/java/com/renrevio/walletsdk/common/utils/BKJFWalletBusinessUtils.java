/*
 * Static helpers that connect the wallet's embedded web pages with native code. They parse JSON
 * messages coming from JavaScript, route action names to an IBKWalletSchemeView, and build JSON
 * reply strings, mostly in the {"code","data"} envelope made by callBackBzData. Other helpers
 * collect device state: permission flags, a stored location reverse-geocoded to a city, and the
 * device IP and id. They also store a few flags through BKJFWalletSPUtils and check whether WeChat
 * is installed. JSON work goes through BKJFWalletConvert's shared Gson or through org.json.
 * initImageLoader is the only instance method; it configures the process-wide ImageLoader, which
 * must be initialised before any image is displayed.
 */
package com.renrevio.walletsdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.renrevio.walletsdk.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renrevio.walletsdk.common.info.BKJFPayResultInfo;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.jsbridge.bridge.CallBackFunction;
import com.renrevio.walletsdk.common.widget.dialog.BKJFWalletCommonDialogBuilder;
import com.renrevio.walletsdk.common.wxshare.BKJFWalletShareContent;
import com.renrevio.walletsdk.constant.BKWalletJSHandlerConstans;
import com.renrevio.walletsdk.constant.BKWalletJSStatusCode;
import com.renrevio.walletsdk.constant.BKWalletShortSchemeConstans;
import com.renrevio.walletsdk.contract.IBKWalletSchemeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BKJFWalletBusinessUtils {
    /**
     * Prepares a folder named bkjf_wallet_image on external storage, then configures the
     * ImageLoader singleton. The loader is not given that folder: its disk cache lives in the
     * directory returned by StorageUtils.getCacheDirectory.
     */
    public void initImageLoader(Context context) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File file = new File(sdCardDir, "bkjf_wallet_image");
        // The result of mkdirs is not checked, so configuration goes on whether or not the folder
        // could be created.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            File cacheDir = StorageUtils.getCacheDirectory(context);
            // Each builder setter holds a single value, so where a setter is called twice the
            // later call is the one in effect. Images are therefore shown through
            // SimpleBitmapDisplayer and scaled with IN_SAMPLE_INT, decoded as RGB_565 and cached
            // both in memory and on disk.
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .displayer(new FadeInBitmapDisplayer(100))
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
            // Loads run on 3 threads at priority 3 and take the newest request first (LIFO).
            // Memory caching uses a weakly referenced cache, and file names come from
            // Md5FileNameGenerator, the later of the two generator calls. Downloads use a 5000 ms
            // connect timeout and a 30000 ms read timeout.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheExtraOptions(480, 800)
                    .memoryCacheSizePercentage(60)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)  // 50 Mb
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .diskCacheFileCount(100)
                    .denyCacheImageMultipleSizesInMemory()
                    .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                    .memoryCacheExtraOptions(480, 800)
                    .defaultDisplayImageOptions(displayOptions)
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析js的响应数据返回map数据
     *
     * @param message
     * @return
     */
    public static Map<String, String> parseJSResponse(String message) {
        // Copies every top-level key from the Gson parse into the map. It then overwrites "action"
        // and "buParameters" with their org.json string forms, so a nested object under those keys
        // comes back as JSON text. Example: {"action":"pop","buParameters":{"a":1}} yields action
        // "pop" and buParameters "{\"a\":1}".
        Map<String, String> map = new HashMap<>();
        // This call sits outside the try block, so a Gson failure on malformed input reaches the
        // caller instead of being caught.
        Map tempMap = BKJFWalletConvert.fromJson(message, Map.class);
        map.putAll(tempMap);
        try {
            //回调的method
            JSONObject object = new JSONObject(message);
            // getString throws when "action" is absent. The catch then returns the Gson keys
            // alone, with no "buParameters" default added.
            String action = object.getString("action");
            map.put("action", action);
            if (object.has("buParameters")) {
                map.put("buParameters", object.getString("buParameters"));
            } else {
                // A missing "buParameters" becomes an empty string, so callers can read the key
                // without a null check.
                map.put("buParameters", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 提取jsonString中的orderId节点
     *
     * @param jsonStr
     * @return
     */
    public static String toGetOrderId(String jsonStr) {
        // Returns "" for null or empty input, for unparseable JSON, and for a missing "orderId"
        // key, since JSONObject.get throws JSONException in that case. The value must be a JSON
        // string to pass the String cast.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return (String) jsonObject.get("orderId");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    /**
     * 提取jsonString中的closeCurrentPage节点
     *
     * @param jsonStr
     * @return
     */
    public static boolean toGetCloseCurrentPage(String jsonStr) {
        // Returns false for null or empty input, unparseable JSON, or a missing "closeCurrentPage"
        // key. The value must be a JSON boolean to pass the cast.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return (boolean) jsonObject.get("closeCurrentPage");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 提取JSONObject的WxShareMessage
     *
     * @param jsonStr
     * @return
     */
    public static BKJFWalletShareContent toGetShareMsg(String jsonStr) {
        BKJFWalletShareContent wxShareContent = null;
        // Null or empty input gives null. Otherwise Gson fills the BKJFWalletShareContent fields
        // whose names match keys in the JSON.
        if (!TextUtils.isEmpty(jsonStr)) {
            wxShareContent = BKJFWalletConvert.fromJson(jsonStr, BKJFWalletShareContent.class);
        }
        return wxShareContent;
    }


    /**
     * Builds the JavaScript reply for permission state. Each flag is whatever
     * BKJFWalletPermissionUtils.hasPermissions returns for its group, wrapped in the envelope with
     * the success code.
     */
    public static String getWalletAuthorizationStatus(Context context) {

        String[] CAMERA = new String[]{
                Manifest.permission.CAMERA,
        };

        // The album flag checks the read and write storage permissions together, as one group.
        String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        Map<String, Object> authorizationStatusMap = new HashMap<>();
        authorizationStatusMap.put("cameraStatus", BKJFWalletPermissionUtils.hasPermissions(context, CAMERA));
        authorizationStatusMap.put("albumStatus", BKJFWalletPermissionUtils.hasPermissions(context, STORAGE));
        authorizationStatusMap.put("locationStatus", BKJFWalletPermissionUtils.hasPermissions(context, LOCATION));
        return callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, authorizationStatusMap);
    }

    /**
     * Wraps dataMap as {"result":"success","content":{...}}. The result field is "success"
     * whatever the map holds.
     */
    public static String toJSResponseInfoJson(Map<String, Object> dataMap) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("content", new JSONObject(dataMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 获取包名
     *
     * @param context
     * @return as String
     */
    public static synchronized String getPackageName(Context context) {
        // Looks up this context's own package through PackageManager and returns its name. The
        // method returns null if the lookup throws.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a JSON object with the keys deviceIp and deviceId, both taken from
     * BKJFWalletDeviceUtils.
     */
    public static String getRiskDataJsonStr(Context context) {
        Map<String, String> riskDataMap = new HashMap<>();
        riskDataMap.put("deviceIp", BKJFWalletDeviceUtils.getIPAddress(context));
        riskDataMap.put("deviceId", BKJFWalletDeviceUtils.getDeviceId(context));
        return BKJFWalletConvert.toJson(riskDataMap);
    }

    /**
     * Every path returns the success code; only the data differs. Data is empty when no location
     * is stored, a coordinate is missing or empty, or a number fails to parse. It holds
     * coordinates plus city and address when geocoding works. It holds only the coordinates when
     * Geocoder throws after they were added.
     */
    public static String getCityInfo(Context context) {
        HashMap<String, Object> callBackMap = new HashMap<>();
        try {
            Map<String, String> locationMap = BKJFWalletConfigStore.getInstance(context).getLocationInfo();
            if (locationMap != null) {
                // -1 marks a coordinate as unset, so a stored value that parses to exactly -1 is
                // handled like a missing one.
                double longitude = -1;
                if (locationMap.get("longitude") != null && !BKJFWalletStringUtils.isEmpty(locationMap.get("longitude"))) {
                    longitude = Double.parseDouble(locationMap.get("longitude"));
                }
                double latitude = -1;
                if (locationMap.get("latitude") != null && !BKJFWalletStringUtils.isEmpty(locationMap.get("latitude"))) {
                    latitude = Double.parseDouble(locationMap.get("latitude"));
                }
                if (latitude != -1 && longitude != -1) {
                    // The stored strings are returned as they were stored, not the parsed doubles.
                    callBackMap.put("longitude", locationMap.get("longitude"));
                    callBackMap.put("latitude", locationMap.get("latitude"));

                    Geocoder geocoder = new Geocoder(context);

                    // Geocoder takes latitude first. Up to 5 matches are requested, but only the
                    // first is read. Example: stored latitude "39.9" and longitude "116.4" lead to
                    // getFromLocation(39.9, 116.4, 5).
                    List<Address> places = geocoder.getFromLocation(latitude, longitude, 5);
                    BKJFWalletLog.e("places.size()=====" + (places != null ? places.size() : 0));

                    String cityName = "";
                    String placename = "";

                    // When the result list is null or empty, cityName and detailAddress are
                    // returned as empty strings.
                    if (places != null) {
                        if (places.size() > 0) {
                            cityName = places.get(0).getLocality();
                            placename = places.get(0).getAddressLine(0);
                        }
                    }
                    BKJFWalletLog.e("placename=====" + placename);
                    BKJFWalletLog.e("cityName=====" + cityName);
                    callBackMap.put("cityName", cityName);
                    callBackMap.put("detailAddress", placename);
                    return callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, callBackMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, callBackMap);
        }
        return callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, callBackMap);
    }

    /**
     * jsb执行处理
     *
     * @param code
     * @param map
     * @return
     */
    public static String callBackBzData(String code, Map<String, Object> map) {
        // Shared reply envelope {"code": code, "data": map}, used by getWalletAuthorizationStatus
        // and getCityInfo.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("data", map);
        return BKJFWalletConvert.toJson(resultMap);
    }


    /**
     * 检查微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(final Context context) {
        // The context must be an Activity for the dialog. Any exception, including a failed cast
        // of a non-Activity context, makes the method return true, so callers go on as if WeChat
        // were installed.
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null); // 此处不需要注册
            boolean isWXAppInstalled = iwxapi.isWXAppInstalled();
            if (!isWXAppInstalled) {
                // The dialog is shown as a side effect before false is returned.
                showNoInstallWxAppDialog((Activity) context);
            }
            return isWXAppInstalled;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 设置导航栏方式
     *
     * @param navType
     * @param context
     */
    public static void setNavType(String navType, Context context) {
        // Stored under the key wallet_nav_type in the wallet_config_sp store; nothing in this file
        // reads it back.
        BKJFWalletSPUtils.put("wallet_config_sp", context, "wallet_nav_type", navType);
    }

    public static void clearNewContainer(Context context) {
        // Clears the whole WALLET_NEW_CONTAINER store. After that, isNewContainer falls back to
        // its default of false.
        BKJFWalletSPUtils.clear("WALLET_NEW_CONTAINER", context);
    }

    public static void setNewContainer(boolean isNewContainer, Context context) {
        BKJFWalletSPUtils.put("WALLET_NEW_CONTAINER", context, "WALLET_IS_NEW_CONTAINER", isNewContainer);
    }

    public static boolean isNewContainer(Context context) {
        // The cast expects the Boolean written by setNewContainer.
        return (boolean) BKJFWalletSPUtils.get("WALLET_NEW_CONTAINER", context, "WALLET_IS_NEW_CONTAINER", false);
    }

    public static void setSourceInfo(String source_info, Context context) {
        BKJFWalletSPUtils.put("WALLET_SOURCE_INFO", context, "WALLET_SOURCE_INFO_KEY", source_info);
    }

    public static String getSourceInfo(Context context) {

        // Returns "" when nothing has been set or after clearSourceInfo has run.
        return (String) BKJFWalletSPUtils.get("WALLET_SOURCE_INFO", context, "WALLET_SOURCE_INFO_KEY", "");
    }

    public static void clearSourceInfo(Context context) {
        BKJFWalletSPUtils.clear("WALLET_SOURCE_INFO", context);
    }

    /**
     * 提示未安装微信
     *
     * @param activity
     */
    public static void showNoInstallWxAppDialog(final Activity activity) {
        // The dialog cannot be cancelled. Its single button closes it through the builder fetched
        // again for the same activity.
        BKJFWalletCommonDialogBuilder.getInstance(activity)
                .withTitleText(BKJFWalletResourceUtils.getString(R.string.bk_cashier_text_no_check_install_wechat_please_use_other_pay_way))
                .isCancelable(false)
                .withSingleCompileBtnText(BKJFWalletResourceUtils.getString(R.string.bkjf_wallet_common_i_know))
                .setSingleCompileBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BKJFWalletCommonDialogBuilder.getInstance(activity).dismiss();
                    }
                }).show();
    }

    /**
     * 获取支付结果
     *
     * @param payStatus
     * @return
     */
    public static String getResponseCode(String payStatus) {
        // Maps payStatus to a code: BK_PAY_FAIL gives "0", BK_PAY_NOTHING gives "-1", and
        // BK_PAY_SUCCESS and BK_PAY_ING both give "1". An unknown status, a missing field, or a
        // null parse result falls through to "0". Example: {"payStatus":"BK_PAY_ING"} returns "1".
        BKJFPayResultInfo payResultInfo = BKJFWalletConvert.fromJson(payStatus, BKJFPayResultInfo.class);

        if (payResultInfo != null && "BK_PAY_FAIL".equals(payResultInfo.payStatus)) {
            return "0";
        } else if (payResultInfo != null && "BK_PAY_NOTHING".equals(payResultInfo.payStatus)) {
            return "-1";
        } else if (payResultInfo != null && "BK_PAY_SUCCESS".equals(payResultInfo.payStatus)) {
            return "1";
        } else if (payResultInfo != null && "BK_PAY_ING".equals(payResultInfo.payStatus)) {
            return "1";
        }
        return "0";
    }

    /**
     * 封装jslib回调数据
     *
     * @param code
     * @param data
     * @return
     */
    public static String getJsLibData(String code, String data) {
        // A null or empty code becomes "". The "data" key is left out when data is empty.
        // Otherwise data is turned into a map, so it nests as a JSON object rather than a string.
        // Example: code "0" with data {"k":"v"} gives {"code":"0","data":{"k":"v"}}.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", BKJFWalletStringUtils.isEmpty(code) ? "" : code);
        if (!BKJFWalletStringUtils.isEmpty(data)) {
            resultMap.put("data", BKJFWalletJsonToMap.jsonToMap(data));
        }
        return BKJFWalletConvert.toJson(resultMap);
    }


    //js跳转业务处理
    public static boolean parseJSCallAction(String actionString, String data,
                                            IBKWalletSchemeView view, CallBackFunction function) {
        // Checks the action against BKWalletJSHandlerConstans in order, and the first match wins.
        // Any recognised action returns true even when view is null, in which case nothing runs.
        // False means an empty or unknown action. The callback is passed only to the actions that
        // answer JavaScript: cashier launch by order id, location info, device info, wallet info
        // and scheme.
        if (TextUtils.isEmpty(actionString)) {
            return false;
        }
        if (actionString.equals(BKWalletJSHandlerConstans.POP.getAction())) {
            if (view != null) {
                view.actionPop(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.LAUNCHCASHIERBYORDERID.getAction())) {
            if (view != null) {
                view.actionLaunchCashierbyOrderId(data, function);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.TOKENEXPIRE.getAction())) {
            if (view != null) {
                view.actionTokenExpire();
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.CASHIER_PAY_RESULT.getAction())) {
            if (view != null) {
                view.actionCashierPayResult(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.CASHIER_WX_PAY.getAction())) {
            if (view != null) {
                view.actionCashierWXPay(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_REALNAME_RESULT.getAction())) {
            if (view != null) {
                view.actionWalletRealnameResult(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_SHARE.getAction())) {
            if (view != null) {
                view.actionWalletShare(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_LOCATION_INFO.getAction())) {
            if (view != null) {
                view.actionWalletLocationInfo(function);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.SET_NAV_BAR.getAction())) {
            if (view != null) {
                view.actionSetNavBar(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.SET_STATUS_BAR.getAction())) {
            if (view != null) {
                view.actionSetStatusBar(data);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_DEVICE_INFO.getAction())) {
            if (view != null) {
                view.actionWalletDeviceInfo(function);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_INFO.getAction())) {
            if (view != null) {
                view.actionWalletInfo(function);
            }
            return true;
        } else if (actionString.equals(BKWalletJSHandlerConstans.WALLET_SCHEME.getAction())) {
            if (view != null) {
                view.actionWalletScheme(data, function);
            }
            return true;
        } else {
            return false;
        }
    }


    public static boolean parseWalletUrlAction(String actionString, String data,
                                               IBKWalletSchemeView view, CallBackFunction function) {
        // Same contract as parseJSCallAction but keyed by BKWalletShortSchemeConstans. Its set
        // differs: it has no order-id cashier launch, device info or scheme. It adds location
        // (routed to actionWalletLocation), authorization status and picture saving.
        if (TextUtils.isEmpty(actionString)) {
            return false;
        }
        if (actionString.equals(BKWalletShortSchemeConstans.POP.getAction())) {
            if (view != null) {
                view.actionPop(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.TOKENEXPIRE.getAction())) {
            if (view != null) {
                view.actionTokenExpire();
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.CASHIER_PAY_RESULT.getAction())) {
            if (view != null) {
                view.actionCashierPayResult(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.CASHIER_WX_PAY.getAction())) {
            if (view != null) {
                view.actionCashierWXPay(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_REALNAME_RESULT.getAction())) {
            if (view != null) {
                view.actionWalletRealnameResult(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_SHARE.getAction())) {
            if (view != null) {
                view.actionWalletShare(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.SET_NAV_BAR.getAction())) {
            if (view != null) {
                view.actionSetNavBar(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.SET_STATUS_BAR.getAction())) {
            if (view != null) {
                view.actionSetStatusBar(data);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_INFO.getAction())) {
            if (view != null) {
                view.actionWalletInfo(function);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_LOCATION.getAction())) {
            if (view != null) {
                view.actionWalletLocation(function);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_AUTHORIZATIONSTATUS.getAction())) {
            if (view != null) {
                view.actionWalletAuthorizationStatus(function);
            }
            return true;
        } else if (actionString.equals(BKWalletShortSchemeConstans.WALLET_SAVE_PIC.getAction())) {
            if (view != null) {
                view.actionWalletSavePic(data, function);
            }
            return true;
        } else {
            return false;
        }
    }

    public static String getWxStatus(int errCode) {
        // Only 0 counts as success. -1 and every other code, for example -2, map to WX_PAY_FAIL.
        if (errCode == 0) {
            return "WX_PAY_SUCCESS";
        } else if (errCode == -1) {
            return "WX_PAY_FAIL";
        } else {
            return "WX_PAY_FAIL";
        }
    }


}
