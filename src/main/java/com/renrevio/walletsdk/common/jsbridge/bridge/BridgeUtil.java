package com.renrevio.walletsdk.common.jsbridge.bridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * JS 桥工具：页面侧桥脚本的注入
 */
public class BridgeUtil {
    /** The page-side bridge script (assets). */
    public static final String JS_BRIDGE_FILE = "bkjf_wallet_jsbridge.js";
    /** URL the page-side bridge navigates to for each message: prefix + URL-encoded message JSON. */
    public static final String BRIDGE_MESSAGE_URL = "bkjf://__bridge_message__/";
    /** Page-side entry for what native sends to the page. */
    public static final String JS_HANDLE_MESSAGE_FROM_NATIVE = "WalletJSBridge._handleMessageFromNative";

    /**
     * Injects the page-side bridge script into view (webView's assets supply it).
     */
    public static void webViewBridgeLoad(BridgeWebView webView, WebView view) {
        String js = assetFile(webView.getContext(), JS_BRIDGE_FILE);
        if (js != null) {
            view.evaluateJavascript(js, null);
        }
    }

    static String assetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
