package com.renrevio.walletsdk.common.jsbridge.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * description:  js 调用 android 原生交互 WebChromeClient
 **/
public class BKWalletJSBridgeChromeClient extends WebChromeClient {
    /**
     * Static, shared by every instance; the wallet page clears it when a page starts loading, so
     * each page gets the bridge once.
     */
    private BridgeWebView webView;
    public static volatile boolean mISJSBridgeLoaded = false;

    public BKWalletJSBridgeChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 页面加载进度达到 30 后注入一次 JSBridge
        if (newProgress >= 30 && !mISJSBridgeLoaded) {
            BridgeUtil.webViewBridgeLoad(webView, view);
            mISJSBridgeLoaded = true;
        }
        super.onProgressChanged(view, newProgress);
    }
}
