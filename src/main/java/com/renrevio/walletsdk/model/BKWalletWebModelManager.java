/*
 * Sends the wallet page's network requests through BKJFWalletRequest. Each outcome goes to a
 * BKWalletBZCallback tagged with the caller's action. getInstance returns one lazily created
 * shared manager. getWalletSchemeUrl saves a successful response to shared preferences before
 * passing it on. downloadFile chooses a default folder before handing a FileCallback to the
 * downloader.
 */
package com.renrevio.walletsdk.model;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renrevio.walletsdk.basicnetwork.response.FileCallback;
import com.renrevio.walletsdk.basicnetwork.response.StringCallback;
import com.renrevio.walletsdk.common.base.model.IBKJFWalletModel;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.net.BKJFWalletRequest;
import com.renrevio.walletsdk.common.net.IWalletConstantsUrl;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.contract.BKWalletAction;
import com.renrevio.walletsdk.presenter.base.BKWalletBZCallback;

import java.io.File;

/**
 * 钱包 H5 页面的数据请求：Scheme 配置、文件/图片下载
 */
public class BKWalletWebModelManager implements IBKJFWalletModel {
    /**
     * volatile so that the double-checked locking in getInstance makes a fully built object
     * visible to other threads.
     */
    private static volatile BKWalletWebModelManager mInstance;

    public static BKWalletWebModelManager getInstance() {
        // The unlocked first check avoids locking once the instance exists. The second check,
        // inside the lock, stops two threads that both passed the first from each building one.
        if (mInstance == null) {
            synchronized (BKWalletWebModelManager.class) {
                if (mInstance == null) {
                    mInstance = new BKWalletWebModelManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches the scheme config and stores it where BKJFWalletConfigStore keeps it, then hands it on.
     */
    public void getWalletSchemeUrl(final Context context, final Object action, final BKWalletBZCallback callback) {
        BKJFWalletRequest.get(context, IWalletConstantsUrl.WALLET_SCHEME_URL, action, null, new StringCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                // The value is stored before the callback runs, so anything the callback triggers
                // can read the new config. The store happens even when the view is gone and the
                // callback drops the result. A failed request stores nothing and leaves the
                // previous value.
                BKJFWalletSPUtils.put(BKJFWalletConfigStore.WALLET_CONFIG_SP, context, BKJFWalletConfigStore.WALLET_CONFIG_URL, result);
                callback.onSuccess(action, result);
            }

            @Override
            public void onError(Object tag, int code, String desc, String extra) {
                // The extra argument is not passed on; the view gets only the code and the
                // description.
                callback.onError(action, code, desc);
            }
        });
    }

    /**
     * Downloads url into destFileDir/destFileName; an empty dir means the app's own Pictures folder
     * for DOWNLOADPIC and Download folder otherwise, an empty name the URL's last segment.
     */
    public void downloadFile(Context context, String url, final Object action, String destFileDir, String destFileName, final BKWalletBZCallback callback) {
        if (TextUtils.isEmpty(destFileDir)) {
            // The action is compared by identity with the enum constant. getExternalFilesDir can
            // return null when shared storage is unavailable, and then the app's cache directory
            // is used.
            File dir = context.getExternalFilesDir(action == BKWalletAction.DOWNLOADPIC ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS);
            destFileDir = (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
        }
        BKJFWalletRequest.downloadFile(context, url, action, new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file, Object tag) {
                callback.onSuccess(action, file);
            }

            @Override
            public void onError(Object tag, int code, String desc, String extra) {
                callback.onError(action, code, desc);
            }
        });
    }
}
