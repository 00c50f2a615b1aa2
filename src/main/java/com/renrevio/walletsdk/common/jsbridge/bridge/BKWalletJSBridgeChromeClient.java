package com.renrevio.walletsdk.common.jsbridge.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * description:  js 调用 android 原生交互 WebChromeClient
 **/
public class BKWalletJSBridgeChromeClient extends WebChromeClient {
    private BridgeWebView webView;
    /**
     * Static, shared by every instance; the wallet page clears it when a page starts loading, so
     * each page gets the bridge once.
     */
    public static volatile boolean sJSBridgeLoaded = false;

    public BKWalletJSBridgeChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 页面加载进度达到 30 后注入一次 JSBridge
        if (newProgress >= 30 && !sJSBridgeLoaded) {
            BridgeUtil.webViewBridgeLoad(webView, view);
            sJSBridgeLoaded = true;
        }
        super.onProgressChanged(view, newProgress);
    }
}
