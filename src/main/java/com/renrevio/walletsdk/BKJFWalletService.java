package com.renrevio.walletsdk;

import android.app.Activity;

import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;
import com.renrevio.walletsdk.utils.WalletUtils;

/**
 * SDK entry: opens the wallet page for a link, tells the caller the wallet's result when it closes,
 * and hands the page's scheme requests to the host's scheme handler.
 */
public class BKJFWalletService {
    private static volatile BKJFWalletService mInstance;

    private BKCompletionListener mCompletionListener;
    private BKSchemeHandlerListener mSchemeHandlerListener;
    /** Wallet pages open since openWalletWithSchemeUrl; the last one to close completes the wallet. */
    private int mOpenPages;

    public static BKJFWalletService getInstance() {
        if (mInstance == null) {
            synchronized (BKJFWalletService.class) {
                if (mInstance == null)
                    mInstance = new BKJFWalletService();
            }
        }
        return mInstance;
    }

    public void setBKSchemeHandlerListener(BKSchemeHandlerListener schemeHandlerListener) {
        this.mSchemeHandlerListener = schemeHandlerListener;
    }

    /** The host's handler of the wallet page's scheme requests (walletScheme). */
    public BKSchemeHandlerListener getBKSchemeHandlerListener() {
        return mSchemeHandlerListener;
    }

    /**
     * Opens the wallet page for an http link or a WalletSDK://bkjf?url=&data= link.
     */
    public void openWalletWithSchemeUrl(Activity activity, String schemeUrl, BKCompletionListener completionListener) {
        this.mCompletionListener = completionListener;
        this.mOpenPages = 0;
        BKWalletWebViewActivity.actionStartForResult(activity, WalletUtils.buildStartData(schemeUrl));
    }

    /**
     * Called by the wallet page when it opens.
     */
    public void onWalletPageOpen() {
        if (mCompletionListener != null) {
            mOpenPages++;
        }
    }

    /**
     * Called by the wallet page when it closes, with the wallet's result; the close of the last
     * page opened since openWalletWithSchemeUrl hands the result to the completion listener once.
     */
    public void onWalletPageClose(String result) {
        if (mCompletionListener == null || --mOpenPages > 0) {
            return;
        }
        BKCompletionListener listener = mCompletionListener;
        mCompletionListener = null;
        mOpenPages = 0;
        listener.walletCompletionCallBack(result);
    }
}
