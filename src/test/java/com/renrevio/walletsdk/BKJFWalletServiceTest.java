package com.renrevio.walletsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.common.jsbridge.bridge.BridgeWebView;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.model.BKWalletStartData;
import com.renrevio.walletsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKJFWalletServiceTest extends WebTestBase {
    private static final String EXIT = "{\"code\":\"1\",\"info\":\"WALLET_EXIT\"}";
    private final List<String> completed = new ArrayList<>();
    private final BKCompletionListener listener = new BKCompletionListener() {
        @Override
        public void walletCompletionCallBack(String result) {
            completed.add(result);
        }
    };

    @After
    public void tearDown() {
        BKJFWalletService.getInstance().setBKSchemeHandlerListener(null);
    }

    private static BKWalletStartData startData(Intent intent) {
        return (BKWalletStartData) intent.getSerializableExtra(BKWalletWebViewActivity.START_DATA);
    }

    @Test
    public void httpLinkOpensThePageAndOnlyTheWalletsOwnCloseCompletesWithItsResult() {
        BKJFWalletService.getInstance().openWalletWithSchemeUrl(caller, "http://127.0.0.1:1/h5/home", listener);
        Intent intent = startedPage(caller, 4097);
        assertEquals("http://127.0.0.1:1/h5/home", startData(intent).url);
        BKWalletWebViewActivity page = Robolectric.buildActivity(BKWalletWebViewActivity.class, intent).setup().get();

        // a cashier opened from the wallet page closes without completing the wallet
        page.actionLaunchCashierbyOrderId("{\"orderId\":\"O-1\"}", null);
        BKWalletWebViewActivity cashier = Robolectric.buildActivity(BKWalletWebViewActivity.class, startedPage(page, 8975)).setup().get();
        cashier.actionCashierPayResult("{\"payStatus\":\"BK_PAY_SUCCESS\"}");
        assertTrue(cashier.isFinishing());
        assertTrue(completed.isEmpty());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(EXIT, shadowOf(page).getResultIntent().getStringExtra(BKWalletWebViewActivity.WALLET_RESPONSE_RESULT));
        assertEquals(1, completed.size());
        assertEquals(EXIT, completed.get(0));

        // told once: a later page closing does not call the listener again
        Robolectric.buildActivity(BKWalletWebViewActivity.class, intent).setup().get().onBackPressed();
        assertEquals(1, completed.size());
    }

    @Test
    public void aPageRecreatedByAConfigurationChangeStillCompletesOnce() {
        BKJFWalletService.getInstance().openWalletWithSchemeUrl(caller, "http://127.0.0.1:1/h5/home", listener);
        ActivityController<BKWalletWebViewActivity> page = Robolectric.buildActivity(BKWalletWebViewActivity.class, startedPage(caller, 4097)).setup();
        page.recreate();
        page.get().onBackPressed();
        assertEquals(1, completed.size());
        assertEquals(EXIT, completed.get(0));
    }

    @Test
    public void walletSdkLinkOpensThePageWithItsUrlDataOrderAndNavType() throws Exception {
        String data = "{\"orderId\":\"O-2\",\"navType\":\"none\"}";
        String link = "WalletSDK://bkjf?url=" + URLEncoder.encode("http://127.0.0.1:1/h5/pay?a=1", "UTF-8")
                + "&data=" + URLEncoder.encode(data, "UTF-8");
        BKJFWalletService.getInstance().openWalletWithSchemeUrl(caller, link, listener);
        BKWalletStartData startData = startData(startedPage(caller, 8975));
        assertEquals("http://127.0.0.1:1/h5/pay?a=1", startData.url);
        assertEquals(data, startData.data);
        assertEquals("O-2", startData.orderId);
        assertEquals("none", startData.navType);
    }

    @Test
    public void thePagesSchemeRequestReachesTheHandlerAndItsAnswerReachesThePage() {
        final List<String> requests = new ArrayList<>();
        BKJFWalletService.getInstance().setBKSchemeHandlerListener((data, handler) -> {
            requests.add(data);
            handler.schemeHandlerCallBack("{\"code\":\"1\",\"data\":{\"web\":\"refresh\"}}");
        });
        BKJFWalletService.getInstance().openWalletWithSchemeUrl(caller, "http://127.0.0.1:1/h5/home", listener);
        BKWalletWebViewActivity page = Robolectric.buildActivity(BKWalletWebViewActivity.class, startedPage(caller, 4097)).setup().get();
        BridgeWebView webView = page.findViewById(R.id.apollo_app_webview);

        assertTrue(webView.handlerMessage("{\"action\":\"walletScheme\",\"buParameters\":{\"scheme\":\"lianjiaalliance://web?a=1\"},\"callbackId\":\"cb_7\"}"));
        assertEquals(1, requests.size());
        assertEquals("lianjiaalliance://web?a=1", JsonParser.parseString(requests.get(0)).getAsJsonObject().get("scheme").getAsString());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_7") && js.contains("refresh"));
    }
}
