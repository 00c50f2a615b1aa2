/*
 * Runs Robolectric tests of the wallet router page against a local host and stub server. It checks
 * that both home-page URIs reach the router and that a good token leads to stored extra info, a
 * scheme-config request and, once the wallet page closes, an OK result. An empty token, a failed
 * token request or a logged-out user must cancel with no page. It also checks how
 * actionWalletScheme keeps or drops the page's answer handler for web pages it opens. The host
 * starts once per class and is reset after each test.
 */
package com.cydetec.alliance.bkjfwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cydetec.common.bus.ModuleUri;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;
import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import example.HostRun;
import host.Host;
import stubserver.StubServer;
import stubserver.TokenGateway;

@RunWith(RobolectricTestRunner.class)
public class WalletRouterActivityTest {

    private static final String URL = "https://wallet.test/home?from=host";
    /**
     * Shared by all tests, so requests received in earlier tests stay recorded and are counted or
     * skipped.
     */
    private static StubServer server;

    @BeforeClass
    public static void startHost() {
        server = Host.start();
        // Loads the plugin's routes once per class, after the host has started.
        Host.loadPluginRoutes();
    }

    @AfterClass
    public static void stopHost() {
        Host.stop();
    }

    @After
    public void resetHost() {
        // Restores every value a test may change: the login state, the agent info, the empty-token
        // switch and the token route's answer.
        Host.loggedIn = true;
        Host.agentInfo = "{\"id\":\"1001\",\"name\":\"Li Lei\",\"cityName\":\"Beijing\"}";
        System.clearProperty("stub.token.empty");
        server.answer(TokenGateway.PATH, TokenGateway::answer);
    }

    @Test
    public void bothSchemesOpenTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // second launch.
        assertTrue(Router.create(ModuleUri.Wallet.HOME_PAGE).navigate(app));
        assertEquals(WalletRouterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Router.create(ModuleUri.Wallet.HOME_PAGE_FOR_LINKALLIANCE).navigate(app));
        assertEquals(WalletRouterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodTokenOpensTheWalletAndItsCloseFinishesTheRouterWithOk() {
        // Records how many token requests exist already, so the request made by this open is read
        // at that index.
        int tokenRequests = server.received(TokenGateway.PATH).size();
        HostRun run = HostRun.open(ModuleUri.Wallet.HOME_PAGE, URL);
        Activity router = run.router.get();

        StubServer.Received tokenRequest = server.received(TokenGateway.PATH).get(tokenRequests);
        // The token request must carry the host's login token in its token header.
        assertEquals(Host.token, tokenRequest.header("token"));
        BKJFWalletConfigStore store = BKJFWalletConfigStore.getInstance(router);
        Map<String, Object> extra = store.getExtraInfo();
        // The extra info combines fixed client values, the device id and the city taken from the
        // agent info JSON set in resetHost.
        assertEquals("APLUS", extra.get("clientType"));
        assertEquals("lianjiaalliance://", extra.get("schemePre"));
        assertEquals(DeviceUtil.getDeviceID(router), extra.get("appDeviceId"));
        assertEquals("Beijing", extra.get("city"));
        // A JWT splits into three dot-separated parts. The request body is the failure message, to
        // show what the server answered.
        assertTrue(tokenRequest.body, store.getWalletToken().split("\\.").length == 3);
        // The scheme-config request is asynchronous, so the test waits until the server has
        // received one.
        HostRun.await(() -> !server.received("wallet/sdk/schemeConfig").isEmpty());
        List<StubServer.Received> schemeConfig = server.received("wallet/sdk/schemeConfig");
        // Reads the last scheme-config request, since earlier tests may have sent others, and
        // checks that it carries the stored token.
        assertEquals(store.getWalletToken(), schemeConfig.get(schemeConfig.size() - 1).header("X-BK-UUSSSO-Token"));

        // Launches the activity the router started, which is the wallet page holding the start
        // data.
        ActivityController<? extends Activity> page = HostRun.launch(router);
        BKWalletStartData start = (BKWalletStartData) page.get().getIntent().getSerializableExtra(BKWalletWebViewActivity.START_DATA);
        assertEquals(URL, start.url);
        // Backing out of the wallet page closes it. The router must then finish with RESULT_OK and
        // a data string extra.
        page.get().onBackPressed();
        HostRun.close(page, router);
        assertTrue(router.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(router).getResultCode());
        assertNotNull(shadowOf(router).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void anEmptyTokenOrAFailedRequestCancelsWithoutAPageAndNoAgentInfoStoresAnEmptyCity() {
        // With no agent info and an empty token, the router must cancel, and the stored city must
        // be the empty string, not null.
        Host.agentInfo = null;
        System.setProperty("stub.token.empty", "true");
        HostRun run = HostRun.open(ModuleUri.Wallet.HOME_PAGE, URL);
        assertCancelledWithoutPage(run.router.get());
        assertEquals("", BKJFWalletConfigStore.getInstance(run.router.get()).getExtraInfo().get("city"));

        // Answers the token route with null to drive the failed-request path through a second
        // open.
        server.answer(TokenGateway.PATH, request -> null);
        assertCancelledWithoutPage(HostRun.open(ModuleUri.Wallet.HOME_PAGE, URL).router.get());
    }

    @Test
    public void aLoggedOutUserIsSentToTheLoginRoute() {
        Host.loggedIn = false;
        HostRun run = HostRun.open(ModuleUri.Wallet.HOME_PAGE, URL);
        // The router must start the host's login page and then cancel without a wallet page.
        Intent login = shadowOf(run.router.get()).getNextStartedActivity();
        assertEquals(Host.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertCancelledWithoutPage(run.router.get());
    }

    @Test
    public void anHttpSchemeKeepsTheHandlerAndOneWebViewCloseAnswersOnce() {
        BKWalletWebViewActivity page = openWalletPage();
        List<String> answers = new ArrayList<>();
        // An https scheme opens the host web view with the scheme as its url extra and keeps
        // answers::add as the pending handler.
        page.actionWalletScheme("{\"scheme\":\"https://h.test/agreement?title=Terms\"}", answers::add);

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h.test/agreement?title=Terms", web.getStringExtra("url"));
        ActivityController<? extends Activity> webView = HostRun.launch(web);
        webView.get().finish();
        HostRun.close(webView, null);
        // A second close of the same intent must not answer again, so the handler is cleared after
        // its first answer.
        HostRun.close(HostRun.launch(web), null);
        assertEquals(1, answers.size());
        assertEquals("{\"code\":\"1\",\"data\":{\"web\":\"refresh\"}}", answers.get(0));
    }

    @Test
    public void onlyTheLatestWalletsHandlerIsAnsweredWhenAWebViewCloses() {
        List<String> answers = new ArrayList<>();
        openWalletPage().actionWalletScheme("{\"scheme\":\"https://h.test/first\"}", answers::add);
        // Each wallet page passes a handler, yet one web-view close yields one answer, so the
        // second call replaced the first handler.
        openWalletPage().actionWalletScheme("{\"scheme\":\"https://h.test/second\"}", answers::add);
        HostRun.close(HostRun.launch(new Intent(RuntimeEnvironment.getApplication(), Host.CommonWebViewActivity.class)), null);
        assertEquals(1, answers.size());
    }

    @Test
    public void otherSchemesAreDispatchedKeepingNoHandlerUnlessTheyCarryAnHttpPage() {
        BKWalletWebViewActivity page = openWalletPage();
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        Object[] called = new Object[1];
        // Registers a router method that records its params, so the test can see the scheme was
        // dispatched to it.
        Router.registerMethod("lianjiaalliance://main/method/openMapping", params -> called[0] = params);

        page.actionWalletScheme("{\"scheme\":\"lianjiaalliance://main/method/openMapping\"}", answers::add);
        assertNotNull(called[0]);
        page.actionWalletScheme("{\"scheme\":\"weixin://pay\"}", answers::add);
        // A scheme with no route shows exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // Neither dispatch kept a handler, so closing a web view must answer nothing.
        HostRun.close(HostRun.launch(new Intent(app, Host.CommonWebViewActivity.class)), null);
        assertTrue(answers.isEmpty());

        // A routed scheme whose htmlurlstring parameter holds an https page does keep the handler,
        // so the next close answers once.
        page.actionWalletScheme("{\"scheme\":\"lianjiaalliance://main/method/openMapping?htmlurlstring=https://h.test/map\"}", answers::add);
        HostRun.close(HostRun.launch(new Intent(app, Host.CommonWebViewActivity.class)), null);
        assertEquals(1, answers.size());
    }

    /**
     * Opens the router with the default good token and returns the wallet activity it starts.
     */
    private static BKWalletWebViewActivity openWalletPage() {
        HostRun run = HostRun.open(ModuleUri.Wallet.HOME_PAGE, URL);
        return (BKWalletWebViewActivity) HostRun.launch(run.router.get()).get();
    }

    private static void assertCancelledWithoutPage(Activity router) {
        // The test waits because the router may finish only after open returns.
        HostRun.await(router::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(router).getResultCode());
        ShadowActivity.IntentForResult next = shadowOf(router).getNextStartedActivityForResult();
        // Either no activity was started for a result, or one was started with a negative request
        // code, which Android treats as a plain start.
        assertTrue(next == null || next.requestCode < 0);
    }
}
