package com.renrevio.walletsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.webkit.WebViewClient.ERROR_HOST_LOOKUP;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.app.AlertDialog;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.SdkTestEnv;
import com.renrevio.walletsdk.WebTestBase;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.jsbridge.bridge.BKWalletJSBridgeChromeClient;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.model.BKWalletStartData;
import com.renrevio.walletsdk.receiver.BKWalletReceiver;
import com.renrevio.walletsdk.utils.WalletUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKWalletWebViewActivityTest extends WebTestBase {
    private static final String PAGE = "http://127.0.0.1/h5/wallet.html";

    @Before
    public void setUp() {
        BKJFWalletConfigStore.inSchemeRequesting = false;
        BKWalletJSBridgeChromeClient.sJSBridgeLoaded = false;
    }

    private BKWalletWebViewActivity openUrl(String url) {
        WalletUtils.startWebViewForResult(caller, url, 8193);
        return Robolectric.buildActivity(BKWalletWebViewActivity.class, startedPage(caller, 8193)).setup().get();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.apollo_app_webview);
    }

    private static ShadowWebView shadowWeb(Activity page) {
        return shadowOf(web(page));
    }

    /** The page navigates to url (what the WebView asks its client); returns whether it was kept from loading. */
    private static boolean navigate(Activity page, String url) {
        return shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(web(page), request(url, false));
    }

    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** The page-side bridge sends a message, as its script does. */
    private static boolean send(Activity page, String message) throws Exception {
        return navigate(page, "bkjf://__bridge_message__/" + URLEncoder.encode(message, "UTF-8").replace("+", "%20"));
    }

    private static String result(Activity page) {
        return shadowOf(page).getResultIntent().getStringExtra("wallet_response_result");
    }

    @Test
    public void pageLoadsItsUrlInjectsTheBridgeAndShowsThePageTitle() {
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertEquals(PAGE, shadowWeb(page).getLastLoadedUrl());
        assertEquals(R.anim.bkwallet_anim_right_in, shadowOf(caller).getPendingTransitionEnterAnimationResourceId());

        shadowWeb(page).getWebChromeClient().onProgressChanged(web(page), 40);
        assertTrue(shadowWeb(page).getLastEvaluatedJavascript().contains("window.WalletJSBridge = {"));
        // the next page that loads gets the bridge too
        web(page).evaluateJavascript("0", null);
        shadowWeb(page).getWebViewClient().onPageStarted(web(page), PAGE, null);
        shadowWeb(page).getWebChromeClient().onProgressChanged(web(page), 40);
        assertTrue(shadowWeb(page).getLastEvaluatedJavascript().contains("window.WalletJSBridge = {"));
        shadowWeb(page).getWebChromeClient().onReceivedTitle(web(page), "钱包");
        assertEquals("钱包", ((TextView) page.findViewById(R.id.bkjf_wallet_common_title_mid)).getText().toString());
    }

    @Test
    public void jsPopClosesThePageWithThePagesResult() throws Exception {
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(send(page, "{\"action\":\"pop\",\"buParameters\":{\"code\":\"1\",\"info\":\"DONE\"}}"));
        assertTrue(page.isFinishing());
        assertEquals(8194, shadowOf(page).getResultCode());
        assertEquals("{\"code\":\"1\",\"info\":\"DONE\"}", result(page));
    }

    @Test
    public void shortSchemeCashierPayResultReturnsTheResponseCode() {
        BKWalletWebViewActivity page = openPage(new BKWalletStartData.Builder().setUrl("http://127.0.0.1/h5/cashier")
                .setOrderId("O1").setRequestCode(8975).build());
        assertEquals("http://127.0.0.1/h5/cashier?orderId=O1", shadowWeb(page).getLastLoadedUrl());
        assertTrue(navigate(page, "bkjf://cashierPayResult?data=%7B%22payStatus%22%3A%22BK_PAY_NOTHING%22%7D"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"code\":\"-1\",\"info\":\"BK_PAY_NOTHING\"}", result(page));
    }

    @Test
    public void walletInfoAndNavBarFromJsAuthorizationFromShortScheme() throws Exception {
        BKJFWalletConfigStore.getInstance(caller).refreshWalletToken("tk-1");
        BKWalletWebViewActivity page = openUrl(PAGE);

        assertTrue(send(page, "{\"action\":\"walletInfo\",\"buParameters\":{},\"callbackId\":\"cb_7\"}"));
        String js = shadowWeb(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WalletJSBridge._handleMessageFromNative({\"callbackId\":\"cb_7\""));
        assertTrue(js, js.contains("\\\"token\\\":\\\"tk-1\\\"") && js.contains("\\\"sdkVersion\\\":\\\"2.0.11\\\""));

        assertTrue(send(page, "{\"action\":\"setNavBar\",\"buParameters\":{\"title\":\"我的钱包\"}}"));
        assertEquals("我的钱包", ((TextView) page.findViewById(R.id.bkjf_wallet_common_title_mid)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(navigate(page, "bkjf://walletAuthorizationStatus"));
        js = shadowWeb(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"handlerName\":\"walletAuthorizationStatus\""));
        assertTrue(js, js.contains("\\\"cameraStatus\\\":true") && js.contains("\\\"albumStatus\\\":false"));
    }

    @Test
    public void savePicDownloadsFromTheServerAndAnswersThePage() throws Exception {
        final BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(navigate(page, "bkjf://walletSavePic?data=%7B%22url%22%3A%22%2Fh5%2Fwallet_pic.png%22%7D"));
        SdkTestEnv.await(() -> String.valueOf(shadowWeb(page).getLastEvaluatedJavascript()).contains("walletSavePic"));
        assertEquals(1, server.received("h5/wallet_pic.png").size());
        String js = shadowWeb(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\\\"code\\\":\\\"1\\\"") && js.contains("wallet_pic.png"));
    }

    @Test
    public void downloadedFileOpensInTheFileReader() throws Exception {
        final BKWalletWebViewActivity page = openUrl(PAGE);
        shadowWeb(page).getDownloadListener().onDownloadStart(server.url() + "h5/statement.pdf", "", "", "application/pdf", 193);
        final Intent[] viewer = new Intent[1];
        SdkTestEnv.await(() -> (viewer[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        assertTrue(viewer[0].getData().getPath().endsWith("statement.pdf"));
    }

    @Test
    public void unknownActionsAreIgnored() throws Exception {
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(send(page, "{\"action\":\"noSuchAction\",\"buParameters\":{},\"callbackId\":\"cb_1\"}"));
        assertTrue(navigate(page, "bkjf://noSuchAction?data=%7B%7D"));
        assertFalse(page.isFinishing());
        assertNull(shadowWeb(page).getLastEvaluatedJavascript());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void telAndWeixinLinksGoToTheirApps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(navigate(page, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertTrue(navigate(page, "weixin://wap/pay?prepayid=P1"));
        Intent wx = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("weixin://wap/pay?prepayid=P1", wx.getDataString());
        assertFalse(navigate(page, "http://127.0.0.1/h5/next.html"));
    }

    @Test
    public void olderWebViewsLoadOrdinaryLinksInThePageAndHandOnTelLinks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(PAGE, shadowWeb(page).getLastLoadedUrl());
        shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://127.0.0.1/h5/next.html");
        assertEquals("http://127.0.0.1/h5/next.html", shadowWeb(page).getLastLoadedUrl());
    }

    @Test
    public void aPageAskingForTheLocationWaitsForTheUsersAnswerWhichIsNotKept() {
        BKWalletWebViewActivity page = openUrl(PAGE);
        final StringBuilder answer = new StringBuilder();
        shadowWeb(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1",
                (origin, allow, retain) -> answer.append(origin).append(' ').append(allow).append(' ').append(retain));
        assertEquals("", answer.toString());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1 false false", answer.toString());
    }

    @Test
    public void schemeSyncBroadcastLoadsTheCashierOnceTheConfigHasArrived() {
        BKJFWalletConfigStore.inSchemeRequesting = true;
        BKWalletWebViewActivity page = openPage(new BKWalletStartData.Builder().setOrderId("O 2").setPayCallback("app")
                .setRequestCode(8975).build());
        assertNull(shadowWeb(page).getLastLoadedUrl());

        BKJFWalletSPUtils.put(BKJFWalletConfigStore.WALLET_CONFIG_SP, page, BKJFWalletConfigStore.WALLET_CONFIG_URL,
                "{\"code\":\"0\",\"data\":{\"cashier\":\"http://127.0.0.1/h5/cashier\"}}");
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(BKWalletReceiver.SCHEME_SYN_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1/h5/cashier?orderId=O+2&payCallback=app", shadowWeb(page).getLastLoadedUrl());
    }

    @Test
    public void missingSchemeConfigIsFetchedFromTheServerThenTheCashierLoads() throws Exception {
        final BKWalletWebViewActivity page = openPage(new BKWalletStartData.Builder().setOrderId("O3").setRequestCode(8975).build());
        SdkTestEnv.await(() -> shadowWeb(page).getLastLoadedUrl() != null);
        assertEquals(1, server.received("wallet/sdk/schemeConfig").size());
        assertEquals("http://127.0.0.1/h5/cashier?orderId=O3", shadowWeb(page).getLastLoadedUrl());
    }

    @Test
    public void aSchemeConfigWithoutCashierShowsTheErrorViewAndATapFetchesAgain() throws Exception {
        server.answer("wallet/sdk/schemeConfig", "{\"code\":\"401\",\"msg\":\"token expired\",\"data\":null}");
        final BKWalletWebViewActivity page = openPage(new BKWalletStartData.Builder().setOrderId("O4").setRequestCode(8975).build());
        final View error = page.findViewById(R.id.bkjf_wallet_common_unusual_rl);
        SdkTestEnv.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(1, server.received("wallet/sdk/schemeConfig").size());
        assertNull(shadowWeb(page).getLastLoadedUrl());
        server.answer("wallet/sdk/schemeConfig", "{\"code\":\"0\",\"data\":{\"cashier\":\"http://127.0.0.1/h5/cashier\"}}");
        error.performClick();
        SdkTestEnv.await(() -> shadowWeb(page).getLastLoadedUrl() != null);
        assertEquals(2, server.received("wallet/sdk/schemeConfig").size());
        assertEquals("http://127.0.0.1/h5/cashier?orderId=O4", shadowWeb(page).getLastLoadedUrl());
    }

    @Test
    public void wxPayBroadcastFromTheWalletAnswersThePage() {
        BKWalletWebViewActivity page = openUrl(PAGE);
        Intent other = new Intent(BKWalletReceiver.WXPAY_BROADCAST_ACTION)
                .putExtra("wxpay_data", "{\"errCode\":0,\"extData\":\"{\\\"from\\\":\\\"other\\\"}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(other);
        ShadowLooper.idleMainLooper();
        assertNull(shadowWeb(page).getLastEvaluatedJavascript());

        Intent wallet = new Intent(BKWalletReceiver.WXPAY_BROADCAST_ACTION)
                .putExtra("wxpay_data", "{\"errCode\":-2,\"extData\":\"{\\\"from\\\":\\\"com.renrevio.wallet.wxpay\\\",\\\"tradeNo\\\":\\\"T1\\\"}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(wallet);
        ShadowLooper.idleMainLooper();
        String js = shadowWeb(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"handlerName\":\"cashierWXPay\"") && js.contains("WX_PAY_FAIL"));
    }

    @Test
    public void errorViewReloadsOnTapAndBackClosesWithTheExitResult() {
        BKWalletWebViewActivity page = openUrl(PAGE);
        View error = page.findViewById(R.id.bkjf_wallet_common_unusual_rl);
        shadowWeb(page).getWebViewClient().onReceivedError(web(page), request(PAGE, true), new WebResourceError() {
            public int getErrorCode() { return ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowWeb(page).getReloadInvocations());

        shadowWeb(page).setCanGoBack(true);
        page.findViewById(R.id.bkjf_wallet_common_title_back).performClick();
        assertEquals(1, shadowWeb(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowWeb(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(4098, shadowOf(page).getResultCode());
        assertEquals("{\"code\":\"1\",\"info\":\"WALLET_EXIT\"}", result(page));
    }

    private static boolean showFileChooser(Activity page, ValueCallback<Uri[]> callback) {
        return shadowWeb(page).getWebChromeClient().onShowFileChooser(web(page), callback,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
    }

    @Test
    public void fileChooserAlbumPickReachesThePage() {
        BKWalletWebViewActivity page = openUrl(PAGE);
        final Uri[][] picked = new Uri[1][];
        assertTrue(showFileChooser(page, value -> picked[0] = value));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals("content://media/7", picked[0][0].toString());
    }

    @Test
    public void fileChooserCameraWritesThePhotoThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BKWalletWebViewActivity page = openUrl(PAGE);
        assertTrue(showFileChooser(page, value -> { }));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.toString().startsWith("content://com.cydetec.bkjfwallet.fileProvider/bkjfwallet/"));
    }
}
