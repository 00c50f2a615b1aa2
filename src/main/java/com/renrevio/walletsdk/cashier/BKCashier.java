/*
 * Static entry points that open the H5 cashier. Each method packs its arguments into a
 * BKWalletStartData built with the REQUEST_CASHIER request code and passes it to
 * BKWalletWebViewActivity.actionStartForResult. The two shorter methods first call
 * WalletUtils.checkSchemeUrlEmpty on the activity. The full variant skips that check and sets the
 * page URL, callback URL and animation type itself.
 */
package com.renrevio.walletsdk.cashier;

import android.app.Activity;

import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.model.BKWalletStartData;
import com.renrevio.walletsdk.utils.WalletUtils;

/**
 * Description:调起h5收银台，需要用到的参数，包括订单信息，回调界面等。使用静态的api，使开发者能够不用去听调用接口
 */

public class BKCashier {

    /**
     * Private constructor, so callers use only the static methods.
     */
    private BKCashier() {
    }

    /**
     * 调起h5收银台支付方法
     *
     * @param activity
     * @param orderId  订单号
     */
    public static void goToPay(Activity activity, String orderId) {
        // The scheme URL check runs before launching. Only the orderId is set here, so every other
        // start field keeps whatever the builder gives by default.
        WalletUtils.checkSchemeUrlEmpty(activity);
        BKWalletWebViewActivity.actionStartForResult(activity,
                new BKWalletStartData.Builder()
                        .setRequestCode(BKWalletWebViewActivity.REQUEST_CASHIER)
                        .setOrderId(orderId)
                        .build());

    }

    /**
     * 调起h5收银台支付方法
     *
     * @param activity
     * @param orderId  订单号
     * @param payCallback 自定义回调方
     */
    public static void goToPayWithCallback(Activity activity, String orderId, String payCallback) {
        WalletUtils.checkSchemeUrlEmpty(activity);
        BKWalletWebViewActivity.actionStartForResult(activity,
                new BKWalletStartData.Builder()
                        .setRequestCode(BKWalletWebViewActivity.REQUEST_CASHIER)
                        .setOrderId(orderId)
                        .setPayCallback(payCallback)
                        .build());

    }

    /**
     * 调起h5收银台支付方法
     *
     * @param activity
     * @param orderId  订单号
     * @param animationType 动画类型
     * @param payCallback 自定义回调方
     * @param callbackUrl 回调地址
     * @param url 收银台地址
     */
    public static void goToPaywithUrlCallback(Activity activity, String orderId, String animationType, String payCallback, String callbackUrl, String url) {
        // Unlike the other two methods there is no scheme URL check here, because the caller
        // supplies the cashier URL directly.
        BKWalletWebViewActivity.actionStartForResult(activity,
                new BKWalletStartData.Builder()
                        .setUrl(url)
                        .setRequestCode(BKWalletWebViewActivity.REQUEST_CASHIER)
                        .setOrderId(orderId)
                        .setPayCallback(payCallback)
                        .setCallbackUrl(callbackUrl)
                        .setAnimationType(animationType)
                        .build());
    }


}
