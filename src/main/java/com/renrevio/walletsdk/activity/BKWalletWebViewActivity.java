/*
 * Hosts the wallet's web page. onInitView reads the start data, counts the page open with
 * BKJFWalletService, wires the bridge web view, its clients and two receivers, and then loadPage
 * picks the URL. The page's bridge calls arrive as action methods, which either answer through a
 * CallBackFunction or close the page through finishWithResult; that method sets the activity
 * result and reports the close to the service. Work that ends later comes back through the
 * presenter callbacks, onActivityResult or the receiver, using pending callbacks kept in fields;
 * this covers the scheme fetch, downloads, the cashier child page, file choosers and the pay
 * broadcast.
 */
package com.renrevio.walletsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.base.BKJFWalletBaseActivity;
import com.renrevio.walletsdk.common.base.webviewinfo.BKJFWalletCommonWebChromeClient;
import com.renrevio.walletsdk.common.base.webviewinfo.BKJFWalletCommonWebViewClient;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.info.BKJFPayResultInfo;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.info.BKJFWalletWpBean;
import com.renrevio.walletsdk.common.jsbridge.bridge.BKWalletJSBridgeChromeClient;
import com.renrevio.walletsdk.common.jsbridge.bridge.BridgeWebView;
import com.renrevio.walletsdk.common.jsbridge.bridge.CallBackFunction;
import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;
import com.renrevio.walletsdk.common.listener.BKWalletCompletionHandlerListener;
import com.renrevio.walletsdk.common.statusbar.BKJFStatusBarUtil;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletConvert;
import com.renrevio.walletsdk.common.utils.BKJFWalletLocationUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletPermissionUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletToast;
import com.renrevio.walletsdk.common.utils.BKSystemUtils;
import com.renrevio.walletsdk.common.wxshare.BKJFWalletShareContent;
import com.renrevio.walletsdk.constant.BKJFWalletConstants;
import com.renrevio.walletsdk.constant.BKWalletJSHandlerConstans;
import com.renrevio.walletsdk.constant.BKWalletJSStatusCode;
import com.renrevio.walletsdk.contract.BKWalletAction;
import com.renrevio.walletsdk.contract.IBKWalletSchemeView;
import com.renrevio.walletsdk.contract.IBKWalletWebView;
import com.renrevio.walletsdk.model.BKWalletStartData;
import com.renrevio.walletsdk.model.WalletCallBackBean;
import com.renrevio.walletsdk.presenter.BKWalletWebViewPresenter;
import com.renrevio.walletsdk.presenter.base.BKWalletBaseWeakReference;
import com.renrevio.walletsdk.receiver.BKWalletReceiver;
import com.renrevio.walletsdk.receiver.interfaces.BKWalletReceiverListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包 H5 页面：加载启动参数的 url（或订单的收银台），处理页面经 JS 桥和 bkjf:// 短链发来的 action
 */
public class BKWalletWebViewActivity extends BKJFWalletBaseActivity implements IBKWalletWebView, IBKWalletSchemeView,
        BKWalletReceiverListener, BKJFWalletCommonWebViewClient.BKJFWalletCommonWebViewClientListener,
        BKJFWalletCommonWebChromeClient.BKJFWalletCommonWebChromeClientListener, View.OnClickListener {

    /**
     * Intent extra that carries the Serializable BKWalletStartData.
     */
    public static final String START_DATA = "wallet_start_data";
    /**
     * Extra under which the wallet's result JSON travels back to the opener's onActivityResult.
     */
    public static final String WALLET_RESPONSE_RESULT = "wallet_response_result";
    /** Result when the page pops the wallet or the token expired: callers close the wallet too. */
    public static final int RESULT_WALLET_POP = 8194;
    /** Result when the page is closed by back or the close button. */
    public static final int RESULT_WALLET_EXIT = 4098;
    /**
     * Request code of a cashier page opened from this page; its result answers mCashierFunction.
     */
    public static final int REQUEST_CASHIER = 8975;
    /** animationType of a page that comes in from the bottom; any other slides in from the right. */
    public static final String ANIMATION_BOTTOM = "bottom";
    /** navType of a page that draws its own title bar. */
    public static final String NAV_TYPE_NONE = "none";
    /** The page's handler for a tap on the title bar's right text. */
    public static final String JS_NAV_RIGHT_CLICK = "navBarRightClick";
    /**
     * Status sent to the page for a failed request, next to BKWalletJSStatusCode.WALLET_JS_SUCCESS
     * for success.
     */
    private static final String JS_FAIL = "0";

    private BKWalletStartData mStartData;
    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;
    private View mTitleBar;
    private TextView mTitleMid;
    private TextView mTitleRight;
    private View mTitleClose;
    private View mUnusualView;
    /**
     * Set when the error view is shown, so onPageFinished after a failed load does not hide it
     * again; a tap on the error view clears it.
     */
    private boolean mLoadError;
    /**
     * Whether loadUrl has been called: the error view's retry then reloads rather than running
     * loadPage, and schemeSynFinish skips a second load.
     */
    private boolean mUrlLoaded;
    /** Whether this page is re-created from saved state (a configuration change): it was counted open already. */
    private boolean mRecreated;

    private BKWalletWebViewPresenter mPresenter;
    private BKWalletJSBridgeChromeClient mBridgeChromeClient;
    private BKWalletReceiver mReceiver;

    /**
     * Pending file-chooser callbacks set by the chrome client; at most one is answered, and both
     * are then cleared.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private String mCurrentPhotoPath;
    /**
     * Answers owed to the page for a cashier child page and for a picture save; each is called
     * once and then cleared.
     */
    private CallBackFunction mCashierFunction;
    private CallBackFunction mSavePicFunction;

    public static void actionStartForResult(Activity activity, BKWalletStartData startData) {
        Intent intent = new Intent(activity, BKWalletWebViewActivity.class);
        intent.putExtra(START_DATA, startData);
        // The request code comes from the start data, so an opener that is itself this page can
        // recognise a cashier child by REQUEST_CASHIER.
        activity.startActivityForResult(intent, startData.requestCode);
        if (ANIMATION_BOTTOM.equals(startData.animationType)) {
            activity.overridePendingTransition(R.anim.bkwallet_anim_bottom_in, 0);
        } else {
            activity.overridePendingTransition(R.anim.bkwallet_anim_right_in, R.anim.bkwallet_anim_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null saved state means the system is re-creating the page, and onInitView then
        // skips the open count.
        mRecreated = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.bkjf_wallet_common_activity_webview;
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected void onInitView() {
        // Without start data a default one from the builder is used, so the field reads below have
        // an object to read from.
        mStartData = (BKWalletStartData) getIntent().getSerializableExtra(START_DATA);
        if (mStartData == null) {
            mStartData = new BKWalletStartData.Builder().build();
        }
        // Counts this page with BKJFWalletService, whose completion fires when the count falls
        // back to zero; it is skipped on re-creation, so each page is counted once.
        if (!mRecreated) {
            BKJFWalletService.getInstance().onWalletPageOpen();
        }
        mWebView = findViewById(R.id.apollo_app_webview);
        mProgressBar = findViewById(R.id.bkjf_wallet_common_pg);
        mTitleMid = findViewById(R.id.bkjf_wallet_common_title_mid);
        mTitleRight = findViewById(R.id.bkjf_wallet_common_title_right);
        mTitleClose = findViewById(R.id.bkjf_wallet_common_title_close);
        // The title bar is the parent of the middle title, so hiding it or colouring it acts on
        // the whole bar.
        mTitleBar = (View) mTitleMid.getParent();
        mUnusualView = findViewById(R.id.bkjf_wallet_common_unusual_rl);
        findViewById(R.id.bkjf_wallet_common_title_back).setOnClickListener(this);
        mTitleClose.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mUnusualView.setOnClickListener(this);
        // A start navType of "none" hides the native bar, and the page can show it again through
        // actionSetNavBar.
        if (NAV_TYPE_NONE.equals(mStartData.navType)) {
            mTitleBar.setVisibility(View.GONE);
        }

        BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
        if (config != null) {
            // Web content debugging is a process-wide WebView switch, set from the wallet config
            // only when a config exists.
            WebView.setWebContentsDebuggingEnabled(config.isWebViewDebug());
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setSchemeHandler(this);
        mWebView.setWebViewClient(new BKJFWalletCommonWebViewClient(mWebView, this, this) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load shows the error view; failed images or scripts
                // leave the page as it is.
                if (request.isForMainFrame()) {
                    showUnusualView();
                }
            }
        });
        // Kept so onProgressChanged can pass progress to the bridge client, because the chrome
        // client installed on the web view is a different object.
        mBridgeChromeClient = new BKWalletJSBridgeChromeClient(mWebView);
        mWebView.setWebChromeClient(new BKJFWalletCommonWebChromeClient(this, getIntent(), this));
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download the page starts goes to the presenter, and a DOWNLOADFILE success
                // then opens the file.
                mPresenter.downloadWalletFile(url);
            }
        });
        mPresenter = new BKWalletWebViewPresenter(new BKWalletBaseWeakReference<>(this), this);

        mReceiver = new BKWalletReceiver();
        mReceiver.setBKWalletReceiverListener(this);
        // The scheme sync arrives as a local broadcast and the pay result as a system broadcast;
        // from API 33 that receiver is registered with the explicit RECEIVER_EXPORTED flag. Both
        // registrations are undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(BKWalletReceiver.SCHEME_SYN_ACTION));
        IntentFilter wxPayFilter = new IntentFilter(BKWalletReceiver.WXPAY_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, wxPayFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver, wxPayFilter);
        }
        // Runs last, once the presenter and receivers exist, because loadPage may call the
        // presenter.
        loadPage();
    }

    /**
     * Loads the start data's url; with none, the order's cashier page from the stored scheme config,
     * which is fetched first when missing (unless the token store is fetching it: its scheme sync
     * broadcast then loads the page); a fetch that still brings none shows the error view.
     */
    private void loadPage() {
        String url = mStartData.url;
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(mStartData.orderId)) {
            url = getCashierUrl();
            if (TextUtils.isEmpty(url)) {
                if (!BKJFWalletConfigStore.inSchemeRequesting) {
                    mPresenter.getWalletSchemeUrl();
                }
                // Returning here leaves mUrlLoaded false, so a later GETWALLETSCHEME success or
                // schemeSynFinish runs loadPage again.
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            showUnusualView();
            return;
        }
        // Order parameters are appended to both an explicit url and the cashier url: ".../pay?a=1"
        // with orderId 42 becomes ".../pay?a=1&orderId=42", and an empty payCallback or
        // callbackUrl is left out.
        if (!TextUtils.isEmpty(mStartData.orderId)) {
            url = appendQuery(url, "orderId", mStartData.orderId);
            url = appendQuery(url, "payCallback", mStartData.payCallback);
            url = appendQuery(url, "callbackUrl", mStartData.callbackUrl);
        }
        // Set before loadUrl, so a later retry reloads the page rather than building the URL
        // again.
        mUrlLoaded = true;
        mWebView.loadUrl(url);
    }

    /** The "cashier" link of the stored scheme config ({"data":{"cashier":..}}), or "". */
    private String getCashierUrl() {
        // An empty stored config makes new JSONObject throw, and the catch turns that into "".
        String config = (String) BKJFWalletSPUtils.get(BKJFWalletConfigStore.WALLET_CONFIG_SP, this, BKJFWalletConfigStore.WALLET_CONFIG_URL, "");
        try {
            JSONObject data = new JSONObject(config).optJSONObject("data");
            // optString gives "" when the data object has no cashier key.
            return data == null ? "" : data.optString("cashier");
        } catch (Exception e) {
            return "";
        }
    }

    private static String appendQuery(String url, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        try {
            // Only the value is URL-encoded; the key goes in as given. The separator depends on
            // any "?" in the url, so "a?x=1" with orderId "1 2" gives "a?x=1&orderId=1+2".
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    private void showUnusualView() {
        mLoadError = true;
        mUnusualView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bkjf_wallet_common_title_back) {
            onBackPressed();
        } else if (id == R.id.bkjf_wallet_common_title_close) {
            closeWallet();
        } else if (id == R.id.bkjf_wallet_common_title_right) {
            // The right text acts as the page's button: a tap calls the page's navBarRightClick
            // handler with empty data.
            mWebView.callHandler(JS_NAV_RIGHT_CLICK, "");
        } else if (id == R.id.bkjf_wallet_common_unusual_rl) {
            mLoadError = false;
            mUnusualView.setVisibility(View.GONE);
            // On retry, a URL that was already loaded is reloaded; if none was ever loaded,
            // loadPage runs again and may fetch the scheme config.
            if (mUrlLoaded) {
                mWebView.reload();
            } else {
                loadPage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history and only closes the page once there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeWallet();
        }
    }

    /** Closes the page with the wallet's exit result. */
    private void closeWallet() {
        finishWithResult(RESULT_WALLET_EXIT, BKJFWalletConvert.toJson(new WalletCallBackBean("1", "WALLET_EXIT")));
    }

    private void finishWithResult(int resultCode, String result) {
        Intent intent = new Intent();
        intent.putExtra(WALLET_RESPONSE_RESULT, result);
        // setResult has to come before finish for the opener to receive the result.
        setResult(resultCode, intent);
        finish();
        // Reports the close after finishing, so the service counts this page as closed; the close
        // that brings the count to zero passes this result to the host's completion listener.
        BKJFWalletService.getInstance().onWalletPageClose(result);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path plays the exit matching the entry: bottom pages drop out and others
        // slide right. The null check covers a finish that happens before onInitView has set
        // mStartData.
        if (mStartData != null && ANIMATION_BOTTOM.equals(mStartData.animationType)) {
            overridePendingTransition(0, R.anim.bkwallet_anim_top_out);
        } else {
            overridePendingTransition(R.anim.bkwallet_anim_left_in, R.anim.bkwallet_anim_right_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onInitView, using the same receiver object for each.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiver);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CASHIER) {
            if (mCashierFunction != null) {
                // A child closed without a result intent answers the page with ""; otherwise the
                // page gets the child's result JSON.
                mCashierFunction.onCallBack(data == null ? "" : data.getStringExtra(WALLET_RESPONSE_RESULT));
                mCashierFunction = null;
            }
        } else if (requestCode == 1 || requestCode == 2 || requestCode == 120) {
            // File chooser: album (1), camera (2), video (120).
            Uri uri = null;
            if (resultCode == RESULT_OK) {
                // A camera result is read from the path recorded by currentPhotoPath; album and
                // video results use the intent's data URI.
                uri = requestCode == 2 ? Uri.fromFile(new File(mCurrentPhotoPath)) : (data == null ? null : data.getData());
            }
            // A cancel or empty result still answers the pending callback, with null, and both are
            // then cleared so the page's next file input can open a chooser.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
            }
            mUploadMessageAboveL = null;
            mUploadMessage = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the shared permission helper.
        BKJFWalletPermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // ---- presenter results

    @Override
    public void onWalletActionSuccess(Object action, Object result) {
        // A finished scheme fetch loads the cashier page only if the config now holds a cashier
        // url, and otherwise shows the error view, so loadPage cannot start yet another fetch.
        if (action == BKWalletAction.GETWALLETSCHEME) {
            if (TextUtils.isEmpty(getCashierUrl())) {
                showUnusualView();
            } else {
                loadPage();
            }
        } else if (action == BKWalletAction.DOWNLOADFILE) {
            mPresenter.openFileReader(((File) result).getAbsolutePath());
        } else if (action == BKWalletAction.DOWNLOADPIC) {
            String path = ((File) result).getAbsolutePath();
            // The saved picture is scanned into the media store before the page is told its path.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            Map<String, Object> map = new HashMap<>();
            map.put("path", path);
            answerSavePic(BKJFWalletBusinessUtils.callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, map));
        }
    }

    @Override
    public void onWalletActionError(Object action, int code, String msg) {
        if (action == BKWalletAction.GETWALLETSCHEME) {
            showUnusualView();
        } else if (action == BKWalletAction.DOWNLOADFILE) {
            // Download errors are only shown as a toast, because no page callback waits for them.
            BKJFWalletToast.showToast(msg);
        } else if (action == BKWalletAction.DOWNLOADPIC) {
            Map<String, Object> map = new HashMap<>();
            map.put("msg", msg);
            answerSavePic(BKJFWalletBusinessUtils.callBackBzData(JS_FAIL, map));
        }
    }

    private void answerSavePic(String answer) {
        if (mSavePicFunction != null) {
            mSavePicFunction.onCallBack(answer);
            mSavePicFunction = null;
        }
    }

    // ---- receiver

    @Override
    public void schemeSynFinish() {
        // Loads only if no URL has been loaded yet, so a sync broadcast after the page loaded does
        // nothing.
        if (!mUrlLoaded) {
            loadPage();
        }
    }

    @Override
    public void wxPayReceiverResult(int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("payStatus", BKJFWalletBusinessUtils.getWxStatus(code));
        // Pushes the payment status to the page's cashier pay handler; getWxStatus maps the
        // broadcast's result code.
        mWebView.callHandler(BKWalletJSHandlerConstans.CASHIER_WX_PAY.getAction(),
                BKJFWalletBusinessUtils.callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, map));
    }

    // ---- web view client and chrome client

    @Override
    public void onPageStarted() {
        // Resets the shared bridge-loaded flag at every page start; it is static, so all bridge
        // web views share it.
        BKWalletJSBridgeChromeClient.sJSBridgeLoaded = false;
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        mProgressBar.setVisibility(View.GONE);
        // The close button shows only when there is history, because back alone then steps back
        // instead of closing.
        mTitleClose.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
        if (!mLoadError) {
            mUnusualView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mBridgeChromeClient.onProgressChanged(view, newProgress);
        mProgressBar.setProgress(newProgress);
        // The bar hides once progress reaches 100.
        mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title starting with "http" is the URL a WebView reports for untitled pages, so it is
        // not shown.
        if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
            mTitleMid.setText(title);
        }
    }

    @Override
    public void uploadMessageAboveL(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageAboveL = filePathCallback;
    }

    @Override
    public void uploadMessage(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
    }

    @Override
    public void clearOpenFile() {
        // Cancels a pending chooser by answering null, since the web view waits for an answer to
        // every chooser.
        if (mUploadMessageAboveL != null) {
            mUploadMessageAboveL.onReceiveValue(null);
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessageAboveL = null;
        mUploadMessage = null;
    }

    @Override
    public void currentPhotoPath(String outputImage) {
        mCurrentPhotoPath = outputImage;
    }

    // ---- the page's actions

    @Override
    public void actionPop(String data) {
        // Empty or "{}" data becomes the standard exit result, so the host always gets JSON with a
        // code.
        finishWithResult(RESULT_WALLET_POP, TextUtils.isEmpty(data) || "{}".equals(data)
                ? BKJFWalletConvert.toJson(new WalletCallBackBean("1", "WALLET_EXIT")) : data);
    }

    @Override
    public void actionLaunchCashierbyOrderId(String data, CallBackFunction function) {
        // Only one cashier answer is kept, so a second launch before the first returns replaces
        // the callback.
        mCashierFunction = function;
        // The child is another instance of this page, opened for REQUEST_CASHIER; onActivityResult
        // passes its result JSON to the page.
        actionStartForResult(this, new BKWalletStartData.Builder()
                .setOrderId(BKJFWalletBusinessUtils.toGetOrderId(data))
                .setRequestCode(REQUEST_CASHIER)
                .build());
    }

    @Override
    public void actionTokenExpire() {
        // The stored config is cleared before closing, and RESULT_WALLET_POP tells callers to
        // close as well.
        BKJFWalletConfigStore.getInstance(this).clear();
        finishWithResult(RESULT_WALLET_POP, BKJFWalletConvert.toJson(new WalletCallBackBean("-1", "TOKEN_EXPIRE")));
    }

    @Override
    public void actionCashierPayResult(String data) {
        BKJFPayResultInfo info = BKJFWalletConvert.fromJson(data, BKJFPayResultInfo.class);
        // The result combines the response code read from the raw data with payStatus; data that
        // cannot be parsed gives a null status.
        finishWithResult(RESULT_OK, BKJFWalletConvert.toJson(new WalletCallBackBean(
                BKJFWalletBusinessUtils.getResponseCode(data), info == null ? null : info.payStatus)));
    }

    @Override
    public void actionCashierWXPay(String data) {
        mPresenter.startWXPay(BKJFWalletConvert.fromJson(data, BKJFWalletWpBean.class));
    }

    @Override
    public void actionWalletRealnameResult(String data) {
        finishWithResult(RESULT_OK, data);
    }

    @Override
    public void actionWalletShare(String data) {
        BKJFWalletShareContent content = BKJFWalletBusinessUtils.toGetShareMsg(data);
        // isWeixinAvilible shows the WeChat-not-installed dialog itself when WeChat is absent.
        if (content == null || !BKJFWalletBusinessUtils.isWeixinAvilible(this)) {
            return;
        }
        BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
        // Without a wallet config, the API is created with a null app id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, config == null ? null : config.getWeChatPayAppId());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.webpageUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.title;
        message.description = content.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "walletShare" + System.currentTimeMillis();
        req.message = message;
        // Shares the web page to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void actionWalletLocationInfo(final CallBackFunction function) {
        final Context context = getApplicationContext();
        // The city lookup runs on a new thread and answers the page from that thread; the
        // application context is passed, so the thread does not hold this activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(BKJFWalletBusinessUtils.getCityInfo(context));
            }
        }).start();
    }

    @Override
    public void actionSetNavBar(String data) {
        try {
            JSONObject nav = new JSONObject(data);
            // Only keys present in the data change the bar: {"title":"Pay"} sets the title and
            // leaves everything else as it was.
            if (nav.has("navType")) {
                mTitleBar.setVisibility(NAV_TYPE_NONE.equals(nav.optString("navType")) ? View.GONE : View.VISIBLE);
            }
            if (nav.has("title")) {
                mTitleMid.setText(nav.optString("title"));
            }
            if (nav.has("backgroundColor")) {
                // parseColor throws on an unknown colour string, and the catch then also skips the
                // rightText step below.
                mTitleBar.setBackgroundColor(Color.parseColor(nav.optString("backgroundColor")));
            }
            if (nav.has("rightText")) {
                mTitleRight.setText(nav.optString("rightText"));
                // An empty rightText hides the right button.
                mTitleRight.setVisibility(TextUtils.isEmpty(nav.optString("rightText")) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionSetStatusBar(String data) {
        try {
            BKJFStatusBarUtil.setStatusBarColor(this, Color.parseColor(new JSONObject(data).optString("backgroundColor")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionWalletDeviceInfo(CallBackFunction function) {
        function.onCallBack(BKJFWalletBusinessUtils.getJsLibData(BKWalletJSStatusCode.WALLET_JS_SUCCESS,
                BKJFWalletBusinessUtils.getRiskDataJsonStr(this)));
    }

    @Override
    public void actionWalletInfo(CallBackFunction function) {
        BKJFWalletConfigStore store = BKJFWalletConfigStore.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("token", store.getWalletToken());
        map.put("clientType", BKSystemUtils.getClientType(this));
        map.put("sdkVersion", BKJFWalletConstants.WalletVersion.WALLET_SDK_VERSION);
        map.put("extraInfo", store.getExtraInfo());
        function.onCallBack(BKJFWalletBusinessUtils.callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, map));
    }

    @Override
    public void actionWalletScheme(String data, final CallBackFunction function) {
        BKSchemeHandlerListener listener = BKJFWalletService.getInstance().getBKSchemeHandlerListener();
        // When no host handler is set, the page gets no answer.
        if (listener != null) {
            listener.schemeHandler(data, new BKWalletCompletionHandlerListener() {
                @Override
                public void schemeHandlerCallBack(String answer) {
                    function.onCallBack(answer);
                }
            });
        }
    }

    @Override
    public void actionWalletLocation(final CallBackFunction function) {
        BKJFWalletLocationUtils.getCurrentLocation(this, new BKJFWalletLocationUtils.LocationCallBack() {
            @Override
            public void onSuccess(Location location) {
                Map<String, Object> map = new HashMap<>();
                map.put("longitude", location.getLongitude());
                map.put("latitude", location.getLatitude());
                // Coordinates from a successful fix are also stored in the config store before the
                // page is answered.
                BKJFWalletConfigStore.getInstance(BKWalletWebViewActivity.this).setLocationInfo(map);
                function.onCallBack(BKJFWalletBusinessUtils.callBackBzData(BKWalletJSStatusCode.WALLET_JS_SUCCESS, map));
            }

            @Override
            public void onFail(String msg) {
                Map<String, Object> map = new HashMap<>();
                map.put("msg", msg);
                function.onCallBack(BKJFWalletBusinessUtils.callBackBzData(JS_FAIL, map));
            }
        });
    }

    @Override
    public void actionWalletAuthorizationStatus(CallBackFunction function) {
        function.onCallBack(BKJFWalletBusinessUtils.getWalletAuthorizationStatus(this));
    }

    @Override
    public void actionWalletSavePic(String data, CallBackFunction function) {
        String url = "";
        try {
            // JSON that cannot be parsed leaves url empty, and that case is answered below as a
            // failure.
            url = new JSONObject(data).optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            Map<String, Object> map = new HashMap<>();
            map.put("msg", "no url");
            function.onCallBack(BKJFWalletBusinessUtils.callBackBzData(JS_FAIL, map));
            return;
        }
        // Kept for the presenter's DOWNLOADPIC result, which answers it and then clears it.
        mSavePicFunction = function;
        mPresenter.saveWalletPic(url);
    }
}
