/*
 * Opens a wallet SDK page for the URL passed in the launching intent and hands the SDK's
 * completion result back to the caller. onCreate first reads the "url" extra, then stores client
 * type, scheme prefix, device id and agent city in the SDK config store, and only then asks the
 * server for a wallet token. The wallet opens only after a non-empty token arrives; any other
 * outcome finishes the activity at once. HandlerListener sends the wallet's scheme requests to the
 * app's own URI handling. When a web page is involved, it keeps the wallet's callback until a
 * webview-close event arrives on the event bus and then answers it with a refresh result.
 */
package com.cydetec.alliance.bkjfwallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;
import com.renrevio.walletsdk.common.listener.BKWalletCompletionHandlerListener;
import com.cydetec.alliance.bkjfwallet.api.WalletApi;
import com.cydetec.alliance.bkjfwallet.model.BKJFWalletUUSToken;
import com.cydetec.alliance.bkjfwallet.model.BkjfResult;
import com.cydetec.alliance.bkjfwallet.model.SchemeInfo;
import com.cydetec.alliance.common.event.OnWebviewCloseEvent;
import com.cydetec.common.LibConfig;
import com.cydetec.common.base.model.AgentInfoVo;
import com.cydetec.common.base.plugin.PluginBaseActivity;
import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.util.GsonUtils;
import com.cydetec.common.util.PluginEventBusUtil;
import com.cydetec.common.util.SchemeAction;
import com.cydetec.common.util.channel.PackageChannel;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.lib.network.callback.LinkCallbackAdapter;
import com.cydetec.lib.network.model.Result;
import com.cydetec.lib.network.service.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class WalletRouterActivity extends PluginBaseActivity {

    /**
     * Read once in onCreate and given to the SDK unchanged; it is null when the intent or its
     * "url" extra is missing.
     */
    private String mTargetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These steps must run in this order: the token callback reads mTargetUrl, and the extra
        // info must be in the config store before the wallet is opened.
        mTargetUrl = getTargetUrl();
        initBKJFWallet();
        startWalletMainPage();
    }

    private String getTargetUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("url");
        }
        return null;
    }

    private void initBKJFWallet() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientType", getClientType());
        params.put("schemePre", "lianjiaalliance://");
        params.put("appDeviceId", DeviceUtil.getDeviceID(this));
        AgentInfoVo agentInfoVo = CommonMethodRouterUtil.getAgentInfo();
        // A missing agent falls back to an empty city, so the "city" key is always present in the
        // map.
        params.put("city", agentInfoVo == null ? "" : agentInfoVo.cityName);
        BKJFWalletConfigStore.getInstance(this).setupExtraInfo(params);
    }

    private void startWalletMainPage() {
        // The token request is enqueued asynchronously, and onResponse is called on success and on
        // failure alike.
        lifeCycle(ServiceGenerator.createService(WalletApi.class).requestBKJFWalletUUSToken())
                .enqueue(new LinkCallbackAdapter<Result<BKJFWalletUUSToken>>(this) {
                    @Override
                    public void onResponse(Result<BKJFWalletUUSToken> result, Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);
                        // This checks the adapter's dataCorrect flag after the superclass call. A
                        // missing result, missing data or empty token takes the else branch, and
                        // the activity finishes without calling setResult, so the caller gets
                        // RESULT_CANCELED.
                        if (dataCorrect && result != null && result.data != null
                                && !TextUtils.isEmpty(result.data.access_token)) {
                            BKJFWalletConfigStore.getInstance(WalletRouterActivity.this)
                                    .setWalletToken(result.data.access_token);
                            // Each successful response installs a new listener, which takes the
                            // previous one's place on the event bus in its constructor.
                            BKJFWalletService.getInstance().setBKSchemeHandlerListener(new HandlerListener());
                            // When the wallet completes, its result string is returned under the
                            // "data" extra with RESULT_OK, and the activity closes.
                            BKJFWalletService.getInstance().openWalletWithSchemeUrl(WalletRouterActivity.this, mTargetUrl, new BKCompletionListener() {
                                @Override
                                public void walletCompletionCallBack(String result) {
                                    Intent data = new Intent();
                                    data.putExtra("data", result);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * LINK is checked before CENTURY_21, and any other channel maps to "APLUS".
     */
    private String getClientType() {
        if (PackageChannel.LINK.isCurrentChannel()) {
            return "LINK";
        }

        if (PackageChannel.CENTURY_21.isCurrentChannel()) {
            return "CENTURY21";
        }
        return "APLUS";
    }

    /**
     * This is a static nested class, so it holds no reference to the activity that created it and
     * can outlive it.
     */
    public static class HandlerListener implements BKSchemeHandlerListener {

        /** The listener made last: the only one left on the event bus. */
        private static HandlerListener sRegistered;

        /**
         * This is the wallet callback waiting for a webview to close; null means nothing is
         * pending.
         */
        private BKWalletCompletionHandlerListener mHandlerListener;

        public HandlerListener() {
            if (sRegistered != null) {
                PluginEventBusUtil.unregister(sRegistered);
            }
            sRegistered = this;
            PluginEventBusUtil.register(this);
        }

        @Override
        public void schemeHandler(String data, BKWalletCompletionHandlerListener bkWalletCompletionHandlerListener) {
            SchemeInfo schemeInfo = GsonUtils.getData(data, SchemeInfo.class);
            // If the data does not parse or the scheme is empty, the request is ignored: nothing
            // is kept and nothing is dispatched.
            if (schemeInfo != null && !TextUtils.isEmpty(schemeInfo.scheme)) {
                // The callback is kept when the scheme is itself an http(s) address, or when it is
                // another URI whose "htmlurlstring" query parameter holds an http(s) address.
                if (schemeInfo.scheme.startsWith("http")) {
                    mHandlerListener = bkWalletCompletionHandlerListener;
                } else {
                    // If parsing fails, any earlier pending callback is left in place, and the
                    // scheme is still dispatched below.
                    try {
                        Uri uri = Uri.parse(schemeInfo.scheme);
                        String url = uri.getQueryParameter("htmlurlstring");
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            mHandlerListener = bkWalletCompletionHandlerListener;
                        }
                    } catch (Exception e) {
                    }
                }
                // Every non-empty scheme is dispatched through the plugin context, whether or not
                // a callback was kept.
                SchemeAction.doUriAction(LibConfig.getContext(), schemeInfo.scheme);
            }
        }

        /**
         * Runs on the main thread. It answers only a pending callback, sending JSON with code "1"
         * and data {"web":"refresh"}. It then clears the field, so a later close event does not
         * answer twice.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onWebviewCallBack(OnWebviewCloseEvent onWebviewCloseEvent) {
            if (mHandlerListener != null) {
                BkjfResult result = new BkjfResult();
                result.code = "1";
                Map<String, String> params = new HashMap<>();
                params.put("web", "refresh");
                result.data = params;
                mHandlerListener.schemeHandlerCallBack(GsonUtils.toJson(result));
                mHandlerListener = null;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            PluginEventBusUtil.unregister(this);
            super.finalize();
        }
    }

}
