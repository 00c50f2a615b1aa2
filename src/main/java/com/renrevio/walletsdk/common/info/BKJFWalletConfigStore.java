/*
 * Holds wallet session state and runs the setup that follows setting a token. setWalletToken
 * clears the cached token, gray flag and config store whenever the token changes or either value
 * is empty. It then reads the gray-release flag from the token's JWT payload, fetches the scheme
 * config when none is stored, and starts a location lookup; either outcome of the lookup leads to
 * a device-information upload. Extra app info and the last location are kept as JSON in their own
 * BKJFWalletSPUtils stores. The token and the gray flag are static, so every instance shares them.
 * inSchemeRequesting and a local broadcast tell other code when the scheme fetch is running or
 * finished.
 */
package com.renrevio.walletsdk.common.info;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.renrevio.walletsdk.basicnetwork.response.StringCallback;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.net.BKJFWalletRequest;
import com.renrevio.walletsdk.common.net.IWalletConstantsUrl;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKJFWalletInfoCode;
import com.renrevio.walletsdk.common.utils.BKJFWalletJsonToMap;
import com.renrevio.walletsdk.common.utils.BKJFWalletLocationUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.common.utils.BKSystemUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.receiver.BKWalletReceiver;
import com.renrevio.walletsdk.common.uus.UusInfo;
import com.renrevio.walletsdk.common.uus.UusToken;
import com.renrevio.walletsdk.common.uus.des.DESTools;
import com.renrevio.walletsdk.common.uus.encrypt.Base64;
import com.renrevio.walletsdk.common.uus.jwt.JWT;

import java.util.HashMap;
import java.util.Map;

public class BKJFWalletConfigStore {
    public final static String WALLET_CONFIG_SP = "wallet_config_sp";
    public final static String WALLET_CONFIG_BASE_INFO_SP = "wallet_config_base_info_sp";
    public final static String WALLET_CONFIG_LOCATION_INFO_SP = "wallet_config_location_info_sp";

    public final static String WALLET_CONFIG_URL = "wallet_config_url";
    public final static String WALLET_NAV_TYPE = "wallet_nav_type";
    public final static String WALLET_APP_INFO = "wallet_app_info";
    public final static String WALLET_LOCATION_INFO = "wallet_location_info";

    private static String bkWalletToken;
    private static boolean isPreTag;

    public final static String WALLET_NEW_CONTAINER = "WALLET_NEW_CONTAINER";
    public final static String WALLET_IS_NEW_CONTAINER = "WALLET_IS_NEW_CONTAINER";
    public final static String WALLET_BUDATA_INFO = "WALLET_BUDATA_INFO";
    public final static String WALLET_BUDATA_INFO_KEY = "WALLET_BUDATA_INFO_KEY";
    public final static String WALLET_SOURCE_INFO = "WALLET_SOURCE_INFO";
    public final static String WALLET_SOURCE_INFO_KEY = "WALLET_SOURCE_INFO_KEY";

    private Context mContext;
    private static volatile BKJFWalletConfigStore mInstance;
    /**
     * Set true when the scheme request starts and false when it completes; volatile, so other
     * threads see each change.
     */
    public static volatile boolean inSchemeRequesting;

    private BKJFWalletStatusCallback mStatusListener;

    public static BKJFWalletConfigStore getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BKJFWalletConfigStore.class) {
                if (mInstance == null)
                    mInstance = new BKJFWalletConfigStore(context);
            }
        }
        return mInstance;
    }

    /**
     * Public, so instances besides the getInstance one can exist; they still share the static
     * token and gray flag.
     */
    public BKJFWalletConfigStore(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void setPreTag(boolean preTag) {
        isPreTag = preTag;
    }

    public boolean isPreTag() {
        return isPreTag;
    }

    public void setWalletToken(String walletToken) {
        String token = getWalletToken();
        // With old token "a" and new "a", nothing is cleared and the token is kept. With "a" then
        // "b", or with either one empty, clear() runs and the new token is stored.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(walletToken) || !token.equals(walletToken)) {
            // Must run before the assignment, because clear() blanks bkWalletToken.
            clear();
            bkWalletToken = walletToken;
        }

        // Runs on every call, even when the token is unchanged, so the gray flag is read again
        // from the token each time.
        getUUSMemberTag(walletToken);
        String walletUrl = (String) BKJFWalletSPUtils.get(BKJFWalletConfigStore.WALLET_CONFIG_SP, mContext, WALLET_CONFIG_URL, "");
        if (TextUtils.isEmpty(walletUrl))
            getWalletUrl();
        // Location collection, and with it a device upload, starts on every setWalletToken call.
        collectLocation();
    }


    /**
     * Replaces rather than merges: the store is cleared before the new JSON is written. A String
     * "city" entry also updates the manager's config city, which the device upload later reads. A
     * null map changes nothing.
     */
    public void setupExtraInfo(Map<String, Object> extraInfo) {
        if (extraInfo != null) {
            BKJFWalletSPUtils.clear(WALLET_CONFIG_BASE_INFO_SP, mContext);
            BKJFWalletSPUtils.put(WALLET_CONFIG_BASE_INFO_SP, mContext, WALLET_APP_INFO, BKJFWalletConvert.toJson(extraInfo));
            if (extraInfo.get("city") instanceof String) {
                if (BKJFWalletManager.getInstance().getWalletConfig() != null) {
                    BKJFWalletManager.getInstance().getWalletConfig().setCityName((String) extraInfo.get("city"));
                }
            }

        }
    }

    /**
     * Null when nothing has been stored; otherwise the parsed map.
     */
    public Map<String, Object> getExtraInfo() {
        String extraJson = (String) BKJFWalletSPUtils.get(WALLET_CONFIG_BASE_INFO_SP, mContext, WALLET_APP_INFO, "");
        if (!BKJFWalletStringUtils.isEmpty(extraJson)) {
            return BKJFWalletJsonToMap.jsonToMap(extraJson);
        }
        return null;
    }

    /**
     * Like setupExtraInfo, this overwrites any earlier location; a null map is ignored.
     */
    public void setLocationInfo(Map<String, Object> locationInfo) {
        if (locationInfo != null) {
            BKJFWalletSPUtils.clear(WALLET_CONFIG_LOCATION_INFO_SP, mContext);
            BKJFWalletSPUtils.put(WALLET_CONFIG_LOCATION_INFO_SP, mContext, WALLET_LOCATION_INFO, BKJFWalletConvert.toJson(locationInfo));
        }
    }


    /**
     * Null when no location has been saved yet.
     */
    public Map<String, String> getLocationInfo() {
        String locationJson = (String) BKJFWalletSPUtils.get(WALLET_CONFIG_LOCATION_INFO_SP, mContext, WALLET_LOCATION_INFO, "");
        if (!BKJFWalletStringUtils.isEmpty(locationJson)) {
            return BKJFWalletJsonToMap.jsonToMap(locationJson);
        }
        return null;
    }


    /**
     * Runs the full token setup first, then keeps the listener.
     */
    public void setWalletToken(String walletToken, BKJFWalletStatusCallback statusListener) {
        setWalletToken(walletToken);
        this.mStatusListener = statusListener;
    }

    /**
     * 获取Scheme信息
     */
    public void getWalletUrl() {
        // Asynchronous. The result is cached only in onSuccess, while onCompleted clears
        // inSchemeRequesting and sends SCHEME_SYN_ACTION.
        BKJFWalletRequest.get(mContext, IWalletConstantsUrl.WALLET_SCHEME_URL, new StringCallback() {

            @Override
            public void onStartUp(Object tag) {
                super.onStartUp(tag);
                BKJFWalletLog.e(">>>>>>>>>>>>>>>>>>>开始同步数据");
                inSchemeRequesting = true;
            }

            @Override
            public void onSuccess(String result, Object tag) {
                // Stores the raw response body under WALLET_CONFIG_URL, the key setWalletToken
                // checks before fetching again.
                BKJFWalletSPUtils.put(BKJFWalletConfigStore.WALLET_CONFIG_SP, mContext, BKJFWalletConfigStore.WALLET_CONFIG_URL, result);
            }

            @Override
            public void onCompleted(Object tag) {
                super.onCompleted(tag);
                inSchemeRequesting = false;
                BKJFWalletLog.e(">>>>>>>>>>>>>>>>>>>数据同步完成");

                // LocalBroadcastManager delivers this only to receivers registered in this app
                // process.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BKWalletReceiver.SCHEME_SYN_ACTION));
            }

        });
    }

    /**
     * 获取用户灰度标识
     */
    public void getUUSMemberTag(String walletToken) {


        // Steps: decode the JWT, Base64-decode its payload into a UusToken, DES-decrypt
        // additional_info, parse the result as UusInfo, then copy grayRelease into the gray flag.
        // An empty or null step stops quietly; any exception is logged and leaves the flag
        // unchanged.
        try {
            JWT jwt = JWT.decode(walletToken);
            /*Payload 解析*/
            String payload = jwt.getPayload();
            // new String(byte[]) decodes the payload bytes with the platform default charset.
            UusToken uusToken = BKJFWalletConvert.fromJson(new String(Base64.decode(payload, 0)), UusToken.class);
            if (uusToken != null) {

                String encryptInfo = uusToken.additional_info;


                if (!TextUtils.isEmpty(encryptInfo)) {

                    String decrInfo = DESTools.decrypt(encryptInfo);

                    if (!TextUtils.isEmpty(decrInfo)) {

                        UusInfo uusInfo = BKJFWalletConvert.fromJson(decrInfo, UusInfo.class);
                        if (uusInfo != null) {
                            BKJFWalletLog.e("灰度用户", String.valueOf(uusInfo.grayRelease));
                            setPreTag(uusInfo.grayRelease);
                        }
                    }
                }
            }
        } catch (Exception e) {
            BKJFWalletLog.e("uustoken解析异常", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 获取位置信息
     */
    private void collectLocation() {

        // Both outcomes upload device info. Only success fills in the coordinates and saves them;
        // a failure sends 0.0 for both.
        BKJFWalletLocationUtils.getCurrentLocation(mContext, new BKJFWalletLocationUtils.LocationCallBack() {
            @Override
            public void onSuccess(Location location) {

                BKJFCollectDeviceInfo deviceInfo = new BKJFCollectDeviceInfo();
                deviceInfo.latitude = location.getLatitude();
                deviceInfo.longitude = location.getLongitude();

                Map<String, Object> locationInfo = new HashMap<>();
                locationInfo.put("longitude", location.getLongitude());
                locationInfo.put("latitude", location.getLatitude());
                // Saved as Double values under the keys "longitude" and "latitude".
                setLocationInfo(locationInfo);

                uploadCollectDeviceInfo(deviceInfo);

            }

            @Override
            public void onFail(String msg) {

                BKJFCollectDeviceInfo deviceInfo = new BKJFCollectDeviceInfo();
                uploadCollectDeviceInfo(deviceInfo);
            }
        });
    }


    /**
     * 收集设备信息 -- 上传接口
     */
    private void uploadCollectDeviceInfo(BKJFCollectDeviceInfo deviceInfo) {
        // Fills every field except the coordinates, which the caller has already set or left at
        // 0.0.
        deviceInfo.sdkType = BKSystemUtils.getSdkType();
        deviceInfo.clientType = BKSystemUtils.getClientType(mContext);
        deviceInfo.sdkVersion = BKSystemUtils.getSdkVersion();
        deviceInfo.sdkDeviceId = BKSystemUtils.getSdkDeviceId(mContext);

        deviceInfo.appVersion = BKSystemUtils.getAppVersion(mContext);
        deviceInfo.appDeviceId = BKSystemUtils.getAppDeviceId(mContext);

        deviceInfo.osType = BKSystemUtils.getOsType();
        deviceInfo.osVersion = BKSystemUtils.getOsVersion();
        deviceInfo.deviceBrand = BKSystemUtils.getDeviceBrand();                               //设备品牌
        deviceInfo.deviceModel = BKSystemUtils.getDeviceModel();                               //设备型号
        deviceInfo.deviceIMEI = BKSystemUtils.getDeviceIMEI(mContext);
        deviceInfo.deviceSerial = BKSystemUtils.getDeviceSerial();
        deviceInfo.macAddress = BKSystemUtils.getMacAddress(mContext);                               //mac地址
        deviceInfo.androidId = BKSystemUtils.getAndroidId(mContext);

        // city stays null when the manager has no config.
        if (BKJFWalletManager.getInstance().getWalletConfig() != null) {
            deviceInfo.city = BKJFWalletManager.getInstance().getWalletConfig().getCityName();
        }

        deviceInfo.deviceIp = BKSystemUtils.getDeviceIp(mContext);
        deviceInfo.width = BKSystemUtils.getScreenWidth(mContext);
        deviceInfo.height = BKSystemUtils.getScreenHeight(mContext);

        // The response body is ignored.
        BKJFWalletRequest.post(mContext, IWalletConstantsUrl.WALLET_COLLECT_DEVICE_INFO_URL, deviceInfo, new StringCallback() {
            @Override
            public void onSuccess(String result, Object tag) {

            }
        });
    }


    /**
     * Static: null before the first set, and "" after clear().
     */
    public String getWalletToken() {
        return bkWalletToken;
    }

    /**
     * Replaces the token without clearing state or rerunning setup, unlike setWalletToken.
     */
    public void refreshWalletToken(String walletToken) {
        bkWalletToken = walletToken;
    }

    /**
     * Resets the token and gray flag and clears the WALLET_CONFIG_SP store, which holds the scheme
     * URL. The extra-info and location stores are left as they are.
     */
    public void clear() {
        bkWalletToken = "";
        isPreTag = false;
        BKJFWalletSPUtils.clear(WALLET_CONFIG_SP, mContext);
    }

    /**
     * True only for the four token error codes listed; any other code returns false.
     */
    public boolean isTokenInvalid(int code) {

        if (code == BKJFWalletInfoCode.TOKENUNAUTHERIZED.code || code == BKJFWalletInfoCode.TOKENOVERDUE.code || code == BKJFWalletInfoCode.TOKENINVALID.code || code == BKJFWalletInfoCode.TOKENEMPTY.code) {
            return true;
        }

        return false;
    }
}
