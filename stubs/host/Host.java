/*
 * Stand-in for the host app (the agents' app that loads this plug-in). It plays only the part the
 * plug-in calls: it points the servers at the server stand-in, answers the host's method routes
 * (login state, token, agent info, base URL, env type, log env, git version, package channel,
 * foreground service), loads the plug-in's route tables by module name and owns the login page
 * and the common web view, which posts OnWebviewCloseEvent when it closes.
 * Its state is plain static fields that a run or test sets before the plug-in starts.
 */
package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cydetec.alliance.common.event.OnWebviewCloseEvent;
import com.cydetec.bkjfwallet.BuildConfig;
import com.cydetec.common.bus.MethodRouterUri;
import com.cydetec.common.bus.ModuleUri;
import com.cydetec.common.util.UriUtil;
import com.cydetec.router2.Router;
import com.ke.eventbus.PluginEventBusIPC;

import stubserver.StubServer;

public final class Host {

    public static boolean loggedIn = true;
    /** The logged-in agent's token. */
    public static String token = "agent-token-1001";
    /** The agent info as the host hands it out (JSON), null when it has none. */
    public static String agentInfo = "{\"id\":\"1001\",\"name\":\"Li Lei\",\"cityName\":\"Beijing\"}";
    public static int envType = UriUtil.ENV_RELEASE;
    public static String packageChannel = "a_plus";
    public static String gitVersion = "5.21.10";
    public static int foregroundServiceStarts;

    private static StubServer sServer;

    private Host() {
    }

    /**
     * Starts the server stand-in, points the wallet server and the analytics collector at it and
     * registers the host's method routes and pages. Returns the server.
     */
    public static StubServer start() {
        sServer = StubServer.start();
        System.setProperty("bkjf.wallet.server", sServer.url());
        System.setProperty("dig.upload.url", sServer.url() + "alliance.gif");
        Router.registerMethod(MethodRouterUri.Login.IS_LOGIN, params -> loggedIn);
        Router.registerMethod(MethodRouterUri.Login.GET_TOKEN, params -> loggedIn ? token : null);
        Router.registerMethod(MethodRouterUri.Login.GET_AGENT_INFO, params -> loggedIn ? agentInfo : null);
        Router.registerMethod(MethodRouterUri.Main.GET_BASE_URL, params -> sServer.url());
        Router.registerMethod(MethodRouterUri.Main.GET_ENV_TYPE, params -> envType);
        Router.registerMethod(MethodRouterUri.Main.IS_LOG_ENABLE, params -> envType != UriUtil.ENV_RELEASE);
        Router.registerMethod(MethodRouterUri.Main.GET_GIT_VERSION, params -> gitVersion);
        Router.registerMethod(MethodRouterUri.Main.GET_PACKAGE_CHANNEL, params -> packageChannel);
        Router.registerMethod(MethodRouterUri.Main.START_FOREGROUND_SERVICE, params -> ++foregroundServiceStarts);
        Router.registerActivity(ModuleUri.Login.URL_LOGIN, LoginActivity.class);
        Router.registerActivity(ModuleUri.Platform.URL_COMMON_WEBVIEW, CommonWebViewActivity.class);
        return sServer;
    }

    /** Loads the route tables of the plug-in's modules; returns how many it found. */
    public static int loadPluginRoutes() {
        return Router.loadModules(BuildConfig.ALL_MODULES);
    }

    public static void stop() {
        System.clearProperty("bkjf.wallet.server");
        System.clearProperty("dig.upload.url");
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** The host's login page. */
    public static class LoginActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("login");
            setContentView(text);
        }
    }

    /** The host's common web view: shows the "url" extra under the "title" extra. */
    public static class CommonWebViewActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(getIntent().getStringExtra("title"));
            TextView text = new TextView(this);
            text.setText(getIntent().getStringExtra("url"));
            setContentView(text);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            PluginEventBusIPC.post(new OnWebviewCloseEvent());
        }
    }
}
