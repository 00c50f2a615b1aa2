/*
 * Bridge-backed WebView client that intercepts navigation for phone links, Weixin pay pages and
 * URLs carrying the bkjf scheme. It reports page start and finish to a listener. On each checked
 * navigation and each page finish it reads the cookies for the URL and keeps the latest
 * wxPayReferer value. That value is sent as the Referer header when the pay page is loaded. Every
 * SSL error cancels the load.
 */
package com.renrevio.walletsdk.common.base.webviewinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.renrevio.walletsdk.common.jsbridge.bridge.BridgeWebView;
import com.renrevio.walletsdk.common.jsbridge.bridge.BridgeWebViewClient;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.common.utils.BKJFWalletPermissionUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：提供各种支付回调方法以及监听回调的接口
 */
public class BKJFWalletCommonWebViewClient extends BridgeWebViewClient {
    private static final String TEL_PREFIX = "tel:";
    private static final String  SCHEME_BKJF= "bkjf://";
    /**
     * The last wxPayReferer cookie value seen. It starts empty and is overwritten only when a
     * cookie with exactly that name appears.
     */
    private String mWxPayReferer = "";

    Activity mActivity;

    BKJFWalletCommonWebViewClientListener mBKJFWalletCommonWebViewClientListener;

    String permissionCallPhone[] =new String[]{ Manifest.permission.CALL_PHONE};

    public BKJFWalletCommonWebViewClient(
            BridgeWebView webView,
            Activity activity,
            BKJFWalletCommonWebViewClientListener webViewClientListener) {
        super(webView);
        mActivity = activity;
        mBKJFWalletCommonWebViewClientListener = webViewClientListener;
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // The bridge superclass sees every URL first, but its return value is ignored. This
        // overload returns true on every path, so the WebView never loads the URL on its own.
        super.shouldOverrideUrlLoading(view, url);
        if (!walletShouldOverrideUrlLoading(view, url)) {
            if (url.contains(SCHEME_BKJF)) {
                return true;
            }
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Unlike the string overload, this returns false for ordinary URLs and lets the WebView
        // load them itself. Only wallet-handled and bkjf URLs are consumed.
        super.shouldOverrideUrlLoading(view, request);

        String url = request.getUrl().toString();
        if (walletShouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (url.contains(SCHEME_BKJF)) {
            return true;
        }
        return false;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are read before super and the listener run, so wxPayReferer is current for the
        // next pay navigation.
        String cookieStr = cookieManager.getCookie(url);
        BKJFWalletLog.e("Cookies=------onPageFinished------------");
        getWxPayReferer(cookieStr);
        super.onPageFinished(view, url);
        mBKJFWalletCommonWebViewClientListener.onPageFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mBKJFWalletCommonWebViewClientListener.onPageStarted();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        BKJFWalletLog.e("onReceivedSslError");
        handler.cancel();
    }

    /**
     * get wexin payment referer
     *
     * @param cookieStr
     */
    private void getWxPayReferer(String cookieStr) {
        // Expects the CookieManager format, for example "a=1; wxPayReferer=x=y". Pairs are split
        // on "; ", and each pair only at its first '=', so this example stores "x=y". Pairs
        // without '=' are skipped, and a repeated name keeps its last value.
        if (!BKJFWalletStringUtils.isEmpty(cookieStr)) {
            String[] cookieStrs = cookieStr.split("; ");
            if (cookieStrs != null && cookieStrs.length > 0) {
                for (int i = 0; i < cookieStrs.length; i++) {
                    String[] cookieItem = cookieStrs[i].split("=", 2);
                    if (cookieItem != null && cookieItem.length > 1) {
                        if ("wxPayReferer".equals(cookieItem[0])) {
                            mWxPayReferer = cookieItem[1];
                            BKJFWalletLog.e("wxPayReferer====" + mWxPayReferer);
                        }

                    }
                }
            }
        }

    }

    /**
     * Requests CALL_PHONE and, when granted, opens the dialer with the tel: URL. A refusal does
     * nothing, yet the navigation still counts as handled.
     */
    private void callPhone(final String url) {
        BKJFWalletPermissionUtils.getInstance().checkPermissions(mActivity, permissionCallPhone,new BKJFWalletPermissionUtils.IPermissionsResult(){

            @Override
            public void grantPermissons() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                mActivity.startActivity(intent);
            }

            @Override
            public void forbitPermissons() {

            }
        });
    }

    /**
     * Returns true when it has handled the URL. Phone links go to the dialer, pay pages are loaded
     * with the stored referer, and pay-scheme links are handed to the system. It returns false for
     * every other URL.
     */
    private boolean walletShouldOverrideUrlLoading(WebView view, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        getWxPayReferer(cookieStr);
        if (url.startsWith(TEL_PREFIX)) {
            callPhone(url);
            return true;
        } else if (url.startsWith("https://wx.tenpay.com/")) {
            // When Weixin is missing, only a toast appears and the page is not loaded, but true is
            // still returned.
            if (BKJFWalletBusinessUtils.isWeixinAvilible(mActivity)) {
                BKJFWalletLog.e("wxPayReferer==https://wx.tenpay.com/==" + mWxPayReferer);
                Map<String, String> extraHeaders = new HashMap<>();
                // The referer comes from the wxPayReferer cookie; if no such cookie was seen, it
                // is sent as an empty string.
                extraHeaders.put("Referer", mWxPayReferer);
                view.loadUrl(url, extraHeaders);
            } else {
                BKJFWalletToast.showToast("未找到微信APP，请安装后重试");
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            // Starting the intent throws when no app can handle the pay scheme. That failure shows
            // the same not-installed toast.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
            } catch (Exception e) {
                BKJFWalletToast.showToast("未找到微信APP，请安装后重试");
            }
            return true;
        }
        return false;
    }



    public interface BKJFWalletCommonWebViewClientListener {
        void onPageStarted();
        void onPageFinished();
    }

}
