package com.renrevio.walletsdk;

import android.content.Context;

import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test set-up of the wallet SDK against the server stand-in; as a {@code @Rule} it does start and
 * stop around each test, on the test's application.
 */
public final class SdkTestEnv extends ExternalResource {

    /** Token whose payload's DES-encrypted additional_info is {"grayRelease":true}. */
    public static final String GRAY_TOKEN = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJzdWIiOiJhZ2VudC0xMDAxIiwiYWRkaXRpb25hbF9pbmZvIjoiRzltQXRmNVJEck5lOThZMkVXR2xmMjNoazN0RmN2S0oifQ.c2lnbmF0dXJl";
    /** Same, with {"grayRelease":false}. */
    public static final String PLAIN_TOKEN = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJzdWIiOiJhZ2VudC0xMDAxIiwiYWRkaXRpb25hbF9pbmZvIjoiRzltQXRmNVJEck5ZNWhoaFJQQ3UxUHJ1cGEwdXNIUjkifQ.c2lnbmF0dXJl";

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = start(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        stop(server);
    }

    /** Starts the stand-in, points the wallet server at it and inits the SDK on this test's context. */
    public static StubServer start(Context context) throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("bkjf.wallet.server", server.url());
        Field store = BKJFWalletConfigStore.class.getDeclaredField("mInstance");
        store.setAccessible(true);
        store.set(null, null);
        BKJFWalletManager.getInstance().init(new BKJFWalletConfig.Builder(true, context)
                .chooseEnv(BKJFWalletConfig.ENVIRONMENT.TEST).build());
        BKJFWalletConfigStore.getInstance(context).clear();
        return server;
    }

    public static void stop(StubServer server) {
        System.clearProperty("bkjf.wallet.server");
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
