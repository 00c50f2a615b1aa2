package com.renrevio.walletsdk.common.jsbridge.bridge;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;

import java.net.URLDecoder;

/**
 * JS 桥的 WebViewClient：拦截桥消息 URL，以及 bkjf://ACTION?data=... 短链（结果交给页面以 ACTION 注册的 handler）
 */
public class BridgeWebViewClient extends WebViewClient {
    private static final String SHORT_SCHEME = "bkjf://";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleBridgeUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleBridgeUrl(request.getUrl().toString());
    }

    /**
     * Returns true for the bridge's own URLs and bkjf:// URLs, which it has handled.
     */
    private boolean handleBridgeUrl(String url) {
        // Other URLs return false so the WebView loads them normally.
        if (url == null || !url.startsWith(SHORT_SCHEME)) {
            return false;
        }
        try {
            if (url.startsWith(BridgeUtil.BRIDGE_MESSAGE_URL)) {
                webView.handlerMessage(URLDecoder.decode(url.substring(BridgeUtil.BRIDGE_MESSAGE_URL.length()), "UTF-8"));
            } else {
                String rest = url.substring(SHORT_SCHEME.length());
                final String action = rest.split("[/?#]", 2)[0];
                String data = Uri.parse(url).getQueryParameter("data");
                BKJFWalletBusinessUtils.parseWalletUrlAction(action, data, webView.getSchemeHandler(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        webView.callHandler(action, answer);
                    }
                });
            }
        } catch (Exception e) {
            BKJFWalletLog.e("bad bridge url: " + url);
            e.printStackTrace();
        }
        return true;
    }
}
