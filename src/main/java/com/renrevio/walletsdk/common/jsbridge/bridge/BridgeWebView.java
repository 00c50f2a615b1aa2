/*
 * WebView carrying a JSON message bridge between page script and native code. A page message is
 * decoded into action, parameters and callback id and handed to the single scheme handler. The
 * handler's answer returns through a callback bound to that id. Native code can also call a page
 * handler by name, and both directions end in the page-side entry point on the main thread.
 */
package com.renrevio.walletsdk.common.jsbridge.bridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.contract.IBKWalletSchemeView;

import org.json.JSONObject;

import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面的消息 {"action","buParameters","callbackId"} 交给唯一的处理者（钱包页面），
 * 结果经 callbackId 回到页面
 */
public class BridgeWebView extends WebView {
    private IBKWalletSchemeView mSchemeHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // JavaScript must be enabled for the injected bridge script and the evaluateJavascript
        // calls to run.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setSchemeHandler(IBKWalletSchemeView schemeHandler) {
        this.mSchemeHandler = schemeHandler;
    }

    public IBKWalletSchemeView getSchemeHandler() {
        return mSchemeHandler;
    }

    /**
     * A message the page sent through the bridge. Returns whether its action is known.
     */
    public boolean handlerMessage(String message) {
        BKJFWalletLog.e("js message: " + message);
        Map<String, String> map = BKJFWalletBusinessUtils.parseJSResponse(message);
        // The id is read as Object through the raw Map, so a non-string id is not cast to String.
        // String.valueOf then gives its text, so 3 becomes "3".
        Object callbackId = ((Map) map).get("callbackId");
        return BKJFWalletBusinessUtils.parseJSCallAction(map.get("action"), map.get("buParameters"), mSchemeHandler,
                responseFunction(callbackId == null ? null : String.valueOf(callbackId)));
    }

    /**
     * Answers the page's callback callbackId; without one the answer is dropped.
     */
    public CallBackFunction responseFunction(final String callbackId) {
        return new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // An empty or null id means the page expects no answer, so the data is dropped.
                if (!TextUtils.isEmpty(callbackId)) {
                    dispatchMessage("callbackId", callbackId, "responseData", data);
                }
            }
        };
    }

    /**
     * Calls the handler the page registered under handlerName with data.
     */
    public void callHandler(String handlerName, String data) {
        dispatchMessage("handlerName", handlerName, "data", data);
    }

    /**
     * Builds {idKey: id, dataKey: data}; a null data leaves that key out, because JSONObject.put
     * with null removes the mapping.
     */
    private void dispatchMessage(String idKey, String id, String dataKey, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put(idKey, id);
            message.put(dataKey, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String js = BridgeUtil.JS_HANDLE_MESSAGE_FROM_NATIVE + "(" + message + ");";
        // WebView calls belong on the UI thread, so calls from other threads are posted to the
        // view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }
}
