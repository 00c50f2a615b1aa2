/*
 * Fetches the wallet scheme URL with a GET request and hands the outcome to an
 * OnGetSchemeUrlListener. On success the listener gets the response together with the caller's
 * walletUrl, passed back unchanged so it can use both.
 */
package com.renrevio.walletsdk.common.base.model;

import android.app.Activity;

import com.renrevio.walletsdk.basicnetwork.response.StringCallback;
import com.renrevio.walletsdk.common.net.BKJFWalletRequest;
import com.renrevio.walletsdk.common.net.IWalletConstantsUrl;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;

/**
 * Description： Wallet model
 */
public class BKJFWalletWebModel implements IBKJFWalletModel{

    public interface OnGetSchemeUrlListener {
        void onSuccess(String success, String walletUrl);

        void onError(int code, String message);
    }

    public void getH5Page(final String walletUrl, Activity activity, final OnGetSchemeUrlListener onGetSchemeUrlListener) {
        BKJFWalletRequest.get(activity, IWalletConstantsUrl.WALLET_SCHEME_URL, new StringCallback() {
            @Override
            public void onSuccess(String success, Object id) {
                onGetSchemeUrlListener.onSuccess(success,walletUrl);
            }

            @Override
            public void onError(Object id, int code, String desc, String extra) {
                // Failures are logged and forwarded with only the numeric code and description.
                // The request id and the extra text are dropped.
                BKJFWalletLog.e("----onError===" + desc);
                onGetSchemeUrlListener.onError(code, desc);
            }
        });
    }

}
