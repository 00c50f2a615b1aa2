/*
 * Drives one wallet run from the host's side under Robolectric and prints each step. Before the
 * test, the stub server starts, the host's routes register and the plug-in's route tables load.
 * The test navigates the wallet home route with the url property, launches the page the router
 * asked for, then backs out, hands that page's result to the router and reports the router's
 * result and every request the server got. After the class, Host.stop clears the server system
 * properties and stops the server.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydetec.bkjfwallet.BuildConfig;
import com.cydetec.common.bus.ModuleUri;
import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.Host;
import stubserver.StubServer;

/**
 * The example host: does the host's part under Robolectric and prints what happened.
 * Run: mvn -q test -Dtest=ExampleHost -Durl='https://...'  (or a WalletSDK://bkjf?url=...&data=... link;
 * -Dstub.token.empty=true makes the token gateway answer an empty token).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    private static StubServer server;

    @BeforeClass
    public static void startHost() {
        server = Host.start();
        int tables = Host.loadPluginRoutes();
        print("host: server stand-in at " + server.url() + ", route tables loaded for " + BuildConfig.ALL_MODULES + ": " + tables);
    }

    @AfterClass
    public static void stopHost() {
        Host.stop();
    }

    @Test
    public void openTheWallet() {
        // Without -Durl the run opens the default wallet home address.
        String url = System.getProperty("url", "https://wallet.test/home");
        BKJFWalletConfig config = BKJFWalletManager.getInstance().getWalletConfig();
        print("plug-in started: " + RuntimeEnvironment.getApplication().getClass().getName() + ", wallet env " + config.getEnv()
                + ", WeChat app id " + config.getWeChatPayAppId());

        HostRun run = HostRun.open(ModuleUri.Wallet.HOME_PAGE, url);
        print("navigate " + ModuleUri.Wallet.HOME_PAGE + " url=" + url + ": "
                + (run.router == null ? "no route" : "opened " + run.router.get().getClass().getSimpleName()));
        // A null router means no loaded route table maps the home route, so there is no page to
        // drive.
        if (run.router == null) {
            return;
        }
        Activity router = run.router.get();
        // HostRun.open returns once the router is finishing or has asked for a page, so a
        // finishing router has opened nothing to launch.
        ActivityController<? extends Activity> page = router.isFinishing() ? null : HostRun.launch(router);
        if (page != null) {
            CharSequence title = ((TextView) page.get().findViewById(R.id.bkjf_wallet_common_title_mid)).getText();
            print("wallet page " + page.get().getClass().getSimpleName() + ": url="
                    + shadowOf((WebView) page.get().findViewById(R.id.apollo_app_webview)).getLastLoadedUrl()
                    + " title=" + (title.length() == 0 ? "(none)" : title));
            // Waits for the page's schemeConfig request so the list printed below includes it;
            // gives up with an AssertionError after 10 seconds.
            HostRun.await(() -> !server.received("wallet/sdk/schemeConfig").isEmpty());
        } else {
            print("wallet page: not opened");
        }
        if (page != null) {
            print("wallet page closed (back)");
            page.get().onBackPressed();
            // Passes the page's result code and intent back to the router, whose reaction the next
            // wait expects to finish it.
            HostRun.close(page, router);
        }
        HostRun.await(router::isFinishing);
        int code = shadowOf(router).getResultCode();
        // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0; any other code, such as 5, prints as
        // the number.
        print("router result: " + (code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : code)
                + (shadowOf(router).getResultIntent() == null ? "" : " data=" + shadowOf(router).getResultIntent().getStringExtra("data")));
        print("server stand-in received:");
        for (StubServer.Received request : server.received()) {
            print("  " + request);
        }
    }

    private static void print(String line) {
        System.out.println("[example] " + line);
    }
}
