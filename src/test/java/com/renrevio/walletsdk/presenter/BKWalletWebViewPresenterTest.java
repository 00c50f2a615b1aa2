/*
 * Tests that a cashierWXPay JS message handed to the page's BridgeWebView ends either in a WeChat
 * pay request or in the not-installed dialog. setUp opens a cashier page for request 8975 through
 * WebTestBase.openPage and keeps its web view. installWeChat registers a WeChat package with the
 * Robolectric package manager so the opensdk treats it as installed. Both tests push the same PAY
 * message through handlerMessage and then inspect dialogs or started activities.
 */
package com.renrevio.walletsdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.WebTestBase;
import com.renrevio.walletsdk.common.jsbridge.bridge.BridgeWebView;
import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKWalletWebViewPresenterTest extends WebTestBase {
    /**
     * The JS message: action cashierWXPay, with the WeChat pay fields in buParameters; tradeNo
     * later shows up inside the request's extData.
     */
    private static final String PAY = "{\"action\":\"cashierWXPay\",\"buParameters\":{\"appId\":\"wx-app-1\",\"partnerId\":\"p-1\","
            + "\"prepayId\":\"pp-1\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n-1\",\"timeStamp\":\"1700000000\","
            + "\"sign\":\"s-1\",\"tradeNo\":\"T-1\"}}";
    private Application app;
    private BridgeWebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        webView = openPage(new BKWalletStartData.Builder().setUrl("http://127.0.0.1:1/h5/cashier").setRequestCode(8975).build())
                .findViewById(R.id.apollo_app_webview);
    }

    /** WeChat as the opensdk recognises it: its package with its signing certificate and pay entry. */
    private void installWeChat() throws Exception {
        Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
        // The signature is read by reflection from the opensdk's own constant, so the installed
        // package carries exactly the value the opensdk compares against.
        Field signature = comm.getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void withoutWeChatThePayShowsTheNotInstalledDialog() {
        // handlerMessage returns true even though WeChat is missing; the failure shows only as the
        // dialog.
        assertTrue(webView.handlerMessage(PAY));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.bk_cashier_text_no_check_install_wechat_please_use_other_pay_way),
                ((TextView) dialog.findViewById(R.id.bkjf_wallet_common_dialog_content_title_tv)).getText().toString());
    }

    @Test
    public void withWeChatThePayRequestGoesToWeChatWithTheWalletsExtData() throws Exception {
        installWeChat();
        assertTrue(webView.handlerMessage(PAY));
        // Idling the main looper runs the work posted by the handler before the started activity
        // is checked.
        ShadowLooper.idleMainLooper();
        // No dialog means the installed package was accepted as WeChat.
        assertNull(ShadowDialog.getLatestDialog());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The pay fields travel as "_wxapi_payreq_" extras on the intent sent to the WeChat
        // package.
        assertEquals("wx-app-1", sent.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("pp-1", sent.getStringExtra("_wxapi_payreq_prepayid"));
        JsonObject extData = JsonParser.parseString(sent.getStringExtra("_wxapi_payreq_extdata")).getAsJsonObject();
        // extData is JSON added by the wallet, holding its fixed "from" value and the tradeNo from
        // buParameters.
        assertEquals("com.renrevio.wallet.wxpay", extData.get("from").getAsString());
        assertEquals("T-1", extData.get("tradeNo").getAsString());
    }
}
