package com.renrevio.walletsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Set-up of the web page's and the SDK service's tests: the SDK on the server stand-in and a caller page. */
public abstract class WebTestBase {
    protected StubServer server;
    protected Activity caller;

    @Before
    public void startSdkAndCaller() throws Exception {
        server = SdkTestEnv.start(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopSdk() {
        SdkTestEnv.stop(server);
    }

    /** Opens the wallet page for data from the caller, as the SDK does, and creates it. */
    protected BKWalletWebViewActivity openPage(BKWalletStartData data) {
        BKWalletWebViewActivity.actionStartForResult(caller, data);
        return Robolectric.buildActivity(BKWalletWebViewActivity.class, startedPage(caller, data.requestCode)).setup().get();
    }

    /** The wallet page that from started last: its request code checked, its intent returned. */
    protected static Intent startedPage(Activity from, int requestCode) {
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(BKWalletWebViewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }
}
