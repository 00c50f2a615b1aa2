/*
 * Forwards wallet broadcasts to a single optional listener. A WeChat Pay broadcast carries JSON
 * under wxpay_data, which is parsed into a WXPayResponse, and its extData is then parsed again
 * into WalletWXPayExtraData. The errCode is passed on only when that tag's "from" equals
 * WXPAY_BROADCAST_FROM, the value the presenter writes into each PayReq, so results tagged by
 * other senders on the same action are dropped. A scheme-sync broadcast just calls
 * schemeSynFinish. Broadcasts that arrive before a listener is set are ignored.
 */
package com.renrevio.walletsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.model.WXPayResponse;
import com.renrevio.walletsdk.model.WalletWXPayExtraData;
import com.renrevio.walletsdk.receiver.interfaces.BKWalletReceiverListener;

public class BKWalletReceiver extends BroadcastReceiver {
    public static final String WXPAY_BROADCAST_ACTION = "com.ke.common.wxpay.broadcast";
    private static final String WXPAY_BROADCAST_DATA = "wxpay_data";
    public static final String WXPAY_BROADCAST_FROM = "com.renrevio.wallet.wxpay";
    public static final String SCHEME_SYN_ACTION="com.bkwallet.scheme.broadcast";
    /**
     * Set through setBKWalletReceiverListener; while it is null, every broadcast is ignored.
     */
    private BKWalletReceiverListener mBKWalletReceiverListener;

    public void setBKWalletReceiverListener(BKWalletReceiverListener listener){
        this.mBKWalletReceiverListener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if(intent.getAction().equals(WXPAY_BROADCAST_ACTION)){
            String json = intent.getStringExtra(WXPAY_BROADCAST_DATA);
            // Empty or missing payloads, responses without extData and tags that fail to parse are
            // all dropped with no listener call.
            if (!TextUtils.isEmpty(json)) {
                BKJFWalletLog.e("接收微信支付回调:" + json);
                WXPayResponse response = BKJFWalletConvert.fromJson(json, WXPayResponse.class);
                if (response != null && !TextUtils.isEmpty(response.extData)) {
                    WalletWXPayExtraData data = BKJFWalletConvert.fromJson(response.extData, WalletWXPayExtraData.class);
                    if (data != null && !TextUtils.isEmpty(data.from) && data.from.equals(WXPAY_BROADCAST_FROM)) {
                        if(this.mBKWalletReceiverListener != null){
                            this.mBKWalletReceiverListener.wxPayReceiverResult(response.errCode);
                        }
                    }
                }
            }
        }else if(intent.getAction().equals(SCHEME_SYN_ACTION)){
            if(this.mBKWalletReceiverListener != null){
                this.mBKWalletReceiverListener.schemeSynFinish();
            }
        }

    }
}
